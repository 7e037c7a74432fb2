/*
 * One-off effects for the reminder detail screen: open the editor by id, go back, or show an
 * error.
 */
package com.mivono.dolphinsconnect.ui.reminder

import com.mivono.dolphinsconnect.model.AppError

sealed interface ReminderDetailEvent {
    data class NavigateToEditor(val id: String) : ReminderDetailEvent
    data object NavigateBack : ReminderDetailEvent
    data class ShowError(val error: AppError) : ReminderDetailEvent
}
