package com.mivono.dolphinsconnect.model

import android.icu.util.Calendar
import android.icu.util.ChineseCalendar
import android.icu.util.GregorianCalendar
import android.icu.util.HebrewCalendar
import android.icu.util.IslamicCalendar
import android.icu.util.ULocale

import com.mivono.dolphinsconnect.R

/** The type of calendar system to use for displaying dates. */
enum class CalendarType(val labelResId: Int) {
    GREGORIAN(R.string.calendar_gregorian),
    CHINESE(R.string.calendar_chinese),
    ISLAMIC(R.string.calendar_islamic),
    HEBREW(R.string.calendar_hebrew);

    /** Creates an ICU [Calendar] instance for this calendar type. */
    fun toIcuCalendar(): Calendar = when (this) {
        GREGORIAN -> GregorianCalendar()
        CHINESE -> ChineseCalendar()
        ISLAMIC -> IslamicCalendar()
        HEBREW -> HebrewCalendar()
    }

    /** Returns the ICU [ULocale] to use for number/text formatting with this calendar. */
    fun getFormatLocale(): ULocale = when (this) {
        // Only Gregorian follows the device locale; the other calendars always format in their own
        // language, whatever the device setting.
        GREGORIAN -> ULocale.getDefault()
        CHINESE -> ULocale("zh")
        ISLAMIC -> ULocale("ar")
        HEBREW -> ULocale("he")
    }

    companion object {
        fun fromString(value: String): CalendarType {
            // Exact, case-sensitive match on the enum name, so renaming an entry changes which
            // strings parse; anything unmatched falls back to GREGORIAN.
            return entries.firstOrNull { it.name == value } ?: GREGORIAN
        }
    }
}
