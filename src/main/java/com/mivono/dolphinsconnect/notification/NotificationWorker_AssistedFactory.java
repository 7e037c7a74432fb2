/*
 * Declares the assisted factory type that Dagger implements to create NotificationWorker.
 */
package com.mivono.dolphinsconnect.notification;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface NotificationWorker_AssistedFactory extends WorkerAssistedFactory<NotificationWorker> {
}
