/*
 * Builds the app's object graph once, on first use, and hands it to whoever asks for the
 * component. WorkManager's configuration takes its worker factory from that graph, and onCreate
 * registers the channel that NotificationWorker posts to.
 */
package com.mivono.dolphinsconnect

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.work.Configuration
import com.mivono.dolphinsconnect.notification.NotificationWorker
import dagger.hilt.internal.GeneratedComponentManager

/** Holds the app's singleton component and sets up notifications and WorkManager. */
class DolphinsConnectApp : Application(), Configuration.Provider, GeneratedComponentManager<Any> {

    /**
     * Lazy, so the graph is built on first access, with the application itself as the context.
     */
    val component: DaggerDolphinsConnectApp_HiltComponents_SingletonC.SingletonCImpl by lazy {
        DaggerDolphinsConnectApp_HiltComponents_SingletonC.builder()
            .applicationContext(this)
            .build()
    }

    override fun generatedComponent(): Any = component

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(component.hiltWorkerFactory())
            .build()

    override fun onCreate() {
        super.onCreate()
        // Runs on every launch; creating a channel whose id already exists is allowed and keeps
        // the user's settings for it.
        val channel = NotificationChannel(
            NotificationWorker.CHANNEL_ID,
            getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT,
        )
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
    }
}
