/*
 * Posts one birthday notification when a scheduled job runs. doWork reads the reminder id and role
 * from the input data, loads the reminder, picks the title and body by role, and attaches a tap
 * intent back to MainActivity. Missing input or a reminder that no longer exists fails the job
 * without posting anything.
 */
package com.mivono.dolphinsconnect.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.mivono.dolphinsconnect.MainActivity
import com.mivono.dolphinsconnect.R
import com.mivono.dolphinsconnect.data.repository.ReminderRepository
import com.mivono.dolphinsconnect.model.BirthdayNotification
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.UUID

@HiltWorker
class NotificationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val reminderRepository: ReminderRepository,
) : CoroutineWorker(context, params) {

    companion object {
        const val CHANNEL_ID = "birthday_reminders"
    }

    override suspend fun doWork(): Result {
        val reminderId = inputData.getString("reminder_id") ?: return Result.failure()
        // A missing role key falls back to -1, which is passed to fromValue unchanged.
        val roleValue = inputData.getInt("role", -1)
        val role = BirthdayNotification.Role.fromValue(roleValue)

        val reminder = reminderRepository.findById(UUID.fromString(reminderId))
            ?: return Result.failure()

        val name = reminder.person.title ?: reminder.person.name
        val (title, body) = when (role) {
            BirthdayNotification.Role.PRIMARY -> {
                applicationContext.getString(R.string.notification_birthday_title) to
                    applicationContext.getString(R.string.notification_birthday_body, name)
            }
            BirthdayNotification.Role.SECONDARY -> {
                applicationContext.getString(R.string.notification_upcoming_title) to
                    applicationContext.getString(R.string.notification_upcoming_body, reminder.daysBeforeAlert, name)
            }
        }

        val tapIntent = Intent(applicationContext, MainActivity::class.java).apply {
            // SINGLE_TOP lets an already-topmost MainActivity receive the intent instead of
            // starting a new instance.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("reminder_id", reminderId)
            putExtra("role", roleValue)
        }
        // The request code comes from the reminder id, so both roles of one reminder share this
        // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the latest ones.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            reminderId.hashCode(),
            tapIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        val notificationManager = applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification id is also derived from the reminder id, so a later notification for
        // the same reminder replaces one still shown.
        notificationManager.notify(reminderId.hashCode(), notification)

        return Result.success()
    }
}
