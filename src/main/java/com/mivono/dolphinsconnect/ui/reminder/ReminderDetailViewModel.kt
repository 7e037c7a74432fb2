package com.mivono.dolphinsconnect.ui.reminder

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.dolphinsconnect.data.repository.ReminderRepository
import com.mivono.dolphinsconnect.model.AppError
import com.mivono.dolphinsconnect.notification.NotificationScheduler
import com.mivono.dolphinsconnect.ui.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ReminderDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val reminderRepository: ReminderRepository,
    private val notificationScheduler: NotificationScheduler,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ReminderDetailUiState())
    val uiState: StateFlow<ReminderDetailUiState> = _uiState.asStateFlow()

    /**
     * No replay or buffer, so an event emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<ReminderDetailEvent>()
    val events: SharedFlow<ReminderDetailEvent> = _events.asSharedFlow()

    private var observingId: UUID? = null
    private var observeJob: Job? = null

    init {
        // A missing or undecodable route leaves the screen idle until observe is called.
        val routeId = runCatching { savedStateHandle.toRoute<Route.ReminderDetail>().id }.getOrNull()
        if (routeId != null) {
            observe(routeId)
        }
    }

    /**
     * Begins (or re-begins) observing the reminder identified by [reminderId] (the UUID string
     * carried by the [Route.ReminderDetail] route). If no matching reminder appears in the
     * underlying feed, the screen reports a NotFound error rather than rendering empty content.
     *
     * When [dismissIfMissing] is true, the screen is dismissed instead of only showing the
     * not-found error if the selected reminder is missing.
     */
    fun observe(reminderId: String, dismissIfMissing: Boolean = false) {
        // A malformed id is ignored and the current observation continues.
        val uuid = runCatching { UUID.fromString(reminderId) }.getOrNull() ?: return
        // Repeat calls for the id already being observed are ignored, so the screen state is not
        // reset.
        if (observingId == uuid && observeJob?.isActive == true) return
        observingId = uuid

        observeJob?.cancel()
        // Clearing the old reminder keeps it off screen and makes justFinishedDeleting false for
        // the first emission of the new id.
        _uiState.value = ReminderDetailUiState()
        observeJob = viewModelScope.launch {
            reminderRepository.observeAll()
                .catch { error ->
                    if (error is CancellationException) throw error
                    _uiState.update {
                        it.copy(isLoading = false, error = AppError.from(error))
                    }
                }
                .collect { reminders ->
                    if (observingId != uuid) return@collect
                    val match = reminders.find { it.id == uuid }
                    // Read before the update below overwrites the reminder. True only when a
                    // reminder was already shown, so a later missing match means it disappeared
                    // from the feed.
                    val justFinishedDeleting = !_uiState.value.isLoading &&
                        _uiState.value.reminder != null
                    _uiState.update {
                        it.copy(
                            reminder = match,
                            isLoading = false,
                            error = if (match == null) AppError.NotFound else null,
                        )
                    }
                    // If a reminder that was being shown disappears (e.g. after deletion),
                    // dismiss the detail screen instead of leaving the user on a not-found error.
                    if (match == null && (justFinishedDeleting || dismissIfMissing)) {
                        _events.emit(ReminderDetailEvent.NavigateBack)
                    }
                }
        }
    }

    fun onAction(action: ReminderDetailAction) {
        when (action) {
            is ReminderDetailAction.OnDeleteClick -> {
                // Nothing to do here; deletion happens on confirmation.
            }
            is ReminderDetailAction.OnEditClick -> {
                val id = observingId ?: return
                viewModelScope.launch {
                    _events.emit(ReminderDetailEvent.NavigateToEditor(id.toString()))
                }
            }
            is ReminderDetailAction.OnConfirmDelete -> {
                viewModelScope.launch {
                    val currentId = observingId ?: return@launch
                    try {
                        // Both run to their end even when the delete's first step makes the screen
                        // leave and clear this scope. The reschedule runs only if the delete
                        // succeeded. A failure in either step is reported as DeleteFailed.
                        withContext(NonCancellable) {
                            reminderRepository.delete(currentId)
                            notificationScheduler.reschedule()
                        }
                    } catch (e: Exception) {
                        _events.emit(ReminderDetailEvent.ShowError(AppError.DeleteFailed(e)))
                    }
                }
            }
        }
    }
}
