/*
 * Room entity for the reminder table: one row per reminder keyed by a string id, linked to a
 * person by person_id, with the alert time split into hour and minute and both timestamps stored
 * as Long.
 */
package com.mivono.dolphinsconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "reminder")
data class ReminderEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "person_id") val personId: String,
    @ColumnInfo(name = "days_before_alert") val daysBeforeAlert: Int,
    @ColumnInfo(name = "alert_time_hour") val alertTimeHour: Int,
    @ColumnInfo(name = "alert_time_minute") val alertTimeMinute: Int,
    @ColumnInfo(name = "is_disabled") val isDisabled: Boolean,
    @ColumnInfo(name = "create_time") val createTime: Long,
    @ColumnInfo(name = "update_time") val updateTime: Long,
)
