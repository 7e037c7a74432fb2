/*
 * Adds ReminderEditorViewModel to two class-keyed multibinding maps. KeyModule records a true
 * marker under the class, and BindsModule maps the same class key to the ViewModel binding.
 */
package com.mivono.dolphinsconnect.ui.reminder;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReminderEditorViewModel_HiltModules {
  private ReminderEditorViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReminderEditorViewModel.class)
    public static boolean provide() {
      // The value carries no data and only marks that this key exists.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReminderEditorViewModel.class)
    public abstract ViewModel binds(ReminderEditorViewModel vm);
  }
}
