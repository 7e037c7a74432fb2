/*
 * Base class for the app's Compose UI tests. Subclasses seed reminders through withRepository
 * before calling launch, which starts MainActivity and waits for the list title; they then drive
 * the screen with the finders here. The empty compose rule attaches to whatever activity the
 * scenario starts, and closeActivity closes that scenario after each test. alerts and tag read the
 * scheduled notification work back from WorkManager by its tag.
 */
package com.mivono.dolphinsconnect

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.mivono.dolphinsconnect.model.Birthday
import com.mivono.dolphinsconnect.model.CalendarType
import com.mivono.dolphinsconnect.model.Person
import com.mivono.dolphinsconnect.model.Reminder
import com.mivono.dolphinsconnect.notification.NotificationScheduler
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Rule

/** Shared setup: the app on the test WorkManager, reminders seeded before launch, finders. */
abstract class AppUiTest {
    /**
     * createEmptyComposeRule starts no activity itself, so node lookups only work after launch has
     * run.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * testApp runs while the test instance is built, so the test WorkManager is in place before
     * any seed or launch.
     */
    val app: DolphinsConnectApp = testApp()
    val today: LocalDate = LocalDate.now()
    /**
     * Null until launch, so a test that never launches leaves nothing to close.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun closeActivity() {
        scenario?.close()
    }

    /**
     * Both timestamps take created, so a new reminder looks never updated. Tests order stored
     * reminders by passing distinct created values.
     */
    fun reminder(
        name: String,
        birthday: LocalDate,
        title: String? = null,
        daysBefore: Int = Reminder.DEFAULT_DAYS_BEFORE_ALERT,
        time: LocalTime = Reminder.DEFAULT_ALERT_TIME,
        disabled: Boolean = false,
        created: Instant = Instant.now(),
    ) = Reminder(
        person = Person(name = name, title = title, birthday = Birthday(birthday, CalendarType.GREGORIAN)),
        daysBeforeAlert = daysBefore,
        alertTime = time,
        isDisabled = disabled,
        createTime = created,
        updateTime = created,
    )

    /** Seeds [reminders] (call before [launch]: the app's own instance sees them when it opens). */
    fun seed(vararg reminders: Reminder) = withRepository(app) { repo -> reminders.forEach { repo.create(it) } }

    /**
     * Takes only the first emission of observeAll, which is the stored list at that moment.
     */
    fun storedReminders(): List<Reminder> = withRepository(app) { it.observeAll().first() }

    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // The list title appearing marks that the first screen has composed.
        waitFor("Birthday Countdown")
    }

    /**
     * Polls for up to 10 seconds until at least one node has the text. waitUntil throws on
     * timeout, which fails the test.
     */
    fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    fun waitGone(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    /** The n-th text field on screen (editor: 0 name, 1 title; list: 0 search). */
    fun field(index: Int = 0): SemanticsNodeInteraction = compose.onAllNodes(hasSetTextAction())[index]

    /**
     * get blocks on WorkManager's future. Only work in the given state counts, so by default
     * finished or cancelled alerts drop out.
     */
    fun alerts(state: WorkInfo.State = WorkInfo.State.ENQUEUED): List<WorkInfo> =
        WorkManager.getInstance(app).getWorkInfosByTag(NotificationScheduler.WORK_TAG).get()
            .filter { it.state == state }

    /**
     * Tags carry values as prefix:value; the tag role:PRIMARY with prefix role gives PRIMARY. The
     * result is null when no tag has the prefix.
     */
    fun WorkInfo.tag(prefix: String): String? =
        tags.firstOrNull { it.startsWith("$prefix:") }?.removePrefix("$prefix:")

    /** A button with neither text nor description: the list's debug overflow icon has no label. */
    val unlabelledButton = SemanticsMatcher("unlabelled button") {
        // All three checks must hold, so a button labelled by either text or a content description
        // never matches.
        it.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
            it.config.getOrNull(SemanticsProperties.ContentDescription).isNullOrEmpty() &&
            it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty()
    }
}
