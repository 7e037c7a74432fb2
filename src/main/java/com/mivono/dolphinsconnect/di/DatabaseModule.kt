/*
 * Tells Hilt how to make the database and its two DAOs; the database is scoped to the app's
 * singleton graph, and the DAOs are taken from it.
 */
package com.mivono.dolphinsconnect.di

import android.content.Context
import androidx.room.Room
import com.mivono.dolphinsconnect.data.local.AppDatabase
import com.mivono.dolphinsconnect.data.local.PersonDao
import com.mivono.dolphinsconnect.data.local.ReminderDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    /** One database for the app, in a file in the app's own storage. */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.DATABASE_NAME).build()

    /**
     * Each call only asks the one database for its DAO, which the database builds once and then
     * reuses.
     */
    @Provides
    fun provideReminderDao(database: AppDatabase): ReminderDao = database.reminderDao()

    @Provides
    fun providePersonDao(database: AppDatabase): PersonDao = database.personDao()
}
