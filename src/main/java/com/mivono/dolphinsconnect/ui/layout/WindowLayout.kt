/*
 * Sizing helpers for adaptive screens: width thresholds for putting list and detail side by side,
 * a centred width cap for reading content, and a composable that turns the window's current fold
 * into a FoldChoice for the enclosing BoxWithConstraints. rememberFoldChoice converts the fold's
 * pixel bounds to dp with the current density. It collects them as Compose state and passes them
 * with the box's maxWidth, maxHeight and layout direction to FoldWindow.choose.
 */
package com.mivono.dolphinsconnect.ui.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import kotlinx.coroutines.flow.map

/** From this width on, the list and the detail show side by side. */
val wideWindowMinWidth = 600.dp

/** The widest the list pane grows beside the detail. */
val listPaneMaxWidth = 400.dp

/**
 * Unlike the two thresholds above, this cap is used only by ReadingWidth in this file.
 */
private val readingMaxWidth = 640.dp

/** Caps [content] at a readable width and centres it in the space it is given. */
@Composable
fun ReadingWidth(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The outer box fills what it is given so that TopCenter can centre the narrower inner box.
    // With 1000 dp available and the 640 dp cap, 180 dp stays free on each side.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Box(Modifier.widthIn(max = readingMaxWidth)) { content() }
    }
}

/**
 * Reads the window's separating fold from androidx.window and decides, for this box's size and
 * layout direction, how the panes sit around it.
 */
@Composable
internal fun BoxWithConstraintsScope.rememberFoldChoice(): FoldChoice {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Keyed on context and density, so the flow and its dp conversion are rebuilt only when either
    // changes. Without remember, each recomposition would build a new flow and restart collection.
    val foldFlow = remember(context, density) {
        WindowInfoTracker.getOrCreate(context).windowLayoutInfo(context).map { info ->
            info.displayFeatures.filterIsInstance<FoldingFeature>()
                .firstOrNull { it.isSeparating }
                ?.bounds
                ?.let { with(density) { ContentFold(it.left.toDp(), it.top.toDp(), it.right.toDp(), it.bottom.toDp()) } }
        }
    }
    // This is null before the tracker's first emission and whenever no separating fold exists, so
    // choose receives null in both cases.
    val fold by foldFlow.collectAsState(initial = null)
    val ltr = LocalLayoutDirection.current == LayoutDirection.Ltr
    return FoldWindow.choose(maxWidth, maxHeight, fold, ltr)
}
