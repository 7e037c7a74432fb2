/*
 * Rebuilds all pending birthday alerts in WorkManager from the stored reminders. reschedule
 * cancels the jobs tagged WORK_TAG, expands each enabled reminder into a primary and a secondary
 * alert, keeps the soonest future ones, and enqueues one delayed NotificationWorker job per alert.
 */
package com.mivono.dolphinsconnect.notification

import android.content.Context
import androidx.concurrent.futures.await
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.mivono.dolphinsconnect.data.repository.ReminderRepository
import com.mivono.dolphinsconnect.model.BirthdayNotification
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

@Singleton
class NotificationScheduler @Inject constructor(
    private val reminderRepository: ReminderRepository,
    @ApplicationContext private val context: Context,
) {
    companion object {
        const val WORK_TAG = "birthday_notification"
        const val MAX_NOTIFICATIONS = 63
    }

    suspend fun reschedule() {
        val workManager = WorkManager.getInstance(context)
        // Awaiting the cancel before enqueuing lets repeated calls replace the schedule instead of
        // duplicating it.
        workManager.cancelAllWorkByTag(WORK_TAG).result.await()

        val reminders = reminderRepository.observeAll().first()
        val today = LocalDate.now()
        val now = LocalTime.now()

        // Example: three enabled reminders give six candidate alerts; those not strictly after now
        // are dropped, and at most MAX_NOTIFICATIONS of the rest remain, earliest first.
        val soonestAlerts = reminders
            .filter { !it.isDisabled }
            .flatMap { reminder ->
                listOf(
                    PendingAlert(reminder, BirthdayNotification.Role.PRIMARY),
                    PendingAlert(reminder, BirthdayNotification.Role.SECONDARY),
                )
            }
            .map { it.copy(alertDateTime = it.computeAlertDateTime(today)) }
            .filter { it.alertDateTime.isAfter(LocalDateTime.of(today, now)) }
            .sortedBy { it.alertDateTime }
            .take(MAX_NOTIFICATIONS)

        soonestAlerts.forEach { alert ->
            val delay = Duration.between(LocalDateTime.now(), alert.alertDateTime)
            val name = alert.reminder.person.title ?: alert.reminder.person.name
            // The keys reminder_id and role are the ones NotificationWorker reads back, so they
            // must stay in step.
            val inputData = Data.Builder()
                .putString("reminder_id", alert.reminder.id.toString())
                .putInt("role", alert.role.value)
                .build()

            val request = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
                .setInitialDelay(delay.toMillis(), TimeUnit.MILLISECONDS)
                .setInputData(inputData)
                .addTag(WORK_TAG)
                .addTag("name:$name")
                .addTag("date:${alert.alertDateTime}")
                .addTag("role:${alert.role.name}")
                .build()

            workManager.enqueue(request)
        }
    }
}
