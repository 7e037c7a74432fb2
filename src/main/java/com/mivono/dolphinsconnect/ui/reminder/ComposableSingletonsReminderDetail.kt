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
     * The naming rule is suppressed because these backtick names contain "$" and digits. Renaming
     * one means updating every reference to it.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$_1667075669`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Edit,
            contentDescription = stringResource(id = R.string.edit),
        )
    }

    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$_100771998`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = stringResource(id = R.string.more),
        )
    }

    /**
     * The text matches the RowScope delete lambda, but the receiver is plain (), so the two are
     * not interchangeable.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$_2102193310`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.delete))
    }

    /**
     * A null contentDescription marks this icon as decorative, so accessibility services skip it.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$946467071`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Delete, contentDescription = null)
    }

    /**
     * The value is always the not_enabled string. Nothing here reads reminder state.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$883414253`: @Composable () -> Unit = {
        LabeledContent(stringResource(id = R.string.alerts), stringResource(id = R.string.not_enabled))
    }

    /**
     * The RowScope receiver lets this fill a Row-based content slot.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$431930770`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.delete))
    }

    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$_1292911468`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.cancel))
    }

    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$1439393433`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.delete_reminder_title))
    }

    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$_1570511334`: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.delete_reminder_message))
    }
}
