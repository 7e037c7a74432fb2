/*
 * Chooses between a plain reminder list and a two-pane list/detail layout, depending on whether an
 * ancestor provides a split state through a composition local. In the split layout, list taps go
 * to the state's selection callback, and the detail pane follows the state's selectedId. A
 * placeholder fills the detail pane while nothing is selected.
 */
package com.mivono.dolphinsconnect.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cake
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.mivono.dolphinsconnect.R
import com.mivono.dolphinsconnect.ui.layout.listPaneMaxWidth
import com.mivono.dolphinsconnect.ui.layout.rememberFoldChoice
import com.mivono.dolphinsconnect.ui.reminder.ReminderDetail
import com.mivono.dolphinsconnect.ui.reminder.ReminderList
import com.mivono.pebble.ContentUnavailable

/**
 * Defaults to null, so ReminderHome shows only the list unless a state is provided above it.
 */
val LocalReminderSplit = compositionLocalOf<ReminderSplitState?> { null }

/** Shows list and detail side by side when a split state is provided, otherwise just the list. */
@Composable
fun ReminderHome() {
    val split = LocalReminderSplit.current
    if (split != null) {
        ReminderSplit(split)
    } else {
        ReminderList()
    }
}

@Composable
fun ReminderSplit(state: ReminderSplitState) {
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val fold = rememberFoldChoice()
        // The list width is the smaller of listPaneMaxWidth and 46% of the available width, then
        // passed through fold.columnWidth. For example, at 1000dp wide the candidate is 460dp
        // unless the cap is lower.
        val listWidth = fold.columnWidth(minOf(listPaneMaxWidth, maxWidth * 0.46f))
        Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.Top) {
            Box(
                Modifier
                    .width(listWidth)
                    .padding(end = fold.columnGap())
                    .fillMaxHeight(),
            ) {
                // The list highlights the current selection and reports taps to state.onSelect.
                // This pane itself never changes the selection.
                ReminderList(selectedId = state.selectedId, onOpenReminder = state.onSelect)
            }
            VerticalDivider()
            // weight(1f) gives the detail pane all the width left after the list and the divider.
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxHeight(),
            ) {
                // The detail is drawn without a back control, but onBack still routes to
                // state.onClear.
                state.selectedId?.let { id ->
                    ReminderDetail(reminderId = id, showBack = false, onBack = state.onClear)
                } ?: ChooseReminderEmpty()
            }
        }
    }
}

@Composable
private fun ChooseReminderEmpty() {
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface)) {
        // The inset padding applies only to the content, so the surface background still fills the
        // whole pane.
        ContentUnavailable(
            text = stringResource(R.string.choose_a_reminder),
            modifier = Modifier.windowInsetsPadding(WindowInsets.safeDrawing),
            imageVector = Icons.Default.Cake,
        )
    }
}
