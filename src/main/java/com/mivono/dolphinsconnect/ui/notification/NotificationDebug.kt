/*
 * Builds a scrollable debug screen that reports the notification state of this app on the device,
 * then lists the WorkManager jobs tagged with the scheduler's work tag. The system details are
 * gathered once by buildDebugInfo and cached with remember, so they reflect the moment the screen
 * was first composed. The WorkManager query runs asynchronously through produceState: the list
 * starts empty and fills in when the query completes. Each job's name, role and date are read from
 * prefixed tags on that job.
 */
package com.mivono.dolphinsconnect.ui.notification

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.concurrent.futures.await
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.mivono.dolphinsconnect.notification.NotificationScheduler
import com.mivono.dolphinsconnect.ui.layout.ReadingWidth
import com.mivono.dolphinsconnect.ui.navigation.LocalNavigator
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun NotificationDebug() {
    val navController = LocalNavigator.current
    val context = LocalContext.current
    // remember has no keys, so this snapshot is computed once while the screen stays in
    // composition; posting or dismissing notifications will not update it until the screen is
    // reopened.
    val debugInfo = remember {
        buildDebugInfo(context)
    }
    // The producer coroutine starts when this enters composition, and await suspends on the
    // returned future. Assigning value replaces the empty initial list and triggers recomposition.
    val scheduledWork by produceState<List<WorkInfo>>(
        initialValue = emptyList(),
        producer = {
            value = try {
                WorkManager.getInstance(context)
                    .getWorkInfosByTag(NotificationScheduler.WORK_TAG)
                    .await()
            } catch (e: Exception) {
                // Any failure of the query is shown as an empty list, so it looks the same as
                // having no scheduled work.
                emptyList()
            }
        }
    )

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Notification Debug") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                }
            )
        }
    ) { contentPadding ->
        ReadingWidth(
            modifier = Modifier.padding(contentPadding)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
            ) {
                // System notification info
                for (item in debugInfo) {
                    Text(
                        text = item.title,
                        style = MaterialTheme.typography.titleSmall,
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp)
                    )
                    Text(
                        text = item.content,
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                // Scheduled work
                val scheduledCount = scheduledWork.count { it.state == WorkInfo.State.ENQUEUED }
                // The header counts only ENQUEUED jobs against all returned jobs. For example,
                // three enqueued jobs plus two finished or cancelled ones show "(3/5)".
                Text(
                    text = "Scheduled Work ($scheduledCount/${scheduledWork.size})",
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(top = 16.dp, bottom = 4.dp)
                )
                // This branch also shows while the query is still pending, because produceState
                // starts from an empty list.
                if (scheduledWork.isEmpty()) {
                    Text(
                        text = "No scheduled notifications",
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.fillMaxWidth()
                    )
                } else {
                    for (work in scheduledWork) {
                        // Takes the first tag with the prefix; if a job has no such tag, an em
                        // dash is shown instead.
                        val name = work.tags
                            .firstOrNull { it.startsWith("name:") }
                            ?.removePrefix("name:") ?: "—"
                        // The date tag must hold ISO local date-time text for LocalDateTime.parse
                        // to accept it. A parsed value is then formatted in the device locale's
                        // medium style.
                        val date = work.tags
                            .firstOrNull { it.startsWith("date:") }
                            ?.removePrefix("date:")
                            ?.let {
                                try {
                                    LocalDateTime.parse(it).format(
                                        DateTimeFormatter.ofLocalizedDateTime(
                                            FormatStyle.MEDIUM
                                        )
                                    )
                                } catch (e: Exception) {
                                    // Text that cannot be parsed is shown unchanged rather than
                                    // dropped.
                                    it
                                }
                            } ?: "—"
                        val role = work.tags
                            .firstOrNull { it.startsWith("role:") }
                            ?.removePrefix("role:") ?: "—"
                        // Produces one line per job in the form "name · role · date [STATE]", with
                        // an em dash for any missing tag.
                        val text = "$name · $role · $date [${work.state}]"
                        Text(
                            text = text,
                            style = MaterialTheme.typography.bodySmall,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 2.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Returns ordered title and content pairs. The permission, channel and active-notification
 * sections are always present, and the exact-alarm section is added only on Android 12 and later.
 */
private fun buildDebugInfo(context: Context): List<DebugSection> {
    val sections = mutableListOf<DebugSection>()
    val nm = context.getSystemService(Context.NOTIFICATION_SERVICE)
        as NotificationManager

    sections.add(
        DebugSection(
            "Permission",
            if (nm.areNotificationsEnabled()) "Granted" else "Denied"
        )
    )

    // Each channel becomes one line, with importance shown as the raw integer level from
    // NotificationManager.
    val channels = nm.notificationChannels
    sections.add(
        DebugSection(
            "Channels (${channels.size})",
            if (channels.isEmpty()) "No channels created" else channels.joinToString("\n") { ch ->
                "${ch.name} (${ch.id}) — importance: ${ch.importance}"
            }
        )
    )

    // Lists the notifications that are currently showing. postTime is printed as raw epoch
    // milliseconds rather than as a formatted time.
    val active = nm.activeNotifications
    sections.add(
        DebugSection(
            "Active Notifications (${active.size})",
            if (active.isEmpty()) "None" else active.joinToString("\n") { sn ->
                "id=${sn.id}, tag=${sn.tag}, postTime=${sn.postTime}"
            }
        )
    )

    // canScheduleExactAlarms exists only from API level 31 (S). On older versions this section is
    // left out entirely rather than shown as unknown.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        val canExact = alarmManager.canScheduleExactAlarms()
        sections.add(
            DebugSection(
                "Exact Alarm Permission",
                if (canExact) "Granted" else "Denied"
            )
        )
    }

    return sections
}
