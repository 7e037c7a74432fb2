/*
 * Checks when a reminder's alerts fire. PRIMARY fires on the next occurrence at the alert time,
 * and SECONDARY fires daysBeforeAlert days earlier at the same time.
 */
package com.mivono.dolphinsconnect.notification

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mivono.dolphinsconnect.model.Birthday
import com.mivono.dolphinsconnect.model.BirthdayNotification.Role
import com.mivono.dolphinsconnect.model.CalendarType
import com.mivono.dolphinsconnect.model.Person
import com.mivono.dolphinsconnect.model.Reminder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PendingAlertTest {
    @Test
    fun primaryFiresOnTheOccurrenceAndSecondaryDaysBefore() {
        val reminder = Reminder(
            person = Person(name = "Ada", birthday = Birthday(LocalDate.of(1990, 5, 15), CalendarType.GREGORIAN)),
            daysBeforeAlert = 3,
            alertTime = LocalTime.of(9, 30),
        )
        val today = LocalDate.of(2024, 3, 1)
        assertEquals(LocalDateTime.of(2024, 5, 15, 9, 30), PendingAlert(reminder, Role.PRIMARY).computeAlertDateTime(today))
        // 15 May minus the 3 days of daysBeforeAlert gives 12 May, still at 09:30.
        assertEquals(LocalDateTime.of(2024, 5, 12, 9, 30), PendingAlert(reminder, Role.SECONDARY).computeAlertDateTime(today))
    }
}
