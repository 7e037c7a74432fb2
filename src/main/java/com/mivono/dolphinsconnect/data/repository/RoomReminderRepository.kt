/*
 * Implements ReminderRepository on Room through two DAOs, turning stored rows into Reminder models
 * and keeping each reminder's person row in step with it. UUIDs are passed to the DAOs as strings.
 */
package com.mivono.dolphinsconnect.data.repository

import com.mivono.dolphinsconnect.data.local.PersonDao
import com.mivono.dolphinsconnect.data.local.ReminderDao
import com.mivono.dolphinsconnect.data.local.toEntity
import com.mivono.dolphinsconnect.data.local.toReminder
import com.mivono.dolphinsconnect.model.Reminder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.UUID
import javax.inject.Inject

class RoomReminderRepository @Inject constructor(
    private val reminderDao: ReminderDao,
    private val personDao: PersonDao,
) : ReminderRepository {

    /**
     * Emits again each time the DAO flow emits, converting every row in the list.
     */
    override fun observeAll(): Flow<List<Reminder>> =
        reminderDao.observeAll().map { rows -> rows.map { it.toReminder() } }

    /**
     * Yields null when the DAO finds no row for the id.
     */
    override suspend fun findById(id: UUID): Reminder? =
        reminderDao.findById(id.toString())?.toReminder()

    override suspend fun create(reminder: Reminder) {
        // 先 upsert person，再写入引用它的 reminder
        personDao.upsert(reminder.person.toEntity())
        reminderDao.upsert(reminder.toEntity())
    }

    /**
     * Same two upserts as create, so the person row is refreshed along with the reminder.
     */
    override suspend fun update(reminder: Reminder) {
        personDao.upsert(reminder.person.toEntity())
        reminderDao.upsert(reminder.toEntity())
    }

    override suspend fun delete(id: UUID) {
        // The row is read before deleting so its personId is still known; an unknown id returns
        // without touching either table.
        val row = reminderDao.findById(id.toString()) ?: return
        // 先删 reminder，再删它所引用的 person
        reminderDao.deleteById(id.toString())
        personDao.deleteById(row.reminder.personId)
    }
}
