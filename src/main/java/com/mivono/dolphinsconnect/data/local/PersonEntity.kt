package com.mivono.dolphinsconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * birthday_date is the epoch day of the Gregorian birth date, and birthday_calendar the
 * CalendarType name.
 */
@Entity(tableName = "person")
data class PersonEntity(
    @PrimaryKey val id: String,
    val name: String,
    val title: String?,
    @ColumnInfo(name = "birthday_date") val birthdayDate: Long,
    @ColumnInfo(name = "birthday_calendar") val birthdayCalendar: String,
)
