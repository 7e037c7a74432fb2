/*
 * Holds one stored composable lambda per screen, each typed to match the content parameter of a
 * navigation-compose destination, receiving the animated scope and the back stack entry. Every
 * lambda ignores the entry and calls its screen with no arguments, so no screen gets route
 * arguments through this path.
 */
package com.mivono.dolphinsconnect.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.mivono.dolphinsconnect.ui.notification.NotificationDebug
import com.mivono.dolphinsconnect.ui.reminder.BirthdayPrompt
import com.mivono.dolphinsconnect.ui.reminder.ReminderDetail
import com.mivono.dolphinsconnect.ui.reminder.ReminderEditor

// Screen content shown for each navigation destination.
internal object ComposableSingletons {
    /**
     * Stored as vals in an object, so each access returns the same lambda instance instead of
     * building a new one.
     */
    internal val reminderHomeContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            ReminderHome()
        }

    internal val reminderDetailContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            ReminderDetail()
        }

    internal val reminderEditorContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            ReminderEditor()
        }

    internal val notificationDebugContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            NotificationDebug()
        }

    internal val birthdayPromptContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            BirthdayPrompt()
        }
}
