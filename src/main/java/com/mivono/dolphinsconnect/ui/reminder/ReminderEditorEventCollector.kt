/*
 * Carries out the editor's one-off events on the UI side: going back, asking for the notification
 * permission, and showing an error message in the snackbar.
 */
package com.mivono.dolphinsconnect.ui.reminder

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector

internal class ReminderEditorEventCollector(
    private val navigator: NavHostController,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context
) : FlowCollector<ReminderEditorEvent> {
    override suspend fun emit(value: ReminderEditorEvent) {
        when (value) {
            is ReminderEditorEvent.NavigateBack -> {
                navigator.popBackStack()
            }

            is ReminderEditorEvent.RequestNotificationPermission -> {
                // POST_NOTIFICATIONS is a runtime permission only from API 33. On older devices
                // nothing is launched, so onResult does not run for this event.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }

            is ReminderEditorEvent.ShowError -> {
                // showSnackbar suspends until the snackbar is dismissed or times out. Events that
                // arrive in the meantime wait until it is gone.
                snackbarHostState.showSnackbar(context.getString(value.error.messageId))
            }
        }
    }
}
