/*
 * Holds the reminder list screen's state as one immutable value.
 */
package com.mivono.dolphinsconnect.ui.reminder

import com.mivono.dolphinsconnect.model.AppError
import com.mivono.dolphinsconnect.model.Reminder

/**
 * Defaults describe a loading screen with no reminders, no error and an empty query.
 */
data class ReminderListUiState(
    val reminders: List<Reminder> = emptyList(),
    val isLoading: Boolean = true,
    val isAddingSamples: Boolean = false,
    val error: AppError? = null,
    val searchQuery: String = ""
)
