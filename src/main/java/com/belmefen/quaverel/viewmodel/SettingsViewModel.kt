package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.TextSize

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds UI-preference state for the settings screen and app-level feature
 * flags.
 *
 * Constructor takes a UserPreferences interface so another implementation
 * can be supplied in place of the default.
 */
class SettingsViewModel(
    private val settings: UserPreferences = AppSettings,
    private val repo: FirebaseRepository = FirebaseRepository()
) : ViewModel() {

    // Read the cached value synchronously.
    private val _textSize = MutableStateFlow(settings.textSize)
    /**
     * Exposed as the mutable flow's read-only type; the initial value comes from settings at
     * construction.
     */
    val textSize: StateFlow<TextSize> = _textSize

    private val _useMainFeed = MutableStateFlow(settings.useMainFeed)
    val useMainFeed: StateFlow<Boolean> = _useMainFeed

    /**
     * The in-memory flow updates before persisting, so observers see the new size even if the
     * write is slow.
     */
    fun setTextSize(size: TextSize) {
        _textSize.value = size
        settings.textSize = size
    }

    fun setUseMainFeed(value: Boolean) {
        _useMainFeed.value = value
        settings.useMainFeed = value
    }

    // ── User's properties ──────────────
    // Loaded on demand via loadUserProperties().
    private val _userProperties = MutableStateFlow<List<Property>>(emptyList())
    val userProperties: StateFlow<List<Property>> = _userProperties.asStateFlow()

    /**
     * Fetch the properties the current user is associated with. Safe to
     * call repeatedly — repeat calls overwrite _userProperties with the
     * fresh result. Backed by [FirebaseRepository.getUserProperties].
     */
    fun loadUserProperties() {
        // Each call starts its own coroutine, so overlapping calls race and the last one to finish
        // sets the list.
        viewModelScope.launch {
            try {
                // A failure keeps whatever list was there before, which is empty until the first
                // success.
                _userProperties.value = repo.getUserProperties()
            } catch (e: Exception) {
                // Leave the current list unchanged and print the failure
                // to stdout.
                println("SettingsViewModel: failed to load user properties: ${e.message}")
            }
        }
    }
}
