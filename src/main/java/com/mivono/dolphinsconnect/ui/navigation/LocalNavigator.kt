/*
 * Shares a NavHostController down the composition; reading it without a provider throws.
 */
package com.mivono.dolphinsconnect.ui.navigation

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController

val LocalNavigator = staticCompositionLocalOf<NavHostController> { error("No NavHostController provided.") }
