/*
 * Converts between a stored person row and the Person model: the UUID becomes its string, the
 * birth date its epoch day and the calendar type its enum name, and toPerson reverses each step.
 */
@file:JvmName("PersonEntityKt")

package com.mivono.dolphinsconnect.data.local

import com.mivono.dolphinsconnect.model.Birthday
import com.mivono.dolphinsconnect.model.CalendarType
import com.mivono.dolphinsconnect.model.Person
import java.time.LocalDate
import java.util.UUID

/**
 * Throws if id is not a valid UUID string. An unknown calendar name reads back as GREGORIAN.
 */
fun PersonEntity.toPerson(): Person = Person(
    id = UUID.fromString(id),
    name = name,
    title = title,
    birthday = Birthday(
        date = LocalDate.ofEpochDay(birthdayDate),
        calendarType = CalendarType.fromString(birthdayCalendar),
    ),
)

fun Person.toEntity(): PersonEntity = PersonEntity(
    id = id.toString(),
    name = name,
    title = title,
    birthdayDate = birthday.date.toEpochDay(),
    birthdayCalendar = birthday.calendarType.name,
)
