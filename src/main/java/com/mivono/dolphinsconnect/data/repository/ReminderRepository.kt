/*
 * Defines the reminder storage contract: a live stream of every reminder, plus suspending lookup,
 * create, update and delete by UUID.
 */
package com.mivono.dolphinsconnect.data.repository

import com.mivono.dolphinsconnect.model.Reminder
import kotlinx.coroutines.flow.Flow
import java.util.UUID

interface ReminderRepository {
    fun observeAll(): Flow<List<Reminder>>
    suspend fun findById(id: UUID): Reminder?
    suspend fun create(reminder: Reminder)
    suspend fun update(reminder: Reminder)
    suspend fun delete(id: UUID)
}
