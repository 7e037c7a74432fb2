/*
 * Runs NotificationWorker end to end and reports its final WorkManager state. saveReminder stores
 * a reminder through the repository, runNotificationWorker enqueues the worker with the same input
 * keys and delay the scheduler uses, and postedNotifications reads what the Robolectric
 * NotificationManager recorded. WorkManager must already be set up for testing, since the helpers
 * rely on its test driver.
 */
package com.mivono.dolphinsconnect.notification

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.mivono.dolphinsconnect.DolphinsConnectApp
import com.mivono.dolphinsconnect.data.repository.ReminderRepository
import com.mivono.dolphinsconnect.model.Birthday
import com.mivono.dolphinsconnect.model.BirthdayNotification.Role
import com.mivono.dolphinsconnect.model.CalendarType
import com.mivono.dolphinsconnect.model.Person
import com.mivono.dolphinsconnect.model.Reminder
import com.mivono.dolphinsconnect.testApp
import com.mivono.dolphinsconnect.withRepository
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The birthday is fixed at 15 May 1990 with a three-day lead. The reminder is written through
 * withRepository and the same instance is returned, so its id is the one stored.
 */
fun saveReminder(app: DolphinsConnectApp, name: String, title: String? = null): Reminder =
    Reminder(
        person = Person(name = name, title = title, birthday = Birthday(LocalDate.of(1990, 5, 15), CalendarType.GREGORIAN)),
        daysBeforeAlert = 3,
    ).also { r -> withRepository(app) { it.create(r) } }

/**
 * Enqueues NotificationWorker as NotificationScheduler builds it, lets its delay pass through
 * WorkManager's test driver and waits for the final state.
 */
fun runNotificationWorker(app: DolphinsConnectApp, reminderId: String?, role: Role): WorkInfo.State {
    // The role travels as its Int value under "role". The worker sees only these two input keys.
    val input = Data.Builder().putInt("role", role.value)
    // A null id leaves the key out entirely, which is how the failure test covers a missing id.
    reminderId?.let { input.putString("reminder_id", it) }
    val request = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
        .setInitialDelay(1, TimeUnit.DAYS)
        .setInputData(input.build())
        .build()
    val workManager = WorkManager.getInstance(app)
    // result.get() blocks until the enqueue is recorded, so the test driver below can find the
    // request.
    workManager.enqueue(request).result.get()
    // Marking the one-day delay as met makes the work eligible at once, instead of waiting out a
    // real day.
    WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(request.id)
    // Polls for up to 5 seconds. Idling the main looper runs any main-thread work Robolectric has
    // queued. A worker that never finishes returns its last unfinished state, so the assertion
    // fails instead of the test hanging.
    val deadline = System.currentTimeMillis() + 5_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        val state = workManager.getWorkInfoById(request.id).get()!!.state
        if (state.isFinished || System.currentTimeMillis() > deadline) return state
        Thread.sleep(20)
    }
}

fun postedNotifications(app: DolphinsConnectApp): List<Notification> =
    shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

@RunWith(AndroidJUnit4::class)
class NotificationWorkerTest {
    @Test
    fun workerFromTheAppsFactoryPostsTheRolesNotification() {
        val app = testApp()
        val reminder = saveReminder(app, name = "Grace Hopper", title = "Grandma")

        // SECONDARY is the advance alert, so the text counts the reminder's 3 days. The expected
        // text also shows the title "Grandma" used instead of the name.
        assertEquals(WorkInfo.State.SUCCEEDED, runNotificationWorker(app, reminder.id.toString(), Role.SECONDARY))

        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(NotificationWorker.CHANNEL_ID))
        // single() also asserts that exactly one notification was posted.
        val notification = postedNotifications(app).single()
        assertEquals(NotificationWorker.CHANNEL_ID, notification.channelId)
        assertEquals("Upcoming birthday", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("In 3 days it is Grandma's birthday.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun missingIdOrDeletedReminderFailsWithoutNotification() {
        val app = testApp()
        // Saving then deleting yields an id that once existed but is no longer in the repository.
        val gone = saveReminder(app, name = "Ada")
        withRepository(app) { it.delete(gone.id) }

        assertEquals(WorkInfo.State.FAILED, runNotificationWorker(app, null, Role.PRIMARY))
        assertEquals(WorkInfo.State.FAILED, runNotificationWorker(app, gone.id.toString(), Role.PRIMARY))
        // Neither failing run may post anything.
        assertTrue(postedNotifications(app).isEmpty())
    }
}
