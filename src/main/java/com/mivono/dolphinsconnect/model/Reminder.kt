/*
 * Holds one person's birthday reminder settings, with a default 7-day lead and 07:00 alert time;
 * the companion supplies these defaults and the 30 selectable lead-day values.
 */
package com.mivono.dolphinsconnect.model

import java.time.Instant
import java.time.LocalTime
import java.util.UUID

data class Reminder(
    val id: UUID = UUID.randomUUID(),
    val person: Person,
    val daysBeforeAlert: Int = DEFAULT_DAYS_BEFORE_ALERT,
    val alertTime: LocalTime = DEFAULT_ALERT_TIME,
    val isDisabled: Boolean = false,
    val createTime: Instant = Instant.now(),
    val updateTime: Instant = Instant.now(),
) {
    companion object {
        const val DEFAULT_DAYS_BEFORE_ALERT = 7
        val DAYS_BEFORE_ALERT_OPTIONS = (1..30).toList()
        val DEFAULT_ALERT_TIME = LocalTime.of(7, 0)
    }
}
