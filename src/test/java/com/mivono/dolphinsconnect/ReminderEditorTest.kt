/*
 * Tests the new-reminder editor end to end; openEditor launches the app and taps Add. One test
 * fills in a name, a birthday from the date dialog, a 3-day alert and a 9:00 time, then saves. It
 * checks the list row and the two enqueued alerts. The other test switches to the Chinese calendar
 * and compares a day cell's lunar label with the label ICU formats for that same day.
 */
package com.mivono.dolphinsconnect

import android.icu.text.SimpleDateFormat
import android.icu.util.ChineseCalendar
import android.icu.util.GregorianCalendar
import android.icu.util.ULocale
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ReminderEditorTest : AppUiTest() {
    private fun openEditor() {
        launch()
        compose.onNodeWithContentDescription("Add").performClick()
        waitFor("New Reminder")
    }

    @Test
    fun newReminderIsSavedListedAndItsTwoAlertsAreEnqueued() {
        openEditor()
        val save = compose.onNodeWithText("Save")
        // Save stays disabled with no name, and still with a name but no birthday.
        save.assertIsNotEnabled()
        field(0).performTextInput("Dora")
        save.assertIsNotEnabled()

        // Birthday: the 15th of next month, picked in the calendar dialog.
        val birthday = YearMonth.from(today).plusMonths(1).atDay(15)
        compose.onNodeWithText("Birthday").performClick()
        // The dialog is expected to open on the current month, so one Next month step reaches the
        // birthday's month.
        compose.onNodeWithContentDescription("Next month").performClick()
        compose.onNodeWithText("15").performClick()
        compose.onNodeWithText("Done").performClick()
        save.assertIsEnabled()

        // Alert 3 days before; switching alerts off and on keeps the choice.
        compose.onNodeWithText("7 days before").performScrollTo().performClick()
        compose.onNodeWithText("3 days before").performClick()
        // Turning alerts off hides the days-before choice. Turning them back on must bring back 3
        // days, not the default.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.onAllNodes(hasText("3 days before")).assertCountEquals(0)
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.onNodeWithText("3 days before").performScrollTo().assertIsDisplayed()

        compose.onNodeWithText("Time").performScrollTo().performClick()
        compose.onNodeWithText("Select time").assertIsDisplayed()
        // Tapping 9 on the dial sets the hour; the later 9:00 check shows the minutes stay at
        // zero.
        compose.onNodeWithContentDescription("9 o'clock").performClick()
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("9:00", substring = true).performScrollTo().assertIsDisplayed()

        save.performClick()
        waitGone("New Reminder")
        // DAYS.between counts whole days from today, which is the number the list row must show.
        val days = ChronoUnit.DAYS.between(today, birthday)
        compose.onNode(hasText("Dora") and hasText("$days days")).assertIsDisplayed()

        val at = LocalTime.of(9, 0)
        val enqueued = alerts().map { it.tag("role") to it.tag("date") }.toSet()
        // Exactly two alerts are expected: PRIMARY on the birthday at 09:00 and SECONDARY three
        // days earlier at the same time.
        assertEquals(
            setOf(
                "PRIMARY" to LocalDateTime.of(birthday, at).toString(),
                "SECONDARY" to LocalDateTime.of(birthday.minusDays(3), at).toString(),
            ),
            enqueued,
        )
    }

    @Test
    fun chineseCalendarShowsLunarDayLabelsInTheBirthdayDialog() {
        openEditor()
        compose.onNodeWithText("Gregorian").performClick()
        compose.onNodeWithText("Chinese").performClick()
        compose.onNodeWithText("Birthday").performClick()

        // ICU's own Chinese day numerals (初一 … 三十) for the 15th of this month.
        val day15 = today.withDayOfMonth(15)
        val chinese = ChineseCalendar().apply {
            // GregorianCalendar counts months from 0, hence monthValue - 1. The ChineseCalendar
            // then takes the same instant.
            timeInMillis = GregorianCalendar(day15.year, day15.monthValue - 1, 15).timeInMillis
        }
        // The hanidays numbering override renders the day of the Chinese month; the cell must show
        // both that label and 15.
        val label = SimpleDateFormat("d", "d=hanidays", ULocale("zh@calendar=chinese")).format(chinese.time)
        compose.onNode(hasText("15") and hasText(label)).assertIsDisplayed()
    }
}
