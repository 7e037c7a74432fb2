/*
 * Creates NotificationWorker objects whose Context and WorkerParameters come from the caller on
 * each request, while the ReminderRepository comes from a stored provider. It does not implement
 * Factory because get needs those two run-time arguments.
 */
package com.mivono.dolphinsconnect.notification;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.mivono.dolphinsconnect.data.repository.ReminderRepository;

import dagger.internal.Provider;

public final class NotificationWorker_Factory {
  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private NotificationWorker_Factory(Provider<ReminderRepository> reminderRepositoryProvider) {
    this.reminderRepositoryProvider = reminderRepositoryProvider;
  }

  /**
   * The repository provider is resolved on every call, so each worker gets whatever instance that
   * provider returns at that moment.
   */
  public NotificationWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, reminderRepositoryProvider.get());
  }

  public static NotificationWorker_Factory create(
      Provider<ReminderRepository> reminderRepositoryProvider) {
    return new NotificationWorker_Factory(reminderRepositoryProvider);
  }

  public static NotificationWorker newInstance(Context context, WorkerParameters params,
      ReminderRepository reminderRepository) {
    return new NotificationWorker(context, params, reminderRepository);
  }
}
