/*
 * Shared test helpers. testApp keeps the app's WorkManager configuration but runs work through a
 * synchronous executor. withRepository opens its own database over the app's file for one blocking
 * block and closes it afterwards.
 */
package com.mivono.dolphinsconnect

import androidx.test.core.app.ApplicationProvider
import com.mivono.dolphinsconnect.data.repository.RoomReminderRepository
import com.mivono.dolphinsconnect.di.DatabaseModule
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.runBlocking

/**
 * The app under test, with WorkManager's test driver in place of the system's scheduler; the
 * app's own configuration (its Hilt worker factory) stays.
 */
fun testApp(): DolphinsConnectApp {
    val app = ApplicationProvider.getApplicationContext<DolphinsConnectApp>()
    WorkManagerTestInitHelper.initializeTestWorkManager(
        app,
        Configuration.Builder(app.workManagerConfiguration).setExecutor(SynchronousExecutor()).build(),
    )
    return app
}

/** Runs [block] on a repository over the app's database file, beside the component's own. */
fun <T> withRepository(app: DolphinsConnectApp, block: suspend (RoomReminderRepository) -> T): T {
    val db = DatabaseModule.provideDatabase(app)
    try {
        return runBlocking { block(RoomReminderRepository(db.reminderDao(), db.personDao())) }
    } finally {
        // Closed even when block throws, so no extra connection outlives the call.
        db.close()
    }
}
