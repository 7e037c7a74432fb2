/*
 * Hilt singleton module that binds the ReminderRepository interface to RoomReminderRepository, so
 * every injection of the interface receives the Room-backed implementation.
 */
package com.mivono.dolphinsconnect.di

import com.mivono.dolphinsconnect.data.repository.ReminderRepository
import com.mivono.dolphinsconnect.data.repository.RoomReminderRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    @Binds
    abstract fun bindReminderRepository(impl: RoomReminderRepository): ReminderRepository
}
