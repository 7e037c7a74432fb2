/*
 * Keeps ReminderEditorViewModel referenced by a typed field and stores its key name as text.
 */
package com.mivono.dolphinsconnect.ui.reminder;

public final class ReminderEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ReminderEditorViewModel keepFieldType;

  public static String lazyClassKeyName = "com.mivono.dolphinsconnect.ui.reminder.ReminderEditorViewModel";
}
