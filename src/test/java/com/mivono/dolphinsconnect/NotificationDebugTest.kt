/*
 * Drives the list's debug overflow menu. Add samples must store 65 reminders named Robot-0 to
 * Robot-64 and enqueue only the 63 soonest future alerts. The debug screen must then report those
 * 63 entries along with its channel, permission and active-notification sections.
 */
package com.mivono.dolphinsconnect

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mivono.dolphinsconnect.notification.NotificationScheduler
import java.time.LocalDate
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class NotificationDebugTest : AppUiTest() {
    /**
     * The overflow icon has no label, so it is found through unlabelledButton.
     */
    private fun openOverflow() = compose.onNode(unlabelledButton).performClick()

    @Test
    fun addSamplesSavesRobotsAndTheDebugScreenListsTheirSoonestAlerts() {
        launch()
        openOverflow()
        compose.onNodeWithText("Add samples").performClick()
        // The item stays disabled until the batch is saved and scheduled.
        openOverflow()
        val addSamples = compose.onNodeWithText("Add samples").assertIsNotEnabled()
        // Polls until the Disabled property is gone from the item's semantics, which marks the
        // batch as saved and scheduled.
        compose.waitUntil(30_000) { addSamples.fetchSemanticsNode().config.getOrNull(SemanticsProperties.Disabled) == null }

        assertEquals((0..64).map { "Robot-$it" }.toSet(), storedReminders().map { it.person.name }.toSet())
        // The 63 soonest of the 130 alerts (each robot's birthday and 7 days before, at 07:00).
        val soonest = (0..64).map { LocalDate.of(1986, 4, 14).plusDays(it.toLong()) }
            .map { b -> b.withYear(today.year).let { if (it < today) it.plusYears(1) else it } }
            .flatMap { listOf(it, it.minusDays(7)) }.map { it.atTime(7, 0) }
            .filter { it > LocalDateTime.now() }.sorted().take(63)
        // Each alert's date tag parses back to a LocalDateTime, and both sides are sorted, so
        // order and count must match exactly.
        assertEquals(soonest, alerts().map { LocalDateTime.parse(it.tag("date")) }.sorted())

        compose.onNodeWithText("Notification Debug (channels and scheduled work)").performClick()
        waitFor("Scheduled Work (63/63)")
        listOf("Permission", "Channels (1)", "Active Notifications (0)", "Exact Alarm Permission").forEach {
            compose.onNodeWithText(it).assertExists()
        }
        compose.onNodeWithText("Birthday reminders (birthday_reminders)", substring = true).assertExists()

        val lines = compose.onAllNodes(hasText("[ENQUEUED]", substring = true))
            .fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.Text)!!.single().text }
        assertEquals(63, lines.size)
        // Each line must name the robot, then its role, then any text, and must end in the work
        // state.
        lines.forEach { assertTrue(it, Regex("Robot-\\d+ · (PRIMARY|SECONDARY) · .+ \\[ENQUEUED]").matches(it)) }
    }
}
