/*
 * Bundles a nullable selected id with a callback that takes an id and one that takes nothing.
 */
package com.mivono.dolphinsconnect.ui.navigation

data class ReminderSplitState(
    val selectedId: String?,
    val onSelect: (String) -> Unit,
    val onClear: () -> Unit,
)
