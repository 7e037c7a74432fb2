/*
 * Shows the details of one reminder. ReminderDetail connects a Hilt view model, starts observing
 * the given id, and turns the view model's one-off events into navigation, a back action or a
 * snackbar. ReminderDetailContent is the stateless layout: it renders uiState and reports user
 * input to onAction as ReminderDetailAction values. The open and closed state of the overflow menu
 * and the delete dialog lives only in the content composable, so the view model hears about a
 * deletion only after the dialog is confirmed. Until uiState.reminder is non-null, only the
 * scaffold bars are drawn.
 */
package com.mivono.dolphinsconnect.ui.reminder

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.dolphinsconnect.R
import com.mivono.dolphinsconnect.ui.navigation.LocalNavigator
import com.mivono.dolphinsconnect.ui.navigation.Route
import com.mivono.pebble.LabeledContent
import com.mivono.pebble.LocalItemContentPadding
import com.mivono.pebble.MaterialBarsScaffold
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Section
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun ReminderDetail(
    reminderId: String? = null,
    showBack: Boolean = true,
    onBack: (() -> Unit)? = null,
    viewModel: ReminderDetailViewModel = hiltViewModel(),
) {
    val nav = LocalNavigator.current
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val snackbarHostState = remember { SnackbarHostState() }
    // When no onBack is passed, going back pops the navigator's back stack. The lambda is
    // remembered per navigator, so its identity stays the same across recompositions.
    val effectiveOnBack = onBack ?: remember(nav) { { nav.popBackStack() } }
    // The event collector below is started once and never restarted. Reading the back handler
    // through rememberUpdatedState makes a NavigateBack event call the latest handler, not the one
    // captured at first composition.
    val currentOnBack by rememberUpdatedState(effectiveOnBack)
    // This restarts whenever reminderId or showBack changes, and a null id starts no observation.
    // The second argument is the negation of showBack, so it is true when the screen shows no back
    // button.
    LaunchedEffect(reminderId, showBack) {
        reminderId?.let { viewModel.observe(it, !showBack) }
    }

    // Keyed on Unit, so exactly one collector runs while this composable is in the composition.
    // Events emitted while it is not composed are not collected here.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is ReminderDetailEvent.NavigateToEditor -> nav.navigate(Route.ReminderEditor(event.id))
                is ReminderDetailEvent.NavigateBack -> currentOnBack()
                is ReminderDetailEvent.ShowError -> {
                    // showSnackbar suspends until the snackbar is dismissed or times out. Because
                    // collection is sequential, any later events wait until then.
                    snackbarHostState.showSnackbar(context.getString(event.error.messageId))
                }
            }
        }
    }

    ReminderDetailContent(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onAction = viewModel::onAction,
        onBack = { currentOnBack() },
        showBack = showBack,
    )
}

