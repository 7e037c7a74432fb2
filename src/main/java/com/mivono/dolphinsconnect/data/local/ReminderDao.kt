/*
 * Reads and writes reminder rows, each read pairing a reminder with its person as
 * ReminderWithPerson. @Transaction runs each read and its related loading as one unit, and upsert
 * replaces a reminder with the same id.
 */
package com.mivono.dolphinsconnect.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface ReminderDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: ReminderEntity)

    /**
     * Newest first.
     */
    @Transaction
    @Query("SELECT * FROM reminder ORDER BY create_time DESC")
    fun observeAll(): Flow<List<ReminderWithPerson>>

    /**
     * Null when no reminder has this id.
     */
    @Transaction
    @Query("SELECT * FROM reminder WHERE id = :id")
    suspend fun findById(id: String): ReminderWithPerson?

    @Query("DELETE FROM reminder WHERE id = :id")
    suspend fun deleteById(id: String)
}
