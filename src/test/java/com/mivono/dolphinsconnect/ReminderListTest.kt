/*
 * Tests the reminder list on three seeded reminders: the rows' countdown order and labels, and the
 * search field's matching on name or title.
 */
package com.mivono.dolphinsconnect

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ReminderListTest : AppUiTest() {
    /**
     * One instant serves all three created times, so their spacing is exact and the stored order
     * is fixed.
     */
    private val now = Instant.now()

    // Stored newest first (Later, Soon, Now), the reverse of the countdown order.
    private fun seedThree() = seed(
        reminder("Alice Now", today.minusYears(28), created = now.minusSeconds(30)),
        reminder("Bob Soon", today.plusDays(5).minusYears(28), created = now.minusSeconds(20)),
        reminder("Carl Later", today.plusDays(40).minusYears(28), title = "Coach", created = now.minusSeconds(10)),
    )

    @Test
    fun rowsRunByDaysToTheNextBirthdayAndTodayIsMarked() {
        seedThree()
        launch()
        waitFor("Alice Now")

        // The title stands in for the name; today's row says Today, the others count days.
        val rows = listOf("Alice Now" to "Today", "Bob Soon" to "5 days", "Coach" to "40 days").map { (name, count) ->
            compose.onNode(hasText(name) and hasText(count)).assertIsDisplayed().fetchSemanticsNode().positionInRoot.y
        }
        // The y values must already ascend from top to bottom: Today, then 5 days, then 40 days.
        assertEquals(rows.sorted(), rows)
    }

    @Test
    fun searchFiltersByNameOrTitleAndSaysWhenNothingMatches() {
        seedThree()
        launch()
        waitFor("Alice Now")

        // Upper-case CARL still finds Carl Later, whose row shows Coach, so matching ignores case
        // and covers the name even when the title is what is shown.
        field().performTextInput("CARL")
        compose.onNodeWithText("Coach").assertIsDisplayed()
        waitGone("Alice Now")
        // oac matches only inside the title Coach, so search also covers titles and parts of
        // words.
        field().performTextReplacement("oac")
        compose.onNodeWithText("Coach").assertIsDisplayed()
        compose.onAllNodes(hasText("Bob Soon")).assertCountEquals(0)
        field().performTextReplacement("zzz")
        compose.onNodeWithText("No results").assertIsDisplayed()

        // Clearing the field brings back all three rows.
        compose.onNodeWithContentDescription("Clear text").performClick()
        listOf("Alice Now", "Bob Soon", "Coach").forEach { compose.onNodeWithText(it).assertIsDisplayed() }
    }
}
