/*
 * Screen state for reminder details; it starts out loading, with no reminder and no error.
 */
package com.mivono.dolphinsconnect.ui.reminder

import com.mivono.dolphinsconnect.model.AppError
import com.mivono.dolphinsconnect.model.Reminder

data class ReminderDetailUiState(
    val reminder: Reminder? = null,
    val isLoading: Boolean = true,
    val error: AppError? = null,
)
