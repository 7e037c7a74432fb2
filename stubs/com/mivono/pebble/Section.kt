// Plain stand-in for the pebble UI library, written for this app.
package com.mivono.pebble

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The padding an item's content takes inside a [Section]. */
val LocalItemContentPadding = staticCompositionLocalOf {
    PaddingValues(horizontal = 16.dp, vertical = 12.dp)
}

/** Collects the items of a [Section]. */
class SectionScope internal constructor() {
    internal val items = mutableListOf<@Composable () -> Unit>()

    /** Adds one item to the section. */
    fun item(content: @Composable () -> Unit) {
        items += content
    }
}

/**
 * A rounded block of items separated by dividers, under an optional [header] or, failing that,
 * an optional [title].
 */
@Composable
fun Section(
    modifier: Modifier = Modifier,
    title: String? = null,
    header: (@Composable () -> Unit)? = null,
    content: SectionScope.() -> Unit,
) {
    val items = SectionScope().apply(content).items
    Column(modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        if (header != null || title != null) {
            Box(Modifier.padding(start = 16.dp, bottom = 8.dp)) {
                ProvideTextStyle(
                    MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.primary),
                ) {
                    if (header != null) header() else Text(title.orEmpty())
                }
            }
        }
        Surface(
            shape = MaterialTheme.shapes.large,
            color = MaterialTheme.colorScheme.surfaceContainer,
        ) {
            Column(Modifier.fillMaxWidth()) {
                items.forEachIndexed { index, item ->
                    if (index > 0) HorizontalDivider()
                    item()
                }
            }
        }
    }
}
