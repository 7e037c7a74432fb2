/*
 * Renders the screen for creating or editing a reminder. ReminderEditor gets the view model,
 * observes its uiState and its one-off events, and passes the state and an action callback to
 * ReminderEditorContent. ReminderEditorContent draws the form and reports every edit as a
 * ReminderEditorAction. Its only local state is whether the birthday or time dialog is open.
 * Events flow the other way through ReminderEditorEventCollector, and the result of the
 * notification permission request is reported back to the view model.
 */
package com.mivono.dolphinsconnect.ui.reminder

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.dolphinsconnect.R
import com.mivono.dolphinsconnect.model.Birthday
import com.mivono.dolphinsconnect.model.CalendarType
import com.mivono.dolphinsconnect.model.Reminder
import com.mivono.dolphinsconnect.model.decorationFor
import com.mivono.dolphinsconnect.model.headerDecorationFor
import com.mivono.dolphinsconnect.model.yearDecorationFor
import com.mivono.dolphinsconnect.ui.layout.ReadingWidth
import com.mivono.dolphinsconnect.ui.navigation.LocalNavigator
import com.mivono.pebble.CalendarDatePicker
import com.mivono.pebble.LabeledValueButton
import com.mivono.pebble.MaterialBarsScaffold
import com.mivono.pebble.PebbleTopBar
import com.mivono.pebble.Picker
import com.mivono.pebble.PlainTextField
import com.mivono.pebble.Section
import com.mivono.pebble.Toggle
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun ReminderEditor(
    viewModel: ReminderEditorViewModel = hiltViewModel()
) {
    val navigator = LocalNavigator.current
    val context = LocalContext.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so a
    // hidden screen does not recompose on state changes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val snackbarHostState = remember { SnackbarHostState() }
    // The granted flag from the permission dialog is not forwarded. The view model is only told
    // that the request has finished and must work out the outcome itself.
    val notificationPermissionLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { viewModel.onNotificationPermissionResult() }
        )

    // Keying on Unit starts the collection once, when ReminderEditor enters composition, and
    // cancels it when it leaves. The collector therefore keeps the navigator, launcher, snackbar
    // state and context captured at that first composition.
    LaunchedEffect(Unit) {
        viewModel.events.collect(
            ReminderEditorEventCollector(
                navigator,
                notificationPermissionLauncher,
                snackbarHostState,
                context
            )
        )
    }

    // ReminderEditorContent receives everything through parameters, so it can render any
    // ReminderEditorUiState without a view model.
    ReminderEditorContent(uiState, snackbarHostState, viewModel::onAction)
}

/**
 * Sends user input only through onAction and never changes uiState directly. Every displayed value
 * comes back from the view model after an action has been handled.
 */
