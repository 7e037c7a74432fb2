/*
 * Loads one reminder for the birthday prompt screen and exposes it as read-only state. The
 * reminder id and role are read from the navigation route while the view model is built. The first
 * state already holds that role, and one coroutine started in init fills in the reminder.
 */
package com.mivono.dolphinsconnect.ui.reminder

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.mivono.dolphinsconnect.data.repository.ReminderRepository
import com.mivono.dolphinsconnect.model.BirthdayNotification
import com.mivono.dolphinsconnect.ui.navigation.Route

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads the birthday reminder for the prompt screen. The role is
 * resolved from the navigation route.
 */
@HiltViewModel
class BirthdayPromptViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val reminderRepository: ReminderRepository,
) : ViewModel() {

    private val route: Route.BirthdayPrompt = savedStateHandle.toRoute()
    /**
     * UUID.fromString throws IllegalArgumentException on a malformed id, so construction fails
     * before any load starts.
     */
    private val reminderId: UUID = UUID.fromString(route.reminderId)
    private val role: BirthdayNotification.Role =
        BirthdayNotification.Role.fromValue(route.role)

    /**
     * The role is set up front, so it is readable while isLoading is still true.
     */
    private val _uiState = MutableStateFlow(
        BirthdayPromptUiState(role = role),
    )
    val uiState: StateFlow<BirthdayPromptUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            val reminder = reminderRepository.findById(reminderId)
            // update swaps the state atomically; loading ends even when findById returns null,
            // leaving reminder null and isLoading false.
            _uiState.update { it.copy(reminder = reminder, isLoading = false) }
        }
    }
}
