/*
 * Holds the reminder editor's screen state as one immutable value, so changes are made through
 * copy().
 */
package com.mivono.dolphinsconnect.ui.reminder

import com.mivono.dolphinsconnect.model.AppError
import com.mivono.dolphinsconnect.model.CalendarType
import com.mivono.dolphinsconnect.model.Reminder
import java.time.LocalDate
import java.time.LocalTime

/**
 * With no arguments it starts empty: no birthday date, the Gregorian calendar, alerts on with
 * Reminder's default days and time, and isValid false.
 */
data class ReminderEditorUiState(
    val name: String = "",
    val title: String = "",
    val calendarType: CalendarType = CalendarType.GREGORIAN,
    val birthdayDate: LocalDate? = null,
    val isAlertsEnabled: Boolean = true,
    val daysBeforeAlert: Int = Reminder.DEFAULT_DAYS_BEFORE_ALERT,
    val alertTime: LocalTime = Reminder.DEFAULT_ALERT_TIME,
    val isEditing: Boolean = false,
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val isValid: Boolean = false,
    val error: AppError? = null
)
