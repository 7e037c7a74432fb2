package com.mivono.dolphinsconnect

import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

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
