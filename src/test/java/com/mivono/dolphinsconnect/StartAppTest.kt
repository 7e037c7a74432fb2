/*
 * Launches MainActivity with the package's launcher intent under Robolectric, waits for the
 * empty-list message, and checks that the title appears once. It then walks the unmerged semantics
 * tree level by level to collect every text on screen. Finally it draws the window's decor view
 * into a bitmap and writes that bitmap as a PNG. NATIVE graphics mode is what lets view.draw
 * produce real pixels.
 */
package com.mivono.dolphinsconnect

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as the launcher would and prints what its first screen shows; the README's start
 * command runs this alone. The screen is saved as target/start-screen.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launcherIntentShowsTheEmptyReminderList() {
        val context = ApplicationProvider.getApplicationContext<DolphinsConnectApp>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // NEW_TASK is added as a launcher would add it. use closes the scenario when the block
        // ends.
        ActivityScenario.launch<MainActivity>(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).use { scenario ->
            compose.waitUntil(5_000) { compose.onAllNodes(hasText("No reminders yet")).fetchSemanticsNodes().isNotEmpty() }
            // single fails if the title appears zero times or more than once.
            compose.onAllNodes(hasText("Birthday Countdown")).fetchSemanticsNodes().single()

            // Each step maps the current level to all of its children. ifEmpty returns null at the
            // leaves, which ends the sequence, so flatten yields the nodes breadth first.
            val texts = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { root ->
                generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }
                    .flatten()
                    .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
                    .map { it.text }
                    .toList()
            }
            println("First screen: " + texts.joinToString(" | "))
            val png = File("target/start-screen.png")
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The bitmap takes the decor view's laid-out size. Drawing happens on the main
                // thread inside onActivity.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // PNG is lossless, so the quality value has no effect on the output.
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("Screenshot: ${png.absolutePath}")
        }
    }
}
