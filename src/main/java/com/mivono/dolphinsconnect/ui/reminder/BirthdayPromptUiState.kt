package com.mivono.dolphinsconnect.ui.reminder

import com.mivono.dolphinsconnect.model.BirthdayNotification
import com.mivono.dolphinsconnect.model.Reminder

/**
 * UI state for the birthday prompt: the loaded [Reminder] and the
 * [BirthdayNotification.Role] taken from the navigation route.
 */
data class BirthdayPromptUiState(
    val reminder: Reminder? = null,
    val role: BirthdayNotification.Role = BirthdayNotification.Role.PRIMARY,
    val isLoading: Boolean = true,
)
