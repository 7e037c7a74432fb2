/*
 * Works out when a birthday recurs, how many days away it is, the age reached and the date's text,
 * all in the birthday's own calendar, by moving dates through ICU calendars. A date enters as a
 * LocalDate, is read or set as year, month and day in an ICU calendar of the birthday's type, and
 * comes back through a Gregorian calendar as a LocalDate. next, daysUntilNext and age all compare
 * today with the date occurrenceIn gives for a calendar year.
 */
package com.mivono.dolphinsconnect.model

import android.icu.text.DateFormat
import android.icu.util.Calendar
import android.icu.util.GregorianCalendar
import android.icu.util.HebrewCalendar

import java.time.LocalDate
import java.time.temporal.ChronoUnit

private const val CHINESE_DIGITS = "一二三四五六七八九十"

/**
 * A birth date (stored as a Gregorian [LocalDate]) and the calendar in which it recurs: the month
 * and day read in [calendarType] come back every year of that calendar.
 */
data class Birthday(val date: LocalDate, val calendarType: CalendarType) {

    /** The date written in its own calendar, in that calendar's format locale. */
    val formatted: String
        get() {
            val cal = date.toIcuCalendar(calendarType)
            // Built from the calendar so the patterns and month names are that calendar's own.
            val format = DateFormat.getDateInstance(cal, DateFormat.LONG, calendarType.getFormatLocale())
            format.setCalendar(cal)
            return format.format(cal.time)
        }

    /**
     * The first date on or after [today] on which the birthday recurs. A month or day the year
     * lacks falls on that year's nearest day instead of being skipped.
     */
    fun next(today: LocalDate): LocalDate {
        // For a Gregorian birthday on 2000-02-29 and today 2025-03-01, the candidates are
        // 2024-02-29, 2025-02-28 and 2026-02-28. Only the last is on or after today, so it is
        // returned, and daysUntilNext gives 364.
        val year = today.toIcuCalendar(calendarType).get(Calendar.EXTENDED_YEAR)
        // The occurrence in the following calendar year is always after today, so the list is
        // never empty.
        return (year - 1..year + 1).map { occurrenceIn(it) }.filter { it >= today }.min()
    }

    /** Days from [today] to the next occurrence, 0 on the day itself. */
    fun daysUntilNext(today: LocalDate): Int = ChronoUnit.DAYS.between(today, next(today)).toInt()

    /** Years completed by [today], counted in the birthday's own calendar; never negative. */
    fun age(today: LocalDate): Int {
        // For a birth on 2000-06-15 and today 2025-06-14, years is 25, but this year's occurrence
        // is tomorrow, so the age is 24; on 2025-06-15 it is 25.
        val year = today.toIcuCalendar(calendarType).get(Calendar.EXTENDED_YEAR)
        val years = year - date.toIcuCalendar(calendarType).get(Calendar.EXTENDED_YEAR)
        // This year's occurrence still ahead means the current year is not yet completed.
        return (if (occurrenceIn(year) > today) years - 1 else years).coerceAtLeast(0)
    }

    /** The Gregorian date of the birthday's month and day in the calendar year [year]. */
    private fun occurrenceIn(year: Int): LocalDate {
        val birth = date.toIcuCalendar(calendarType)
        val month = birth.get(Calendar.MONTH)
        val day = birth.get(Calendar.DAY_OF_MONTH)
        // Only the Chinese calendar has leap months marked this way; every other type passes 0.
        val leap = if (calendarType == CalendarType.CHINESE) birth.get(Calendar.IS_LEAP_MONTH) else 0

        val cal = calendarType.toIcuCalendar()
        // Day 1 is set first so that a day overflowing into the next month cannot throw off the
        // month check below.
        cal.setMonthStart(year, month, leap)
        // ICU moves a month the year lacks (a Chinese leap month, Hebrew Adar I) to another
        // month; fall back to the regular month of the same number, or Adar.
        if (cal.get(Calendar.MONTH) != month || (leap != 0 && cal.get(Calendar.IS_LEAP_MONTH) == 0)) {
            val fallback =
                if (calendarType == CalendarType.HEBREW && month == HebrewCalendar.ADAR_1) HebrewCalendar.ADAR
                else month
            cal.setMonthStart(year, fallback, 0)
        }
        // A day past the month's end (29 February, a 30th in a 29-day month) becomes its last day.
        cal.set(Calendar.DAY_OF_MONTH, minOf(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)))
        return cal.toLocalDate()
    }

    companion object {
        /** The Chinese name of [date]'s lunar day: 初一..初十, 十一..十九, 二十, 廿一..廿九, 三十. */
        fun chineseDayLabel(date: LocalDate): String {
            val day = date.toIcuCalendar(CalendarType.CHINESE).get(Calendar.DAY_OF_MONTH)
            return when {
                // For lunar day 15, CHINESE_DIGITS[15 - 11] is 五, giving 十五.
                day <= 10 -> "初" + CHINESE_DIGITS[day - 1]
                day < 20 -> "十" + CHINESE_DIGITS[day - 11]
                day == 20 -> "二十"
                day < 30 -> "廿" + CHINESE_DIGITS[day - 21]
                else -> "三十"
            }
        }
    }
}

/** An ICU calendar of [type] set to this date at midnight in the default time zone. */
private fun LocalDate.toIcuCalendar(type: CalendarType): Calendar {
    // ICU's GregorianCalendar takes midnight in the default time zone, and the target calendar
    // then reads its own fields from that same instant.
    val cal = type.toIcuCalendar()
    // ICU months are zero-based, so java.time's 1–12 is shifted down.
    cal.timeInMillis = GregorianCalendar(year, monthValue - 1, dayOfMonth).timeInMillis
    return cal
}

private fun Calendar.setMonthStart(year: Int, month: Int, leap: Int) {
    // clear drops the time of day and all other fields first, so only the year, month, leap flag
    // and day decide the date.
    clear()
    set(Calendar.EXTENDED_YEAR, year)
    set(Calendar.MONTH, month)
    set(Calendar.IS_LEAP_MONTH, leap)
    set(Calendar.DAY_OF_MONTH, 1)
}

private fun Calendar.toLocalDate(): LocalDate {
    val gregorian = GregorianCalendar()
    gregorian.timeInMillis = timeInMillis
    // EXTENDED_YEAR rather than YEAR numbers years before 1 as 0 and below, the same numbering
    // LocalDate uses.
    return LocalDate.of(
        gregorian.get(Calendar.EXTENDED_YEAR),
        gregorian.get(Calendar.MONTH) + 1,
        gregorian.get(Calendar.DAY_OF_MONTH),
    )
}
