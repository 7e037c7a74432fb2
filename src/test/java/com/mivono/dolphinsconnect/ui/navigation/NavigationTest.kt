/*
 * Drives MainActivity under Robolectric to check its list-detail navigation. On the default narrow
 * window, opening a reminder replaces the list with a full-screen detail that has a back button.
 * On a 900dp-wide window, the list and detail sit side by side, with a placeholder until a
 * reminder is chosen. Recreating the activity at another width keeps the open detail. Folding
 * features injected through the publisher rule decide where the panes split, or collapse them into
 * one.
 */
package com.mivono.dolphinsconnect.ui.navigation

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import androidx.window.testing.layout.FoldingFeature
import androidx.window.testing.layout.WindowLayoutInfoPublisherRule
import com.mivono.dolphinsconnect.AppUiTest
import com.mivono.dolphinsconnect.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
class NavigationTest : AppUiTest() {
    /**
     * Replaces the activity's window-layout source, so the hinge that showHinge publishes reaches
     * the layout.
     */
    @get:Rule
    val windowLayout = WindowLayoutInfoPublisherRule()

    @Before
    fun seedAda() = seed(reminder("Ada", today.minusYears(30).plusDays(5)))

    /**
     * Unlike assertIsDisplayed, this does not fail when nothing matches, so it can check that a
     * text is absent.
     */
    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** A half-opened hinge, 20dp thick, centred 300dp from the window's top left. */
    private fun showHinge(scenario: ActivityScenario<MainActivity>, orientation: FoldingFeature.Orientation) {
        scenario.onActivity {
            // In pixels, the hinge spans 290 to 310 (300 ± 20/2). These equal dp at mdpi.
            val hinge = FoldingFeature(it, center = 300, size = 20, state = FoldingFeature.State.HALF_OPENED, orientation = orientation)
            windowLayout.overrideWindowLayoutInfo(WindowLayoutInfo(listOf(hinge)))
        }
        // Lets Compose recompose with the new window layout before the test measures anything.
        compose.waitForIdle()
    }

    @Test
    fun phoneOpensTheDetailFullScreenAndGoesBack() {
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Ada")
            compose.onNodeWithText("Ada").performClick()
            waitFor("Next birthday")
            // The list's title text is gone, which shows the detail replaced the list rather than
            // sitting beside it.
            assertEquals(false, shows("Birthday Countdown"))
            compose.onNodeWithContentDescription("Back").performClick()
            waitFor("Birthday Countdown")
            assertEquals(false, shows("Next birthday"))
        }
    }

    @Test
    @Config(qualifiers = "w900dp-h600dp")
    fun wideWindowShowsListAndDetailSideBySide() {
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Ada")
            // Before any selection, the detail pane shows this placeholder.
            compose.onNodeWithText("Choose a reminder").assertIsDisplayed()
            compose.onNodeWithText("Ada").performClick()
            waitFor("Next birthday")
            compose.onNodeWithText("Birthday Countdown").assertIsDisplayed()
            assertEquals(false, shows("Choose a reminder"))
            // The detail beside the list has no back button of its own.
            assertEquals(0, compose.onAllNodes(hasContentDescription("Back")).fetchSemanticsNodes().size)
        }
    }

    @Test
    fun widthChangesMoveTheOpenDetailBetweenPaneAndFullScreen() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("Ada")
            compose.onNodeWithText("Ada").performClick()
            waitFor("Next birthday")

            // Changing qualifiers and recreating rebuilds the activity at 900dp wide. The open
            // detail must survive recreation and now appear beside the list.
            RuntimeEnvironment.setQualifiers("w900dp-h600dp")
            scenario.recreate()
            waitFor("Birthday Countdown")
            waitFor("Next birthday")

            // Back to a narrow window, where the restored detail must again fill the screen.
            RuntimeEnvironment.setQualifiers("w320dp-h470dp")
            scenario.recreate()
            waitFor("Next birthday")
            assertEquals(false, shows("Birthday Countdown"))
            // Back from the restored detail returns to the list.
            Espresso.pressBack()
            waitFor("Birthday Countdown")
        }
    }

    @Test
    @Config(qualifiers = "w900dp-h600dp")
    fun verticalHingePutsTheListPaneEdgeAtTheHinge() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("Ada")
            showHinge(scenario, FoldingFeature.Orientation.VERTICAL)
            // The list's top bar ends where the hinge begins (290dp at mdpi), less the bar's own end padding.
            val addRight = compose.onNodeWithContentDescription("Add").getBoundsInRoot().right
            // The upper bound 290dp is where the hinge begins. The lower bound leaves room for the
            // bar's end padding.
            assertTrue("list pane ends at $addRight", addRight in 270.dp..290.dp)
            compose.onNodeWithText("Choose a reminder").assertIsDisplayed()
        }
    }

    @Test
    @Config(qualifiers = "w900dp-h600dp")
    fun horizontalHingeShowsASinglePane() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("Ada")
            showHinge(scenario, FoldingFeature.Orientation.HORIZONTAL)
            // A horizontal hinge gives a single pane even at 900dp wide, so there is no
            // placeholder. Opening a reminder then hides the list.
            assertEquals(false, shows("Choose a reminder"))
            compose.onNodeWithText("Ada").performClick()
            waitFor("Next birthday")
            assertEquals(false, shows("Birthday Countdown"))
        }
    }
}
