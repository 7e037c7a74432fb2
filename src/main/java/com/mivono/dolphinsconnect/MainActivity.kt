/*
 * Shows the Compose navigation graph and opens the birthday prompt when an intent carries a
 * reminder id. The screens' view models come from the application's component, which the activity
 * returns as its own. A launch intent is handled once, on a fresh start after the graph exists;
 * later intents arrive through a listener tied to the composition.
 */
package com.mivono.dolphinsconnect

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.core.util.Consumer
import com.mivono.dolphinsconnect.ui.navigation.NavGraph
import com.mivono.dolphinsconnect.ui.navigation.Route
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.first

/**
 * The launcher activity; the app's component is its entry point, so the screens' view models
 * come through it. A notification's tap intent opens the birthday prompt.
 */
class MainActivity : ComponentActivity(), GeneratedComponentManager<Any> {

    /**
     * Returns the application's component, so the activity and the app share one singleton graph.
     */
    override fun generatedComponent(): Any = (application as DolphinsConnectApp).generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                val controller = rememberNavController()
                NavGraph(controller)
                LaunchedEffect(controller) {
                    // Skipped after recreation, where the back stack is restored and the same
                    // intent would push a second prompt.
                    if (savedInstanceState == null) {
                        // NavHost sets the graph in NavGraph's BoxWithConstraints subcomposition,
                        // which may not have run yet; navigating before it throws.
                        controller.currentBackStackEntryFlow.first()
                        openPrompt(controller, intent)
                    }
                }
                DisposableEffect(controller) {
                    val listener = Consumer<Intent> { openPrompt(controller, it) }
                    // Catches intents delivered to the running activity. onDispose removes the
                    // listener so that a discarded controller is never navigated.
                    addOnNewIntentListener(listener)
                    onDispose { removeOnNewIntentListener(listener) }
                }
            }
        }
    }

    private fun openPrompt(controller: NavHostController, intent: Intent?) {
        // A plain launch has no reminder_id and does nothing; a missing role arrives as -1.
        val reminderId = intent?.getStringExtra("reminder_id") ?: return
        controller.navigate(Route.BirthdayPrompt(reminderId, intent.getIntExtra("role", -1)))
    }
}
