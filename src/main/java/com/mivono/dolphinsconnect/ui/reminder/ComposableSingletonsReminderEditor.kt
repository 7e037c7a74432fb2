/*
 * Holds the editor's labels and a footer as lambdas created once with the object, so each use
 * shares one instance. RowScope values fit button content, and plain ones fit title and footer
 * slots.
 */
package com.mivono.dolphinsconnect.ui.reminder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivono.dolphinsconnect.R

// Shared, non-capturing composable lambdas used by the reminder editor screen.
object ComposableSingletonsReminderEditor {
    /**
     * It has the same receiver and text as [secondDoneButtonText].
     */
    internal val doneButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.done))
    }

    /**
     * The 32 dp side padding indents the footer, and onSurfaceVariant with bodySmall mark it as
     * secondary text.
     */
    internal val alertFooter: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.alert_footer),
            modifier = Modifier.padding(start = 32.dp, top = 4.dp, end = 32.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    internal val secondDoneButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.done))
    }

    internal val selectTimeTitle: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.select_time))
    }

    /**
     * It has the same text as the detail object's cancelButtonText but lives in a separate object,
     * so changing one leaves the other as it is.
     */
    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.cancel))
    }
}