@Composable
fun ReminderEditorContent(
    uiState: ReminderEditorUiState,
    snackbarHostState: SnackbarHostState,
    onAction: (ReminderEditorAction) -> Unit
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // These flags use remember rather than rememberSaveable, so an open dialog closes after a
    // configuration change. Neither flag is part of uiState.
    var isShowingBirthdayPicker by remember { mutableStateOf(false) }
    var isShowingTimePicker by remember { mutableStateOf(false) }

    MaterialBarsScaffold(
        topBar = {
            PebbleTopBar(
                title = if (uiState.isEditing) stringResource(R.string.edit)
                else stringResource(R.string.new_reminder),
                modifier = it,
                onBack = {
                    focusManager.clearFocus()
                    onAction(ReminderEditorAction.OnCancel)
                },
                backLabel = stringResource(R.string.cancel),
                actions = {
                    if (uiState.isSaving) {
                        // The spinner appears beside Save while a save is in flight. During that
                        // time the Save button is also disabled, so a second save cannot start,
                        // and it stays disabled while uiState.isValid is false.
                        CircularProgressIndicator(
                            modifier = Modifier.padding(end = 16.dp)
                        )
                    }

                    TextButton(
                        onClick = {
                            focusManager.clearFocus()
                            onAction(ReminderEditorAction.OnSave)
                        },
                        enabled = uiState.isValid && uiState.isSaving.not()
                    ) {
                        Text(stringResource(R.string.save))
                    }
                }
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        }
    ) { innerPadding ->
        ReadingWidth {
            // verticalScroll comes before padding(innerPadding), so the inset sits inside the
            // scrolling content. The form can scroll under the bars while its first and last items
            // still clear them.
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(innerPadding)
            ) {
                // This section is always shown. Full name is marked required, while the title is
                // optional.
                Section {
                    item {
                        PlainTextField(
                            value = uiState.name,
                            onValueChange = { onAction(ReminderEditorAction.OnNameChange(it)) },
                            labelTop = stringResource(R.string.full_name),
                            required = true
                        )
                    }

                    item {
                        PlainTextField(
                            value = uiState.title,
                            onValueChange = { onAction(ReminderEditorAction.OnTitleChange(it)) },
                            labelTop = stringResource(R.string.title_optional),
                            required = false
                        )
                    }

                    // Every CalendarType entry is offered. Both the current value and the option
                    // labels are resolved through the same labelResId.
                    item {
                        Picker(
                            label = stringResource(R.string.calendar),
                            value = stringResource(uiState.calendarType.labelResId),
                            options = CalendarType.entries,
                            optionToString = { context.getString(it.labelResId) },
                            onValueChange = {
                                focusManager.clearFocus()
                                onAction(ReminderEditorAction.OnCalendarTypeChange(it))
                            }
                        )
                    }

                    // Tapping the button only opens the date dialog. The date is sent as an action
                    // only when the dialog is confirmed.
                    item {
                        LabeledValueButton(
                            label = stringResource(R.string.birthday),
                            value = uiState.birthdayDate?.let {
                                // The stored date is formatted through Birthday together with the
                                // selected calendar type, so changing the calendar reformats the
                                // same date. A null date shows the not_set text.
                                Birthday(it, uiState.calendarType).formatted
                            } ?: stringResource(R.string.not_set),
                            onClick = {
                                focusManager.clearFocus()
                                isShowingBirthdayPicker = true
                            }
                        )
                    }

                    // Turning alerts on or off shows or hides the alert section below, because
                    // that section reads uiState.isAlertsEnabled.
                    item {
                        Toggle(
                            label = stringResource(R.string.alerts),
                            isChecked = uiState.isAlertsEnabled,
                            onCheckedChange = {
                                focusManager.clearFocus()
                                onAction(ReminderEditorAction.OnAlertsEnabledChange(it))
                            }
                        )
                    }
                }

                // When alerts are off, the days-before and time values stay in uiState. They are
                // just not shown.
                if (uiState.isAlertsEnabled) {
                    Section(
                        Modifier.padding(top = 16.dp),
                        header = { Text(stringResource(R.string.alerts)) }
                    ) {
                        item {
                            // The format string is resolved once here and then applied with
                            // String.format to each option. For example, option 3 is passed as the
                            // single format argument. The current value uses the separate
                            // days_before resource instead.
                            val daysBeforeFormat = stringResource(R.string.days_before_format)
                            Picker(
                                label = stringResource(R.string.alert),
                                value = stringResource(R.string.days_before, uiState.daysBeforeAlert),
                                options = Reminder.DAYS_BEFORE_ALERT_OPTIONS,
                                optionToString = { String.format(daysBeforeFormat, it) },
                                onValueChange = {
                                    focusManager.clearFocus()
                                    onAction(ReminderEditorAction.OnDaysBeforeAlertChange(it))
                                }
                            )
                        }

                        item {
                            // FormatStyle.SHORT follows the device locale. For example, 14:30
                            // appears as "2:30 PM" under US English and as "14:30" under many
                            // other locales.
                            LabeledValueButton(
                                label = stringResource(R.string.time),
                                value = uiState.alertTime.format(
                                    DateTimeFormatter.ofLocalizedTime(
                                        FormatStyle.SHORT
                                    )
                                ),
                                onClick = {
                                    focusManager.clearFocus()
                                    isShowingTimePicker = true
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    // Dismissing the dialog only hides it. Confirming sends the picked date first and then hides
    // the dialog. Each day, header and year decoration is delegated to the selected calendar type,
    // so the picker matches the chosen calendar.
    if (isShowingBirthdayPicker) {
        CalendarDatePicker(
            initialLocalDate = uiState.birthdayDate,
            onDismissRequest = { isShowingBirthdayPicker = false },
            onConfirm = {
                onAction(ReminderEditorAction.OnBirthdayDateChange(it))
                isShowingBirthdayPicker = false
            },
            dayDecoration = {
                uiState.calendarType.decorationFor(it)
            },
            headerDecoration = {
                uiState.calendarType.headerDecorationFor(it)
            },
            yearDecoration = {
                uiState.calendarType.yearDecorationFor(it)
            }
        )
    }

    if (isShowingTimePicker) {
        // This state is created inside the if block. It is therefore rebuilt from the current
        // alertTime every time the dialog opens, and it is discarded on cancel.
        val timePickerState = rememberTimePickerState(
            initialHour = uiState.alertTime.hour,
            initialMinute = uiState.alertTime.minute
        )

        // Only the confirm button sends OnAlertTimeChange, carrying the picker's hour (24-hour)
        // and minute. Cancel and outside dismissal leave uiState.alertTime unchanged.
        AlertDialog(
            text = {
                TimePicker(timePickerState)
            },
            onDismissRequest = { isShowingTimePicker = false },
            dismissButton = {
                TextButton(onClick = { isShowingTimePicker = false }) {
                    Text(stringResource(R.string.cancel))
                }
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        onAction(
                            ReminderEditorAction.OnAlertTimeChange(
                                timePickerState.hour,
                                timePickerState.minute
                            )
                        )
                        isShowingTimePicker = false
                    }
                ) {
                    Text(stringResource(R.string.ok))
                }
            },
            title = {
                Text(
                    text = stringResource(R.string.select_time),
                    modifier = Modifier.padding(24.dp)
                )
            }
        )
    }
}
