/*
 * Keeps BirthdayPromptViewModel referenced by a typed field and stores its key name as text.
 */
package com.mivono.dolphinsconnect.ui.reminder;

public final class BirthdayPromptViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BirthdayPromptViewModel keepFieldType;

  public static String lazyClassKeyName = "com.mivono.dolphinsconnect.ui.reminder.BirthdayPromptViewModel";
}
