/*
 * Loads the properties map once, when the view model is created, and publishes it as a read-only
 * StateFlow. The load runs in viewModelScope on the Default dispatcher through PropertiesCache
 * with the repository and user preferences. If the load throws, the exception is printed and the
 * map keeps its current value.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.PropertiesCache
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.model.Property

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AddressViewModel(
    private val repo: FirebaseRepository = FirebaseRepository(),
    private val preferences: UserPreferences = AppSettings
) : ViewModel() {

    /**
     * Starts as emptyMap, so collectors see an empty map until the init load assigns a result.
     */
    private val _properties = MutableStateFlow<Map<String, Property>>(emptyMap())
    val properties: StateFlow<Map<String, Property>> = _properties.asStateFlow()

    init {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                try {
                    // Properties come from the shared cache, combined with the user's preferences.
                    _properties.value = PropertiesCache.load(repo, preferences)
                } catch (e: Exception) {
                    println("AddressViewModel: failed to load properties: $e")
                }
            }
        }
    }
}
