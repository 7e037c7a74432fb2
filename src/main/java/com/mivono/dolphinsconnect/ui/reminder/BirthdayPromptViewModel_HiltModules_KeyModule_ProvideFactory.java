/*
 * Supplies the KeyModule marker through the Factory interface by delegating to KeyModule.provide,
 * so get returns true.
 */
package com.mivono.dolphinsconnect.ui.reminder;

import dagger.internal.Factory;

public final class BirthdayPromptViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BirthdayPromptViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance, created when InstanceHolder is first used.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BirthdayPromptViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BirthdayPromptViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BirthdayPromptViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
