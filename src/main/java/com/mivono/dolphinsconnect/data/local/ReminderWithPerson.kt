/*
 * Pairs a reminder row with the person whose id equals its person_id.
 */
package com.mivono.dolphinsconnect.data.local

import androidx.room.Embedded
import androidx.room.Relation

data class ReminderWithPerson(
    @Embedded val reminder: ReminderEntity,
    @Relation(parentColumn = "person_id", entityColumn = "id")
    val person: PersonEntity,
)
