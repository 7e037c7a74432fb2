/*
 * Notification record linked to a reminder through reminderId, with a role whose integer value can
 * be stored and read back through fromValue.
 */
package com.mivono.dolphinsconnect.model

import java.time.LocalDate
import java.util.UUID

data class BirthdayNotification(
    val id: UUID = UUID.randomUUID(),
    val identifier: String,
    val year: LocalDate,
    val role: Role,
    val reminderId: UUID
) {
    enum class Role(val value: Int) {
        PRIMARY(0),
        SECONDARY(1);

        val displayName: String
            get() = when (this) {
                PRIMARY -> "Second Alert"
                SECONDARY -> "First Alert"
            }

        companion object {
            /**
             * An integer with no matching entry, such as 5, maps to SECONDARY instead of throwing.
             */
            fun fromValue(value: Int): Role = entries.find { it.value == value } ?: SECONDARY
        }
    }
}
