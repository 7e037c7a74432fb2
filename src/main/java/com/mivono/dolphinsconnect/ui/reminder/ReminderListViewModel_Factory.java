/*
 * Builds ReminderListViewModel objects from a ReminderRepository provider and a
 * NotificationScheduler provider. Unlike the other reminder view model factories in this package,
 * it takes no SavedStateHandle. create stores the providers, and get resolves both on each call
 * before constructing.
 */
package com.mivono.dolphinsconnect.ui.reminder;

import com.mivono.dolphinsconnect.data.repository.ReminderRepository;
import com.mivono.dolphinsconnect.notification.NotificationScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReminderListViewModel_Factory implements Factory<ReminderListViewModel> {
  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<NotificationScheduler> notificationSchedulerProvider;

  private ReminderListViewModel_Factory(Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<NotificationScheduler> notificationSchedulerProvider) {
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.notificationSchedulerProvider = notificationSchedulerProvider;
  }

  @Override
  public ReminderListViewModel get() {
    // The repository is resolved before the scheduler, matching the constructor, and each call
    // returns a new view model.
    return newInstance(reminderRepositoryProvider.get(), notificationSchedulerProvider.get());
  }

  public static ReminderListViewModel_Factory create(
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<NotificationScheduler> notificationSchedulerProvider) {
    return new ReminderListViewModel_Factory(reminderRepositoryProvider, notificationSchedulerProvider);
  }

  public static ReminderListViewModel newInstance(ReminderRepository reminderRepository,
      NotificationScheduler notificationScheduler) {
    // Callers that already hold both dependencies can construct the view model directly through
    // this method.
    return new ReminderListViewModel(reminderRepository, notificationScheduler);
  }
}
