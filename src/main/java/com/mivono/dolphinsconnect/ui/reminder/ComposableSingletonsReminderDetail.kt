/*
 * Each val holds one lambda built once with the object, so every use site shares that instance.
 * The lambdas call stringResource while composing, so their text follows the current locale. Plain
 * () values fill icon, row and dialog slots. RowScope values fit button content, which Material 3
 * lays out in a row.
 */
package com.mivono.dolphinsconnect.ui.reminder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivono.dolphinsconnect.R
import com.mivono.pebble.LabeledContent

// Shared, non-capturing composable lambdas used by the reminder detail screen.
object ComposableSingletonsReminderDetail {
    /**
     * The content description is the only text accessibility services get for this icon.
     */
    internal val editIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Edit,
            contentDescription = stringResource(id = R.string.edit),
        )
    }

    internal val moreIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = stringResource(id = R.string.more),
        )
    }

    /**
     * The text matches [deleteButtonText], but the receiver is plain (), so the two are not
     * interchangeable.
     */
    internal val deleteText: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.delete))
    }

    /**
     * A null description marks the icon as decorative, so screen readers skip it.
     */
    internal val deleteIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Delete, contentDescription = null)
    }

    /**
     * Both strings are fixed resources and the lambda reads no state, so this row always shows the
     * same text.
     */
    internal val alertsNotEnabledRow: @Composable () -> Unit = {
        LabeledContent(stringResource(id = R.string.alerts), stringResource(id = R.string.not_enabled))
    }

    internal val deleteButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.delete))
    }

    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.cancel))
    }

    internal val deleteDialogTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.delete_reminder_title))
    }

    internal val deleteDialogText: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.delete_reminder_message))
    }
}
