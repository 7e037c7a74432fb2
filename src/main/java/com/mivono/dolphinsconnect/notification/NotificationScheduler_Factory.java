/*
 * Builds NotificationScheduler objects from a ReminderRepository provider and an Android Context
 * provider. create only stores the providers, and get resolves both on every call before passing
 * them to newInstance, which calls the constructor directly.
 */
package com.mivono.dolphinsconnect.notification;

import android.content.Context;

import com.mivono.dolphinsconnect.data.repository.ReminderRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationScheduler_Factory implements Factory<NotificationScheduler> {
  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<Context> contextProvider;

  private NotificationScheduler_Factory(Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<Context> contextProvider) {
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationScheduler get() {
    // The repository is resolved before the Context, matching the constructor's argument order,
    // and every call returns a new scheduler.
    return newInstance(reminderRepositoryProvider.get(), contextProvider.get());
  }

  public static NotificationScheduler_Factory create(
      Provider<ReminderRepository> reminderRepositoryProvider, Provider<Context> contextProvider) {
    return new NotificationScheduler_Factory(reminderRepositoryProvider, contextProvider);
  }

  public static NotificationScheduler newInstance(ReminderRepository reminderRepository,
      Context context) {
    return new NotificationScheduler(reminderRepository, context);
  }
}
