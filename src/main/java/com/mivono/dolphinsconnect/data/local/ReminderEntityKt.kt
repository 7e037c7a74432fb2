/*
 * Converts between the stored reminder-with-person pair and the Reminder model, in both
 * directions.
 */
@file:JvmName("ReminderEntityKt")

package com.mivono.dolphinsconnect.data.local

import com.mivono.dolphinsconnect.model.Reminder
import java.time.Instant
import java.time.LocalTime
import java.util.UUID

/**
 * UUID.fromString throws if the stored id is not a UUID, and LocalTime.of throws if hour or minute
 * is out of range; timestamps are read as epoch milliseconds.
 */
fun ReminderWithPerson.toReminder(): Reminder = Reminder(
    id = UUID.fromString(reminder.id),
    person = person.toPerson(),
    daysBeforeAlert = reminder.daysBeforeAlert,
    alertTime = LocalTime.of(reminder.alertTimeHour, reminder.alertTimeMinute),
    isDisabled = reminder.isDisabled,
    createTime = Instant.ofEpochMilli(reminder.createTime),
    updateTime = Instant.ofEpochMilli(reminder.updateTime),
)

/**
 * Only the person's id is kept; 09:30 becomes hour 9 and minute 30, and toEpochMilli drops any
 * sub-millisecond part of the instants.
 */
fun Reminder.toEntity(): ReminderEntity = ReminderEntity(
    id = id.toString(),
    personId = person.id.toString(),
    daysBeforeAlert = daysBeforeAlert,
    alertTimeHour = alertTime.hour,
    alertTimeMinute = alertTime.minute,
    isDisabled = isDisabled,
    createTime = createTime.toEpochMilli(),
    updateTime = updateTime.toEpochMilli(),
)
