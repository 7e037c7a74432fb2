/*
 * Defines a closed set of serializable route types, some of which carry reminder ids as arguments.
 */
package com.mivono.dolphinsconnect.ui.navigation

import kotlinx.serialization.Serializable

sealed interface Route {
    @Serializable
    data object ReminderList : Route

    /**
     * The id defaults to null, so this route can be built without an id.
     */
    @Serializable
    data class ReminderEditor(val id: String? = null) : Route

    @Serializable
    data class ReminderDetail(val id: String) : Route

    @Serializable
    data object NotificationDebug : Route

    @Serializable
    data class BirthdayPrompt(
        val reminderId: String,
        val role: Int,
    ) : Route
}
