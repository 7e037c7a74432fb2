/*
 * Builds ReminderEditorViewModel objects from four providers: a SavedStateHandle, a
 * ReminderRepository, a NotificationScheduler and an Android Context. create only stores the
 * providers, so nothing is resolved until get runs. get resolves all four on every call and passes
 * them to newInstance, which calls the constructor directly. This is the only view model factory
 * here that also takes a Context alongside the scheduler.
 */
package com.mivono.dolphinsconnect.ui.reminder;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.dolphinsconnect.data.repository.ReminderRepository;
import com.mivono.dolphinsconnect.notification.NotificationScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReminderEditorViewModel_Factory implements Factory<ReminderEditorViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<NotificationScheduler> notificationSchedulerProvider;

  /**
   * The Context has the same type that NotificationScheduler_Factory uses, so both can be served
   * by one Context binding.
   */
  private final Provider<Context> contextProvider;

  private ReminderEditorViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<NotificationScheduler> notificationSchedulerProvider,
      Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.notificationSchedulerProvider = notificationSchedulerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReminderEditorViewModel get() {
    // The providers are resolved in constructor order: handle, repository, scheduler, context.
    // Reordering these would not compile unless the constructor's parameter types changed to
    // match.
    return newInstance(savedStateHandleProvider.get(), reminderRepositoryProvider.get(), notificationSchedulerProvider.get(), contextProvider.get());
  }

  public static ReminderEditorViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<NotificationScheduler> notificationSchedulerProvider,
      Provider<Context> contextProvider) {
    return new ReminderEditorViewModel_Factory(savedStateHandleProvider, reminderRepositoryProvider, notificationSchedulerProvider, contextProvider);
  }

  public static ReminderEditorViewModel newInstance(SavedStateHandle savedStateHandle,
      ReminderRepository reminderRepository, NotificationScheduler notificationScheduler,
      Context context) {
    // Callers that already hold all four dependencies can use this to skip the providers.
    return new ReminderEditorViewModel(savedStateHandle, reminderRepository, notificationScheduler, context);
  }
}
