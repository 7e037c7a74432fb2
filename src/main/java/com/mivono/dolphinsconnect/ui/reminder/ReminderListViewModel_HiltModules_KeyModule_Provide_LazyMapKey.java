/*
 * Keeps ReminderListViewModel referenced by a typed field and stores its key name as text.
 */
package com.mivono.dolphinsconnect.ui.reminder;

public final class ReminderListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ReminderListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.mivono.dolphinsconnect.ui.reminder.ReminderListViewModel";
}
