/*
 * Tests the reminder detail screen on seeded data. open launches the app, taps a name in the list
 * and waits for the Age row, and row checks a value by its vertical position against its label.
 * The tests cover the computed rows (age, next birthday and both alert dates), the alerts-off
 * message, renaming through the editor and back to the list, and deleting from the menu while the
 * other reminder's alerts stay scheduled.
 */
package com.mivono.dolphinsconnect

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mivono.dolphinsconnect.notification.NotificationScheduler
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ReminderDetailTest : AppUiTest() {
    /**
     * Fixed to Locale.US, so month names come out in English whatever the host locale is.
     */
    private val long = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)

    private fun open(name: String) {
        launch()
        waitFor(name)
        compose.onNodeWithText(name).performClick()
        waitFor("Age")
    }

    /** [value] is shown on the row of [label]. */
    private fun row(label: String, value: String) {
        // After its label is scrolled into view, the label's centre y stands for the row. A value
        // node counts as on the row when its top-to-bottom bounds span that y.
        val y = compose.onNodeWithText(label).performScrollTo().fetchSemanticsNode().boundsInRoot.center.y
        val onRow = compose.onAllNodes(hasText(value)).fetchSemanticsNodes().filter { y in it.boundsInRoot.top..it.boundsInRoot.bottom }
        // Exactly one match is required, so a value that is missing or shown twice on that line
        // fails, with label: value as the message.
        assertEquals("$label: $value", 1, onRow.size)
    }

    @Test
    fun detailShowsBirthdayAgeCalendarAndTheAlertDates() {
        // 28 years back from a date 10 days ahead: never a lost 29 February.
        val next = today.plusDays(10)
        seed(reminder("Erin", next.minusYears(28), daysBefore = 3, time = LocalTime.of(8, 30)))
        open("Erin")

        compose.onNodeWithText("Erin").assertIsDisplayed()
        row("Birthday", next.minusYears(28).format(long))
        // The birth date is 28 years before a date 10 days ahead, so the 28th birthday has not
        // come yet and the age is 27.
        row("Age", "27 years old")
        row("Calendar", "Gregorian")
        row("Alert", "3 days before")
        row("Time", LocalTime.of(8, 30).format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)))
        row("Next birthday", next.format(long))
        // With 3 days before, the first alert falls 3 days ahead of the next birthday and the
        // second falls on the birthday itself.
        row("First alert", next.minusDays(3).format(long))
        row("Second alert", next.format(long))
    }

    @Test
    fun reminderWithAlertsOffSaysSoInsteadOfAlertDates() {
        seed(reminder("Finn", today.plusDays(3).minusYears(28), disabled = true))
        open("Finn")

        compose.onNodeWithText("Alerts are off for this reminder").assertIsDisplayed()
        // Zero matches means the alert-date rows are absent, not merely empty.
        compose.onAllNodes(hasText("Next birthday")).assertCountEquals(0)
    }

    @Test
    fun editRenamesTheReminderInDetailAndList() {
        seed(reminder("Gus", today.plusDays(20).minusYears(28)))
        open("Gus")

        compose.onNodeWithContentDescription("Edit").performClick()
        waitFor("Edit")
        // Waits for the old name to appear before the field is read and replaced.
        waitFor("Gus")
        field(0).assert(hasText("Gus"))
        field(0).performTextReplacement("Gustav")
        compose.onNodeWithText("Save").performClick()

        // The Save button disappearing marks the return from the editor to the detail.
        waitGone("Save")
        compose.onNodeWithText("Gustav").assertIsDisplayed()
        compose.onNodeWithContentDescription("Back").performClick()
        // Back on the list, 20 days is the countdown to Gus's birthday, and the row must now carry
        // the new name.
        waitFor("20 days")
        compose.onNode(hasText("Gustav") and hasText("20 days")).assertIsDisplayed()
        assertEquals(listOf("Gustav"), storedReminders().map { it.person.name })
    }

    @Test
    fun deleteFromTheMenuRemovesTheReminderAndKeepsTheOthersAlerts() {
        val ivy = today.plusDays(40)
        seed(reminder("Hal", today.plusDays(30).minusYears(28)), reminder("Ivy", ivy.minusYears(28)))
        // Schedules both reminders' alerts up front, so the test can see the delete drop Hal's
        // alerts while Ivy's remain.
        withRepository(app) { NotificationScheduler(it, app).reschedule() }
        open("Hal")

        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Delete reminder?").assertIsDisplayed()
        // onNodeWithText needs a single match, so at this point only the dialog's confirm button
        // carries the text Delete.
        compose.onNodeWithText("Delete").performClick()

        waitGone("Hal")
        compose.onNodeWithText("Birthday Countdown").assertIsDisplayed()
        compose.onNodeWithText("Ivy").assertIsDisplayed()
        // The reschedule after the delete ends even though the detail's view model is cleared;
        // waitForIdle runs what it posts back to the main thread.
        compose.waitUntil(10_000) { compose.waitForIdle(); alerts().size == 2 }
        // The seeds use the default alert settings, which this test expects to be 07:00 and 7 days
        // before.
        val at = LocalTime.of(7, 0)
        assertEquals(
            setOf(
                "PRIMARY" to LocalDateTime.of(ivy, at).toString(),
                "SECONDARY" to LocalDateTime.of(ivy.minusDays(7), at).toString(),
            ),
            alerts().map { it.tag("role") to it.tag("date") }.toSet(),
        )
    }
}
