/*
 * Builds BirthdayPromptViewModel objects from a SavedStateHandle provider and a ReminderRepository
 * provider. create only stores the providers, get resolves both on each call, and newInstance
 * passes them straight to the constructor.
 */
package com.mivono.dolphinsconnect.ui.reminder;

import androidx.lifecycle.SavedStateHandle;

import com.mivono.dolphinsconnect.data.repository.ReminderRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BirthdayPromptViewModel_Factory implements Factory<BirthdayPromptViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private BirthdayPromptViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ReminderRepository> reminderRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
  }

  @Override
  public BirthdayPromptViewModel get() {
    // The SavedStateHandle is resolved first, matching the constructor's argument order, and each
    // call yields a new view model tied to whichever handle the provider returns.
    return newInstance(savedStateHandleProvider.get(), reminderRepositoryProvider.get());
  }

  public static BirthdayPromptViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ReminderRepository> reminderRepositoryProvider) {
    return new BirthdayPromptViewModel_Factory(savedStateHandleProvider, reminderRepositoryProvider);
  }

  public static BirthdayPromptViewModel newInstance(SavedStateHandle savedStateHandle,
      ReminderRepository reminderRepository) {
    return new BirthdayPromptViewModel(savedStateHandle, reminderRepository);
  }
}
