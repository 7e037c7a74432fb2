/*
 * Defines the user inputs the reminder list can send, one sealed case each, so handlers can match
 * them exhaustively.
 */
package com.mivono.dolphinsconnect.ui.reminder

import java.util.UUID

sealed interface ReminderListAction {
    data class OnSearchQueryChange(val query: String) : ReminderListAction
    data object OnAddSamples : ReminderListAction
    data class OnReminderClick(val id: UUID) : ReminderListAction
    data object OnAddClick : ReminderListAction
}
