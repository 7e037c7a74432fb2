/*
 * Backs a screen that creates a birthday reminder, or edits one when the navigation route carries
 * an id. In edit mode, `init` loads the stored reminder and copies it into the UI state. Each user
 * action updates that state, and the name and date actions also recompute `isValid`. Saving first
 * checks notification permission on Android 13 and later. If permission is needed, it emits a
 * request event and resumes through `onNotificationPermissionResult`. `save` then builds a
 * `Person` and `Reminder`, writes them, reschedules notifications and emits `NavigateBack` or
 * `ShowError`.
 */
package com.mivono.dolphinsconnect.ui.reminder

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.dolphinsconnect.data.repository.ReminderRepository
import com.mivono.dolphinsconnect.model.AppError
import com.mivono.dolphinsconnect.model.Birthday
import com.mivono.dolphinsconnect.model.Person
import com.mivono.dolphinsconnect.model.Reminder
import com.mivono.dolphinsconnect.notification.NotificationScheduler
import com.mivono.dolphinsconnect.ui.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.LocalTime
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ReminderEditorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val reminderRepository: ReminderRepository,
    private val notificationScheduler: NotificationScheduler,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    private val route = savedStateHandle.toRoute<Route.ReminderEditor>()
    /**
     * A null route id means create mode. `UUID.fromString` throws on a malformed id, which happens
     * while the view model is being constructed.
     */
    private val editId: UUID? = route.id?.let { UUID.fromString(it) }
    /**
     * Set only after a successful load. `save` reuses its person id, reminder id and `createTime`,
     * so an edit overwrites the same record instead of making a new one.
     */
    private var originalReminder: Reminder? = null

    /**
     * `isEditing` is known from the route at once, before the async load finishes.
     */
    private val _uiState = MutableStateFlow(ReminderEditorUiState(isEditing = editId != null))
    val uiState: StateFlow<ReminderEditorUiState> = _uiState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is not delivered later.
     */
    private val _events = MutableSharedFlow<ReminderEditorEvent>()
    val events: SharedFlow<ReminderEditorEvent> = _events.asSharedFlow()

    init {
        editId?.let { id ->
            viewModelScope.launch {
                _uiState.update { it.copy(isLoading = true) }
                // A null result means no reminder has this id, which leads to the `NotFound`
                // branch below.
                val reminder = reminderRepository.findById(id)
                if (reminder != null) {
                    originalReminder = reminder
                    // `isValid` is set true directly here instead of through `validateForm`.
                    _uiState.update {
                        it.copy(
                            name = reminder.person.name,
                            title = reminder.person.title.orEmpty(),
                            calendarType = reminder.person.birthday.calendarType,
                            birthdayDate = reminder.person.birthday.date,
                            isAlertsEnabled = !reminder.isDisabled,
                            daysBeforeAlert = reminder.daysBeforeAlert,
                            alertTime = reminder.alertTime,
                            isEditing = true,
                            isLoading = false,
                            isValid = true,
                        )
                    }
                } else {
                    // Fields keep their defaults, and `isEditing` stays true from construction.
                    _uiState.update { it.copy(isLoading = false, error = AppError.NotFound) }
                }
            }
        }
    }

    fun onAction(action: ReminderEditorAction) {
        when (action) {
            is ReminderEditorAction.OnNameChange -> {
                _uiState.update { it.copy(name = action.name) }
                // Runs after the update, so it checks the new name.
                validateForm()
            }
            is ReminderEditorAction.OnTitleChange -> {
                // Title is optional, so it does not affect validity.
                _uiState.update { it.copy(title = action.title) }
            }
            is ReminderEditorAction.OnCalendarTypeChange -> {
                // Changing the calendar type clears the selected date
                _uiState.update { it.copy(calendarType = action.calendarType, birthdayDate = null) }
                // The date was just cleared, so this always makes the form invalid until a new
                // date is picked.
                validateForm()
            }
            is ReminderEditorAction.OnBirthdayDateChange -> {
                _uiState.update { it.copy(birthdayDate = action.date) }
                validateForm()
            }
            is ReminderEditorAction.OnAlertsEnabledChange -> {
                _uiState.update { it.copy(isAlertsEnabled = action.enabled) }
            }
            is ReminderEditorAction.OnDaysBeforeAlertChange -> {
                _uiState.update { it.copy(daysBeforeAlert = action.days) }
            }
            is ReminderEditorAction.OnAlertTimeChange -> {
                _uiState.update {
                    // `LocalTime.of` throws if the hour is outside 0–23 or the minute outside
                    // 0–59.
                    it.copy(alertTime = LocalTime.of(action.hour, action.minute))
                }
            }
            is ReminderEditorAction.OnSave -> {
                onSave()
            }
            is ReminderEditorAction.OnCancel -> {
                viewModelScope.launch {
                    _events.emit(ReminderEditorEvent.NavigateBack)
                }
            }
        }
    }

    private fun validateForm() {
        _uiState.update {
            // A name of "  " with a date set gives false, because `isNotBlank` ignores whitespace.
            it.copy(isValid = it.name.isNotBlank() && it.birthdayDate != null)
        }
    }

    private fun needsNotificationPermission(): Boolean {
        // Below API 33 there is no runtime notification permission, so no request is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return !manager.areNotificationsEnabled()
    }

    private fun onSave() {
        val state = _uiState.value
        // With alerts off, the permission check is skipped and the reminder saves directly.
        if (state.isAlertsEnabled && needsNotificationPermission()) {
            viewModelScope.launch {
                _events.emit(ReminderEditorEvent.RequestNotificationPermission)
            }
        } else {
            save()
        }
    }

    /**
     * Saves whatever the permission outcome was. Alerts stay enabled as they are in state.
     */
    fun onNotificationPermissionResult() = save()

    private fun save() {
        // State is read once before launching, so edits made after this call are not part of this
        // save.
        val state = _uiState.value
        // Returns silently when no date is set. `isValid` itself is not checked here.
        val birthdayDate = state.birthdayDate ?: return

        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true) }
            try {
                val now = Instant.now()
                // Create mode gets a fresh person id.
                val personId = originalReminder?.person?.id ?: UUID.randomUUID()

                // The title is trimmed and blank becomes null: "  Dr " gives "Dr", and "   " gives
                // null.
                val person = Person(
                    id = personId,
                    name = state.name.trim(),
                    title = state.title.trim().ifBlank { null },
                    birthday = Birthday(date = birthdayDate, calendarType = state.calendarType),
                )

                // `createTime` survives edits, while `updateTime` is always the time of this save.
                val reminder = Reminder(
                    id = originalReminder?.id ?: UUID.randomUUID(),
                    person = person,
                    daysBeforeAlert = state.daysBeforeAlert,
                    alertTime = state.alertTime,
                    isDisabled = !state.isAlertsEnabled,
                    createTime = originalReminder?.createTime ?: now,
                    updateTime = now,
                )

                // The choice between update and create follows the route id, not whether the load
                // succeeded.
                if (editId != null) {
                    reminderRepository.update(reminder)
                } else {
                    reminderRepository.create(reminder)
                }

                // Runs after the write, so rescheduling sees the saved reminder.
                notificationScheduler.reschedule()
                _events.emit(ReminderEditorEvent.NavigateBack)
            } catch (e: Exception) {
                // `isSaving` is reset only on failure. On success, it stays true while the screen
                // navigates back.
                _uiState.update { it.copy(isSaving = false) }
                _events.emit(ReminderEditorEvent.ShowError(AppError.SaveFailed(e)))
            }
        }
    }
}