@Composable
fun ReminderDetailContent(
    uiState: ReminderDetailUiState,
    snackbarHostState: SnackbarHostState,
    onAction: (ReminderDetailAction) -> Unit,
    onBack: () -> Unit,
    showBack: Boolean = true,
) {
    // Both flags use remember rather than rememberSaveable, so an open menu or dialog resets to
    // closed when the composition is recreated.
    var showDeleteDialog by remember { mutableStateOf(false) }
    var menuExpanded by remember { mutableStateOf(false) }

    val reminder = uiState.reminder

    // The title falls back to an empty string while the reminder has not loaded.
    MaterialBarsScaffold(
        topBar = { modifier ->
            PebbleTopBar(
                title = reminder?.person?.title.orEmpty(),
                modifier = modifier,
                onBack = if (showBack) onBack else null,
                backContentDescription = stringResource(R.string.back),
                actions = {
                    IconButton(onClick = { onAction(ReminderDetailAction.OnEditClick) }) {
                        // This only reports the click. Navigation to the editor happens later,
                        // when the view model emits NavigateToEditor.
                        Icon(Icons.Default.Edit, contentDescription = stringResource(R.string.edit))
                    }
                    IconButton(onClick = { menuExpanded = true }) {
                        Icon(Icons.Default.MoreVert, contentDescription = stringResource(R.string.menu))
                    }
                    DropdownMenu(
                        expanded = menuExpanded,
                        onDismissRequest = { menuExpanded = false },
                    ) {
                        // Choosing Delete closes the menu and opens the confirmation dialog. No
                        // action reaches the view model at this point.
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.delete)) },
                            onClick = {
                                menuExpanded = false
                                showDeleteDialog = true
                            },
                            leadingIcon = { Icon(Icons.Default.Delete, contentDescription = null) },
                        )
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { innerPadding ->
        reminder ?: return@MaterialBarsScaffold
        // Execution reaches this line only when the reminder is non-null. With a null reminder,
        // the content area stays empty beneath the bars.
        val person = reminder.person
        // The date is captured once and reused for the age and for every alert-preview row. The
        // screen does not refresh these values if it stays open past midnight.
        val today = remember { LocalDate.now() }

        // The modifier order puts innerPadding inside the scroll container, so the padding scrolls
        // together with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(innerPadding),
        ) {
            // Person info
            Section {
                item {
                    Text(
                        text = person.name,
                        modifier = Modifier.padding(LocalItemContentPadding.current),
                        style = MaterialTheme.typography.headlineSmall,
                    )
                }
                item {
                    LabeledContent(
                        stringResource(R.string.birthday),
                        person.birthday.formatted,
                    )
                }
                item {
                    // The age is computed against the remembered today, not the current clock.
                    LabeledContent(
                        stringResource(R.string.age),
                        stringResource(R.string.years_old, person.birthday.age(today)),
                    )
                }
                item {
                    LabeledContent(
                        stringResource(R.string.calendar),
                        stringResource(person.birthday.calendarType.labelResId),
                    )
                }
            }

            // Schedule
            Section(modifier = Modifier.padding(top = 16.dp)) {
                // A disabled reminder replaces both schedule rows with a single message. The same
                // flag also hides the whole alert-preview section below.
                if (reminder.isDisabled) {
                    item { Text(stringResource(R.string.reminder_disabled)) }
                } else {
                    item {
                        LabeledContent(
                            stringResource(R.string.alert),
                            stringResource(R.string.days_before, reminder.daysBeforeAlert),
                        )
                    }
                    item {
                        LabeledContent(
                            stringResource(R.string.time),
                            reminder.alertTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)),
                        )
                    }
                }
            }

            // Alert preview
            if (!reminder.isDisabled) {
                Section(
                    title = stringResource(R.string.alerts),
                    modifier = Modifier.padding(top = 16.dp),
                ) {
                    item {
                        // The next birthday is derived from the remembered today and formatted as
                        // a long localized date.
                        LabeledContent(
                            stringResource(R.string.next_birthday),
                            person.birthday.next(today)
                                .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)),
                        )
                    }
                    // The first alert comes daysBeforeAlert days before the next birthday. For
                    // example, a next birthday on 10 March with daysBeforeAlert = 3 gives 7 March.
                    item {
                        LabeledContent(
                            stringResource(R.string.first_alert),
                            person.birthday.next(today)
                                .minusDays(reminder.daysBeforeAlert.toLong())
                                .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)),
                        )
                    }
                    // This row uses the same expression as the next-birthday row, so both show the
                    // same date.
                    item {
                        LabeledContent(
                            stringResource(R.string.second_alert),
                            person.birthday.next(today)
                                .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)),
                        )
                    }
                }
            }
        }
    }

    if (showDeleteDialog) {
        // Tapping outside the dialog or pressing Cancel only hides it. Confirm hides it first and
        // then sends OnConfirmDelete; whatever follows, such as a NavigateBack or ShowError event,
        // comes from the view model.
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showDeleteDialog = false
                    onAction(ReminderDetailAction.OnConfirmDelete)
                }) {
                    Text(stringResource(R.string.delete))
                }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }) {
                    Text(stringResource(R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.delete_reminder)) },
            text = { Text(stringResource(R.string.delete_reminder_message)) },
        )
    }
}
