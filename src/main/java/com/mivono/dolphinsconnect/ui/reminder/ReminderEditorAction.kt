/*
 * Models each user input on the reminder editor as one case of a sealed interface, so a when over
 * an action can be exhaustive.
 */
package com.mivono.dolphinsconnect.ui.reminder

import com.mivono.dolphinsconnect.model.CalendarType
import java.time.LocalDate

sealed interface ReminderEditorAction {
    data class OnNameChange(val name: String) : ReminderEditorAction
    data class OnBirthdayDateChange(val date: LocalDate) : ReminderEditorAction
    data class OnCalendarTypeChange(val calendarType: CalendarType) : ReminderEditorAction
    data class OnTitleChange(val title: String) : ReminderEditorAction
    data class OnAlertsEnabledChange(val enabled: Boolean) : ReminderEditorAction
    data class OnDaysBeforeAlertChange(val days: Int) : ReminderEditorAction
    data class OnAlertTimeChange(val hour: Int, val minute: Int) : ReminderEditorAction
    /**
     * Save and cancel carry no payload, so each is a single data object instance.
     */
    data object OnSave : ReminderEditorAction
    data object OnCancel : ReminderEditorAction
}
