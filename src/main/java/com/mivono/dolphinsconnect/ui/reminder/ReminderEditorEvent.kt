/*
 * A sealed set of one-off outcomes for the editor: go back, request notification permission, or
 * show an AppError.
 */
package com.mivono.dolphinsconnect.ui.reminder

import com.mivono.dolphinsconnect.model.AppError

sealed interface ReminderEditorEvent {
    data object NavigateBack : ReminderEditorEvent
    data object RequestNotificationPermission : ReminderEditorEvent
    data class ShowError(val error: AppError) : ReminderEditorEvent
}
