/*
 * Checks Birthday's recurrence, countdown, age and formatting for Gregorian and Chinese lunar
 * dates. Every call is given its "today" explicitly, so the results never depend on the clock.
 */
package com.mivono.dolphinsconnect.model

import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.LocalDate
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BirthdayTest {
    private fun d(y: Int, m: Int, day: Int) = LocalDate.of(y, m, day)

    @Test
    fun gregorianBirthdayRecursAgesAndFormatsInDefaultLocale() {
        val b = Birthday(d(1990, 5, 15), CalendarType.GREGORIAN)
        // Before this year's occurrence, next() stays in the same year. From the day after, as in
        // the next line, it moves to the following year.
        assertEquals(d(2024, 5, 15), b.next(d(2024, 3, 1)))
        assertEquals(d(2025, 5, 15), b.next(d(2024, 5, 16)))
        // Counting from 1 March 2024: 31 days of March and 30 of April give 61 to 1 May, plus 14
        // gives 75 to 15 May.
        assertEquals(75, b.daysUntilNext(d(2024, 3, 1)))
        // The occurrence day itself counts as 0, so next() returns that same day rather than the
        // following year's.
        assertEquals(0, b.daysUntilNext(d(2024, 5, 15)))
        assertEquals(33, b.age(d(2024, 5, 14)))
        assertEquals(34, b.age(d(2024, 5, 15)))
        // The default locale is process-wide, so it is restored in finally even when the assertion
        // fails. Otherwise later tests would run in German.
        val saved = Locale.getDefault()
        try {
            Locale.setDefault(Locale.GERMANY)
            assertEquals("15. Mai 1990", b.formatted)
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test
    fun chineseBirthdayRecursOnLunarDateAndFormatsInChinese() {
        // 2024-02-10 and 2025-01-29 are both Chinese New Year (正月初一), 2024 a 甲辰 year.
        val b = Birthday(d(2024, 2, 10), CalendarType.CHINESE)
        assertEquals(d(2025, 1, 29), b.next(d(2024, 3, 1)))
        assertEquals(0, b.daysUntilNext(d(2025, 1, 29)))
        assertEquals(1, b.daysUntilNext(d(2025, 1, 28)))
        // Age is counted in lunar years: it only turns 1 at the next lunar New Year, 2025-01-29,
        // not on the Gregorian anniversary of 10 February.
        assertEquals(0, b.age(d(2025, 1, 28)))
        assertEquals(1, b.age(d(2025, 1, 29)))
        assertTrue(b.formatted, b.formatted.contains("甲辰") && b.formatted.contains("正月初一"))
        assertEquals("初一", Birthday.chineseDayLabel(d(2024, 2, 10)))
    }

    @Test
    fun missingDayOrLeapMonthFallsOnTheNearestDay() {
        // 29 February in a common year falls on 28 February.
        assertEquals(d(2025, 2, 28), Birthday(d(2024, 2, 29), CalendarType.GREGORIAN).next(d(2025, 1, 1)))
        // 2023-03-22 is 闰二月初一; 2024 has no leap second month, so it falls on 二月初一 (2024-03-10).
        assertEquals(d(2024, 3, 10), Birthday(d(2023, 3, 22), CalendarType.CHINESE).next(d(2024, 1, 1)))
    }
}
