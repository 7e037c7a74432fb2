/*
 * Defines one-time outcomes for the reminder list: opening a reminder's detail, opening the
 * editor, or showing an error.
 */
package com.mivono.dolphinsconnect.ui.reminder

import com.mivono.dolphinsconnect.model.AppError
import java.util.UUID

sealed interface ReminderListEvent {
    data class NavigateToDetail(val id: UUID) : ReminderListEvent
    data object NavigateToEditor : ReminderListEvent
    data class ShowError(val error: AppError) : ReminderListEvent
}
