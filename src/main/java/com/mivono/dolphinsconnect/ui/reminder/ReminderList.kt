/*
 * Shows the birthday reminder list with a search bar, add button and debug-only menu. ReminderList
 * collects the view model's state and one-shot events and hands them to the stateless
 * ReminderListContent. ReminderListContent filters reminders by a locally held query, draws one
 * ReminderRow per match, and sends every user action back through onAction. Detail navigation goes
 * to the caller's callback when one is given, which also turns on row selection. Otherwise it goes
 * to the navigator.
 */
package com.mivono.dolphinsconnect.ui.reminder

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Cake
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.dolphinsconnect.BuildConfig
import com.mivono.dolphinsconnect.R
import com.mivono.dolphinsconnect.model.Reminder
import com.mivono.dolphinsconnect.ui.navigation.LocalNavigator
import com.mivono.dolphinsconnect.ui.navigation.Route
import com.mivono.pebble.ContentUnavailable
import com.mivono.pebble.MaterialBarsScaffold
import com.mivono.pebble.SearchTopBar
import java.time.LocalDate

/**
 * Selection mode is on exactly when onOpenReminder is supplied, so a host can show details beside
 * the list and highlight the open row via selectedId.
 */
@Composable
fun ReminderList(
    selectedId: String? = null,
    onOpenReminder: ((String) -> Unit)? = null,
    viewModel: ReminderListViewModel = hiltViewModel(),
) {
    val controller = LocalNavigator.current
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // The effect below runs once for the whole composition, so the latest callback is read through
    // this state; without it a stale lambda from the first composition would be invoked.
    val openReminder by rememberUpdatedState(onOpenReminder)
    // Events are collected only while this composable is composed. Because showSnackbar suspends
    // until the snackbar is dismissed, events that arrive after an error wait until the snackbar
    // is gone.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is ReminderListEvent.NavigateToDetail -> {
                    // invoke on a non-null callback returns Unit, which is never null, so the
                    // navigator is used only when no callback was passed.
                    openReminder?.invoke(event.id.toString())
                        ?: controller.navigate(Route.ReminderDetail(event.id.toString()))
                }
                is ReminderListEvent.NavigateToEditor -> controller.navigate(Route.ReminderEditor())
                is ReminderListEvent.ShowError -> snackbarHostState.showSnackbar(context.getString(event.error.messageId))
            }
        }
    }
    ReminderListContent(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onAction = viewModel::onAction,
        selectedId = selectedId,
        selectionEnabled = onOpenReminder != null,
    )
}

