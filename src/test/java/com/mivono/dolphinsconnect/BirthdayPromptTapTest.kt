/*
 * Checks the path from a posted notification into the app. tapIntentFor runs the notification
 * worker for a saved reminder, requires it to succeed, and takes the Intent saved in the posted
 * notification's content PendingIntent. One test cold-starts MainActivity with that intent. The
 * other delivers it to an already running activity through onNewIntent, then delivers it again
 * after the reminder is deleted to reach the not-found state.
 */
package com.mivono.dolphinsconnect

import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.WorkInfo
import com.mivono.dolphinsconnect.model.BirthdayNotification.Role
import com.mivono.dolphinsconnect.model.Reminder
import com.mivono.dolphinsconnect.notification.postedNotifications
import com.mivono.dolphinsconnect.notification.runNotificationWorker
import com.mivono.dolphinsconnect.notification.saveReminder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A tap on a posted notification opens the birthday prompt in MainActivity. */
@RunWith(AndroidJUnit4::class)
class BirthdayPromptTapTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun tapIntentFor(app: DolphinsConnectApp, reminder: Reminder): Intent {
        // The worker result is checked first, so a failure shows as the wrong state rather than as
        // a missing notification.
        assertEquals(WorkInfo.State.SUCCEEDED, runNotificationWorker(app, reminder.id.toString(), Role.PRIMARY))
        // single fails if the worker posted no notification or more than one. Robolectric's shadow
        // exposes the Intent held inside the PendingIntent.
        return shadowOf(postedNotifications(app).single().contentIntent).savedIntent
    }

    /**
     * Each text is awaited in turn, for up to 5 seconds each.
     */
    private fun awaitTexts(vararg texts: String) = texts.forEach { text ->
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun tapLaunchesMainActivityOnThePrompt() {
        val app = testApp()
        val intent = tapIntentFor(app, saveReminder(app, name = "Ada"))
        ActivityScenario.launch<MainActivity>(intent).use {
            awaitTexts("Ada", "Birthday today", "Today is Ada's birthday!")
        }
    }

    @Test
    fun tapOnRunningActivityOpensPromptAndGoneReminderShowsNotFound() {
        val app = testApp()
        val reminder = saveReminder(app, name = "Ada")
        val intent = tapIntentFor(app, reminder)
        // Starting from the launcher intent shows the list first, so the prompt can only appear
        // through onNewIntent.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<MainActivity>(launcher).use { scenario ->
            awaitTexts("Ada")
            scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent) }
            awaitTexts("Birthday today", "Today is Ada's birthday!")

            // The delete goes through a separate repository over the same database file.
            // Delivering the same intent again then finds no reminder for its id.
            withRepository(app) { it.delete(reminder.id) }
            scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent) }
            awaitTexts("Reminder not found")
        }
    }
}
