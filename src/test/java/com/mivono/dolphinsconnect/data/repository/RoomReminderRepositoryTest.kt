/*
 * Tests the repository against the Room database the app builds. One test walks through create,
 * find, update and delete, counting person rows to see that deleting a reminder also removes its
 * person. The other collects observeAll on a background dispatcher into an unbounded channel and
 * waits for each expected list as changes land.
 */
package com.mivono.dolphinsconnect.data.repository

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mivono.dolphinsconnect.data.local.AppDatabase
import com.mivono.dolphinsconnect.di.DatabaseModule
import com.mivono.dolphinsconnect.model.Birthday
import com.mivono.dolphinsconnect.model.CalendarType
import com.mivono.dolphinsconnect.model.Person
import com.mivono.dolphinsconnect.model.Reminder
import com.mivono.dolphinsconnect.testApp
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** RoomReminderRepository on the app's real Room database. */
@RunWith(AndroidJUnit4::class)
class RoomReminderRepositoryTest {
    /**
     * Each test instance gets a new database handle, closed by close after the test.
     */
    private val db: AppDatabase = DatabaseModule.provideDatabase(testApp())
    private val repo = RoomReminderRepository(db.reminderDao(), db.personDao())

    @After
    fun close() = db.close()

    /**
     * Every field is set away from a bare value, so a field lost in storage breaks the equality
     * checks. createdAt decides the newest-first order.
     */
    private fun reminder(name: String, createdAt: Long) = Reminder(
        person = Person(name = name, title = "Dr.", birthday = Birthday(LocalDate.of(1990, 5, 15), CalendarType.CHINESE)),
        daysBeforeAlert = 3,
        alertTime = LocalTime.of(9, 30),
        isDisabled = true,
        createTime = Instant.ofEpochMilli(createdAt),
        updateTime = Instant.ofEpochMilli(createdAt),
    )

    private fun personCount() =
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM person").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun createFindUpdateAndDeleteWithItsPerson() = runBlocking {
        val a = reminder("Ada", 1_000)
        val b = reminder("Bob", 2_000)
        repo.create(a)
        repo.create(b)
        assertEquals(a, repo.findById(a.id))
        // An unknown id gives null rather than throwing.
        assertNull(repo.findById(UUID.randomUUID()))

        // The edit changes person fields, including clearing the title to null, together with
        // reminder fields.
        val edited = a.copy(person = a.person.copy(name = "Ada L.", title = null), daysBeforeAlert = 5, isDisabled = false)
        repo.update(edited)
        assertEquals(edited, repo.findById(a.id))

        // Deleting an unknown id leaves both persons in place.
        repo.delete(UUID.randomUUID())
        assertEquals(2, personCount())
        repo.delete(a.id)
        assertNull(repo.findById(a.id))
        // Only one person remains, so the deleted reminder's person went with it.
        assertEquals(1, personCount())
        assertEquals(b, repo.findById(b.id))
    }

    @Test
    fun observeAllEmitsNewestFirstAndAgainOnEachChange() = runBlocking {
        val emissions = Channel<List<Reminder>>(Channel.UNLIMITED)
        // Dispatchers.Default keeps collection off the runBlocking thread, which performs the
        // writes. UNLIMITED means send never suspends.
        val job = launch(Dispatchers.Default) { repo.observeAll().collect { emissions.send(it) } }
        // Skips intermediate emissions until one equals expected; withTimeout fails the test after
        // 5 seconds.
        suspend fun awaitList(expected: List<Reminder>) = withTimeout(5_000) {
            var last = emissions.receive()
            while (last != expected) last = emissions.receive()
        }
        awaitList(emptyList())
        val a = reminder("Ada", 1_000)
        val b = reminder("Bob", 2_000)
        repo.create(a)
        awaitList(listOf(a))
        repo.create(b)
        // b was created later (2000 ms against 1000 ms), so it comes first.
        awaitList(listOf(b, a))
        val renamed = a.copy(person = a.person.copy(name = "Ada L."))
        repo.update(renamed)
        // Renaming the person emits a new list, and the order stays by create time.
        awaitList(listOf(b, renamed))
        repo.delete(b.id)
        awaitList(listOf(renamed))
        // Cancelled so runBlocking can return; otherwise the collector would keep it waiting.
        job.cancel()
    }
}
