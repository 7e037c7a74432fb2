/*
 * Works out when a birthday reminder alert fires: a primary alert on the birthday's next
 * occurrence, a secondary one a set number of days earlier, both at the reminder's alert time.
 */
package com.mivono.dolphinsconnect.notification

import com.mivono.dolphinsconnect.model.BirthdayNotification
import com.mivono.dolphinsconnect.model.Reminder
import java.time.LocalDate
import java.time.LocalDateTime

internal data class PendingAlert(
    val reminder: Reminder,
    val role: BirthdayNotification.Role,
    val alertDateTime: LocalDateTime = LocalDateTime.MIN,
) {
    fun computeAlertDateTime(today: LocalDate): LocalDateTime {
        val occurrence = reminder.person.birthday.next(today)
        val alertDate = when (role) {
            BirthdayNotification.Role.PRIMARY -> occurrence
            // With daysBeforeAlert 3 and an occurrence of 10 June, the alert date is 7 June.
            BirthdayNotification.Role.SECONDARY ->
                occurrence.minusDays(reminder.daysBeforeAlert.toLong())
        }
        return LocalDateTime.of(alertDate, reminder.alertTime)
    }
}
