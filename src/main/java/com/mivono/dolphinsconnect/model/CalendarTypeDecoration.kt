/*
 * Builds the extra labels shown beside Gregorian dates for a non-Gregorian calendar, at day,
 * month-header and year level. Each label converts the LocalDate to an ICU GregorianCalendar at
 * local midnight and copies that instant into the target ICU calendar. It then either reads a
 * field or formats with a locale pinned to that calendar. Gregorian always yields null, Chinese
 * day labels come from Birthday, and Islamic and Hebrew day numbers come from 30-entry numeral
 * tables.
 */
package com.mivono.dolphinsconnect.model

import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.icu.util.GregorianCalendar
import android.icu.util.HebrewCalendar
import android.icu.util.IslamicCalendar
import android.icu.util.ULocale

import java.time.LocalDate
import java.time.YearMonth

private const val LUNAR_YEAR_PATTERN = "U年"
private const val MONTH_YEAR_PATTERN = "MMMM y"
/**
 * Both tables are indexed by day-of-month minus one, so their 30 entries cover days 1 through 30.
 */
private val ARABIC_NUMERALS = arrayOf("١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩", "١٠", "١١", "١٢", "١٣", "١٤", "١٥", "١٦", "١٧", "١٨", "١٩", "٢٠", "٢١", "٢٢", "٢٣", "٢٤", "٢٥", "٢٦", "٢٧", "٢٨", "٢٩", "٣٠")
private val HEBREW_NUMERALS = arrayOf("א", "ב", "ג", "ד", "ה", "ו", "ז", "ח", "ט", "י", "יא", "יב", "יג", "יד", "טו", "טז", "יז", "יח", "יט", "כ", "כא", "כב", "כג", "כד", "כה", "כו", "כז", "כח", "כט", "ל")

/**
 * Returns the decoration text for [date] when displayed in this calendar type,
 * or null if no decoration is needed (Gregorian).
 */
fun CalendarType.decorationFor(date: LocalDate): String? = when (this) {
    CalendarType.GREGORIAN -> null
    CalendarType.CHINESE -> Birthday.chineseDayLabel(date)
    CalendarType.ISLAMIC -> islamicDayLabel(date)
    CalendarType.HEBREW -> hebrewDayLabel(date)
}

/**
 * Returns the header decoration text for [yearMonth] when displayed in this calendar type,
 * or null if no decoration is needed (Gregorian).
 */
fun CalendarType.headerDecorationFor(yearMonth: YearMonth): String? {
    if (this == CalendarType.GREGORIAN) return null
    // Because the 15th is used, a Gregorian month that spans two calendar months is labelled by
    // the one holding its middle day.
    val refDate = yearMonth.atDay(15)
    val refCal = refDate.toGregorian()
    val icuCal = toIcuCalendar()
    // The instant is passed as epoch millis so that the ICU calendar computes its own year, month
    // and day fields.
    icuCal.setTimeInMillis(refCal.timeInMillis)

    return when (this) {
        // This branch can't be reached after the early return, but the when expression must be
        // exhaustive.
        CalendarType.GREGORIAN -> null
        CalendarType.CHINESE -> {
            val fmt = SimpleDateFormat(LUNAR_YEAR_PATTERN, ULocale("zh@calendar=chinese"))
            fmt.setCalendar(icuCal)
            fmt.format(icuCal.time)
        }
        CalendarType.ISLAMIC -> {
            val fmt = SimpleDateFormat(MONTH_YEAR_PATTERN, ULocale("ar@calendar=islamic"))
            fmt.setCalendar(icuCal)
            fmt.format(icuCal.time)
        }
        CalendarType.HEBREW -> {
            val fmt = SimpleDateFormat(MONTH_YEAR_PATTERN, ULocale("he@calendar=hebrew"))
            fmt.setCalendar(icuCal)
            fmt.format(icuCal.time)
        }
    }
}

/**
 * Returns the decoration text for a year when displayed in this calendar type,
 * or null if no decoration is needed (Gregorian only).
 */
fun CalendarType.yearDecorationFor(year: Int): String? {
    if (this == CalendarType.GREGORIAN) return null
    // With 15 June as the reference day, the reported year is the one containing that day, even
    // when a shorter Islamic year overlaps the Gregorian one.
    val refDate = LocalDate.of(year, 6, 15)
    val refCal = refDate.toGregorian()
    val icuCal = toIcuCalendar()
    icuCal.setTimeInMillis(refCal.timeInMillis)

    return when (this) {
        CalendarType.GREGORIAN -> null
        CalendarType.CHINESE -> {
            val fmt = SimpleDateFormat(LUNAR_YEAR_PATTERN, ULocale("zh@calendar=chinese"))
            fmt.setCalendar(icuCal)
            fmt.format(icuCal.time)
        }
        // Islamic and Hebrew return the bare year number, while Chinese returns a formatted lunar
        // year.
        CalendarType.ISLAMIC -> icuCal.get(Calendar.YEAR).toString()
        CalendarType.HEBREW -> icuCal.get(Calendar.YEAR).toString()
    }
}

private fun LocalDate.toGregorian(): GregorianCalendar {
    // java.time months run from 1 to 12 and ICU months from 0, so March (3) becomes 2.
    return GregorianCalendar(year, monthValue - 1, dayOfMonth)
}

private fun islamicDayLabel(date: LocalDate): String {
    val cal = IslamicCalendar()
    cal.setTimeInMillis(date.toGregorian().timeInMillis)
    val day = cal.get(Calendar.DAY_OF_MONTH)
    // Day 1 reads index 0, and a day outside the table falls back to plain digits.
    return ARABIC_NUMERALS.getOrElse(day - 1) { day.toString() }
}

private fun hebrewDayLabel(date: LocalDate): String {
    val cal = HebrewCalendar()
    cal.setTimeInMillis(date.toGregorian().timeInMillis)
    val day = cal.get(Calendar.DAY_OF_MONTH)
    return HEBREW_NUMERALS.getOrElse(day - 1) { day.toString() }
}
