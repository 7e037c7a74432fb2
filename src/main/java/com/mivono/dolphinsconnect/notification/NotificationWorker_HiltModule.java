/*
 * Adds the NotificationWorker assisted factory to a string-keyed map of worker factories, under
 * the worker's fully qualified class name.
 */
package com.mivono.dolphinsconnect.notification;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface NotificationWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.mivono.dolphinsconnect.notification.NotificationWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      NotificationWorker_AssistedFactory factory);
}
