/*
 * Declares the Room database of reminder and person rows at schema version 1, without an exported
 * schema file; Room implements the DAO getters.
 */
package com.mivono.dolphinsconnect.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [ReminderEntity::class, PersonEntity::class],
    version = 1,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun reminderDao(): ReminderDao
    abstract fun personDao(): PersonDao

    companion object {
        const val DATABASE_NAME = "dolphinsconnect.db"
    }
}
