/*
 * Runs the reminder list screen. On creation it collects the repository's reminder stream, sorts
 * each emission by how soon the next birthday comes, and publishes the result in uiState. User
 * input arrives through onAction. Navigation and errors are sent once through the events flow
 * rather than kept in state. Sample data is created one reminder at a time, and notifications are
 * rescheduled only after every create has succeeded.
 */
package com.mivono.dolphinsconnect.ui.reminder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.dolphinsconnect.data.repository.ReminderRepository
import com.mivono.dolphinsconnect.model.AppError
import com.mivono.dolphinsconnect.model.Birthday
import com.mivono.dolphinsconnect.model.CalendarType
import com.mivono.dolphinsconnect.model.Person
import com.mivono.dolphinsconnect.model.Reminder
import com.mivono.dolphinsconnect.notification.NotificationScheduler
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ReminderListViewModel
    @Inject
    constructor(
        private val reminderRepository: ReminderRepository,
        private val notificationScheduler: NotificationScheduler,
    ) : ViewModel() {
        private val _uiState = MutableStateFlow(ReminderListUiState())
        val uiState: StateFlow<ReminderListUiState> = _uiState.asStateFlow()

        // With no replay or buffer, an event emitted while nothing collects is dropped, so
        // one-shot navigation is never re-delivered when the screen reappears.
        private val _events = MutableSharedFlow<ReminderListEvent>()
        val events: SharedFlow<ReminderListEvent> = _events.asSharedFlow()

        init {
            viewModelScope.launch {
                // An upstream error ends collection, so the list stops updating after an error is
                // shown. isLoading is cleared on both paths.
                reminderRepository
                    .observeAll()
                    .catch { e ->
                        _uiState.update { it.copy(error = AppError.from(e), isLoading = false) }
                    }
                    .collect { reminders ->
                        // 排序方式按「下一次提醒距今天数量」升序，离提醒时间最近的排在第一个
                        val today = LocalDate.now()
                        // The date is read once per emission so every reminder is measured against
                        // the same day. The order is recomputed only when the repository emits
                        // again, not when the day changes.
                        val sorted =
                            //按 【最近的提醒日期】 排序
                            reminders
                                .sortedBy {
                                    // sortedBy is stable, so reminders with equal day counts keep
                                    // the repository's order.
                                    it.person.birthday.daysUntilNext(today)
                                }
                        // The first emission, even an empty list, is what clears the initial
                        // loading flag.
                        _uiState.update { it.copy(reminders = sorted, isLoading = false) }
                    }
            }
        }

        fun onAction(action: ReminderListAction) {
            when (action) {
                is ReminderListAction.OnReminderClick -> {
                    // emit suspends, so it needs a coroutine even for a simple navigation request.
                    viewModelScope.launch { _events.emit(ReminderListEvent.NavigateToDetail(action.id)) }
                }
                ReminderListAction.OnAddClick -> {
                    viewModelScope.launch { _events.emit(ReminderListEvent.NavigateToEditor) }
                }
                ReminderListAction.OnAddSamples -> addSamples()
                is ReminderListAction.OnSearchQueryChange -> {
                    // The query is only stored in state. The reminders list here is not filtered
                    // by it.
                    _uiState.update { it.copy(searchQuery = action.query) }
                }
            }
        }

        private fun addSamples() {
            viewModelScope.launch {
                // Set before any create so the UI can reflect the work while the inserts run.
                _uiState.update { it.copy(isAddingSamples = true) }
                try {
                    // 创建样本提醒，生日从 1986-04-14 起逐日递增
                    val all: List<Reminder> =
                        List(SAMPLE_COUNT) {
                            Reminder(
                                person =
                                    Person(
                                        name = "Robot-$it",
                                        birthday =
                                            Birthday(
                                                LocalDate.of(1986, 4, 14).plusDays(it.toLong()),
                                                CalendarType.GREGORIAN,
                                            ),
                                    ),
                            )
                        }
                    // Creates run one after another. If one throws, the earlier ones stay saved,
                    // the rest are skipped, and reschedule is not reached.
                    all.forEach { reminderRepository.create(it) }
                    notificationScheduler.reschedule()
                } catch (e: Exception) {
                    // A failure becomes an event rather than state, so the message is shown once.
                    _events.emit(ReminderListEvent.ShowError(AppError.SaveFailed(e)))
                } finally {
                    // Runs on success and on failure, so the adding flag never stays set.
                    _uiState.update { it.copy(isAddingSamples = false) }
                }
            }
        }

        // 13 × 5 = 65 samples, so birthdays run from 1986-04-14 (index 0) to 1986-06-17 (index
        // 64).
        private companion object {
            // 样本数量常量
            const val SAMPLE_COUNT = 13 * 5
        }
    }