@Composable
fun ReminderListContent(
    uiState: ReminderListUiState,
    snackbarHostState: SnackbarHostState,
    onAction: (ReminderListAction) -> Unit,
    selectedId: String? = null,
    selectionEnabled: Boolean = false,
) {
    val controller = LocalNavigator.current
    // The query is seeded from uiState once and then held locally. It survives configuration
    // changes, and later changes to uiState.searchQuery do not overwrite it.
    var searchQuery by rememberSaveable { mutableStateOf(uiState.searchQuery) }
    var menuExpanded by remember { mutableStateOf(false) }
    // The date is captured once per composition, so day counts are measured against the day the
    // list was first composed.
    val today = remember { LocalDate.now() }

    // Recomputed only when the list or the query changes. A blank or whitespace-only query returns
    // the full list. Otherwise a reminder matches on name or title, ignoring case; a null title
    // never matches. For example, "an" keeps a person named "Anna".
    val filteredReminders = remember(uiState.reminders, searchQuery) {
        if (searchQuery.isBlank()) uiState.reminders
        else uiState.reminders.filter { r ->
            r.person.name.contains(searchQuery, ignoreCase = true) ||
                (r.person.title?.contains(searchQuery, ignoreCase = true) == true)
        }
    }

    MaterialBarsScaffold(
        topBar = { topBarModifier ->
            SearchTopBar(
                title = stringResource(R.string.birthday_countdown),
                value = searchQuery,
                onValueChange = { query -> searchQuery = query; onAction(ReminderListAction.OnSearchQueryChange(query)) },
                modifier = topBarModifier,
                actions = {
                    // Debug-only overflow menu
                    if (BuildConfig.DEBUG) {
                        // The Box anchors the dropdown so it opens at the overflow button.
                        Box {
                            IconButton(onClick = { menuExpanded = true }) {
                                Icon(Icons.Default.MoreVert, contentDescription = null)
                            }
                            DropdownMenu(
                                expanded = menuExpanded,
                                onDismissRequest = { menuExpanded = false },
                            ) {
                                // The label joins the title and description strings with a single
                                // space.
                                DropdownMenuItem(
                                    text = { Text(stringResource(R.string.notification_debug_item_title) + " " + stringResource(R.string.notification_debug_item_description)) },
                                    onClick = {
                                        menuExpanded = false
                                        controller.navigate(Route.NotificationDebug)
                                    },
                                )
                                // The item stays disabled while samples are being added, so
                                // repeated taps cannot start another add.
                                DropdownMenuItem(
                                    text = { Text(stringResource(R.string.add_samples)) },
                                    onClick = { menuExpanded = false; onAction(ReminderListAction.OnAddSamples) },
                                    enabled = !uiState.isAddingSamples,
                                )
                            }
                        }
                    }
                    IconButton(onClick = { onAction(ReminderListAction.OnAddClick) }) {
                        Icon(Icons.Default.Add, contentDescription = stringResource(R.string.add))
                    }
                },
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = innerPadding) {
                // Rows are keyed by id string so each row keeps its identity as filtering changes.
                // Lazy list keys must be unique, so duplicate ids would fail here.
                items(filteredReminders, key = { it.id.toString() }) { reminder ->
                    val isSelected = selectionEnabled && reminder.id.toString() == selectedId
                    ReminderRow(
                        reminder = reminder,
                        today = today,
                        selected = isSelected,
                        selectionEnabled = selectionEnabled,
                        onClick = { onAction(ReminderListAction.OnReminderClick(reminder.id)) },
                    )
                    HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
                }
            }
            // The empty message is suppressed while loading, so it does not flash before data
            // arrives. A non-blank query shows "no results" rather than "no reminders yet".
            if (!uiState.isLoading && filteredReminders.isEmpty()) {
                val (icon, text) = if (searchQuery.isNotBlank()) {
                    Icons.Default.Search to stringResource(R.string.no_results)
                } else {
                    Icons.Default.Cake to stringResource(R.string.no_reminders_yet)
                }
                // Padding is applied after centering, so the message stays clear of the bars.
                ContentUnavailable(
                    text = text,
                    modifier = Modifier.align(Alignment.Center).padding(innerPadding),
                    imageVector = icon,
                )
            }
        }
    }
}

@Composable
internal fun ReminderRow(
    reminder: Reminder,
    today: LocalDate,
    selected: Boolean,
    selectionEnabled: Boolean,
    onClick: () -> Unit,
) {
    // A value of 0 means the birthday is today, which switches the row to its highlighted form.
    val daysUntil = reminder.person.birthday.daysUntilNext(today)
    val isToday = daysUntil == 0
    // The title, when present, is shown instead of the person's name.
    val displayName = reminder.person.title ?: reminder.person.name
    // The background comes before the click modifier and the padding, so the selection highlight
    // and the touch area cover the whole padded row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (selected) Modifier.background(MaterialTheme.colorScheme.secondaryContainer)
                else Modifier
            )
            .then(
                if (selectionEnabled) {
                    // selectable reports the selected state to accessibility services. Outside
                    // selection mode a plain click is enough.
                    Modifier.selectable(selected = selected, role = Role.Button, onClick = onClick)
                } else {
                    Modifier.clickable(onClick = onClick)
                }
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The weight gives the name all remaining width, which keeps the count pinned to the right
        // edge.
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            if (isToday) {
                Icon(
                    Icons.Default.Cake,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.padding(end = 8.dp),
                )
            }
            Text(text = displayName, style = MaterialTheme.typography.titleLarge)
        }
        // For example, daysUntil = 5 formats days_count with 5, while 0 shows the "today" string.
        val text = if (isToday) stringResource(R.string.today)
        else stringResource(R.string.days_count, daysUntil)
        // The monospace font keeps digit widths equal, so counts line up from row to row. The
        // primary colour matches the cake icon on today's birthdays.
        Text(
            text = text,
            style = MaterialTheme.typography.titleLarge,
            fontFamily = FontFamily.Monospace,
            color = if (isToday) MaterialTheme.colorScheme.primary
            else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
