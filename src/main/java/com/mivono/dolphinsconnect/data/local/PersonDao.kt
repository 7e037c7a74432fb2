/*
 * Writes person rows: upsert replaces any row with the same id, and deleteById does nothing for an
 * absent id.
 */
package com.mivono.dolphinsconnect.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PersonDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: PersonEntity)

    @Query("DELETE FROM person WHERE id = :id")
    suspend fun deleteById(id: String)
}
