/*
 * Renders the screen a birthday alert leads to. It collects the view model's state and, once
 * loading ends, shows either a not-found message or the person's displayed name with the
 * notification_* title and body strings. The role in the state picks the wording: PRIMARY uses the
 * birthday strings, and SECONDARY uses the upcoming strings, which also carry the reminder's
 * days-before count. The back arrow pops the navigator's stack.
 */
package com.mivono.dolphinsconnect.ui.reminder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.dolphinsconnect.R
import com.mivono.dolphinsconnect.model.AppError
import com.mivono.dolphinsconnect.model.BirthdayNotification
import com.mivono.dolphinsconnect.ui.navigation.LocalNavigator
import com.mivono.pebble.MaterialBarsScaffold
import com.mivono.pebble.PebbleTopBar

/** The screen a notification's tap opens: whose birthday it is and when, in the alert's words. */
@Composable
fun BirthdayPrompt(viewModel: BirthdayPromptViewModel = hiltViewModel()) {
    val nav = LocalNavigator.current
    // collectAsStateWithLifecycle stops collecting while the screen is below STARTED and
    // recomposes on each new state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val reminder = uiState.reminder

    MaterialBarsScaffold(
        topBar = { modifier ->
            PebbleTopBar(title = "", modifier = modifier, onBack = { nav.popBackStack() })
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(innerPadding).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Nothing is drawn while loading, so the not-found text never shows before the
            // reminder has had a chance to arrive.
            if (uiState.isLoading) return@Column
            if (reminder == null) {
                Text(stringResource(AppError.NotFound.messageId), style = MaterialTheme.typography.titleLarge)
                return@Column
            }
            // The title, when present, stands for the person, as in the list and the notification.
            val name = reminder.person.title ?: reminder.person.name
            // The when is an exhaustive expression over the two roles, so a new role stops
            // compilation here until it gets its own strings.
            val (title, body) = when (uiState.role) {
                BirthdayNotification.Role.PRIMARY ->
                    stringResource(R.string.notification_birthday_title) to
                        stringResource(R.string.notification_birthday_body, name)
                BirthdayNotification.Role.SECONDARY ->
                    stringResource(R.string.notification_upcoming_title) to
                        stringResource(R.string.notification_upcoming_body, reminder.daysBeforeAlert, name)
            }
            Text(name, style = MaterialTheme.typography.headlineMedium)
            Text(title, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.primary)
            Text(body, style = MaterialTheme.typography.bodyLarge)
        }
    }
}
