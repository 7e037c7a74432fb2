/*
 * User actions from the reminder detail screen, with deletion split into a request and a
 * confirmation.
 */
package com.mivono.dolphinsconnect.ui.reminder

sealed interface ReminderDetailAction {
    data object OnEditClick : ReminderDetailAction
    data object OnDeleteClick : ReminderDetailAction
    data object OnConfirmDelete : ReminderDetailAction
}
