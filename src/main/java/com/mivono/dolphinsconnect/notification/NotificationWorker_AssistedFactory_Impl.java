/*
 * Adapts WorkManager's per-run worker creation to a factory that already holds the injected
 * dependencies. create adds nothing of its own, so each call yields a new worker from the
 * delegate.
 */
package com.mivono.dolphinsconnect.notification;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Hands the Context and WorkerParameters from WorkManager to NotificationWorker_Factory, which
 * supplies the repository.
 */
public final class NotificationWorker_AssistedFactory_Impl implements NotificationWorker_AssistedFactory {
  private final NotificationWorker_Factory delegateFactory;

  NotificationWorker_AssistedFactory_Impl(NotificationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NotificationWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  public static Provider<NotificationWorker_AssistedFactory> createFactoryProvider(
      NotificationWorker_Factory delegateFactory) {
    // InstanceFactory returns this one instance on every get, so every caller of the provider
    // shares the same adapter and the same delegate factory.
    return InstanceFactory.create(new NotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
