/*
 * Builds ReminderDetailViewModel objects from three providers: a SavedStateHandle, a
 * ReminderRepository and a NotificationScheduler. create only stores the providers without
 * resolving them. get resolves all three on each call and hands them to newInstance, which calls
 * the constructor directly. The scheduler provider is itself served by
 * NotificationScheduler_Factory when wired that way, so building this view model can also build a
 * scheduler.
 */
package com.mivono.dolphinsconnect.ui.reminder;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.dolphinsconnect.data.repository.ReminderRepository;
import com.mivono.dolphinsconnect.notification.NotificationScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReminderDetailViewModel_Factory implements Factory<ReminderDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<NotificationScheduler> notificationSchedulerProvider;

  private ReminderDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<NotificationScheduler> notificationSchedulerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.notificationSchedulerProvider = notificationSchedulerProvider;
  }

  @Override
  public ReminderDetailViewModel get() {
    // Each provider is resolved in constructor-argument order: handle, then repository, then
    // scheduler. A new view model is returned on every call.
    return newInstance(savedStateHandleProvider.get(), reminderRepositoryProvider.get(), notificationSchedulerProvider.get());
  }

  public static ReminderDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<NotificationScheduler> notificationSchedulerProvider) {
    return new ReminderDetailViewModel_Factory(savedStateHandleProvider, reminderRepositoryProvider, notificationSchedulerProvider);
  }

  public static ReminderDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      ReminderRepository reminderRepository, NotificationScheduler notificationScheduler) {
    // Callers that already hold the three dependencies can use this to bypass the providers.
    return new ReminderDetailViewModel(savedStateHandle, reminderRepository, notificationScheduler);
  }
}
