/*
 * Holds the state for a property-management screen. On creation it loads properties, short-term
 * rentals and residents into state flows, then combines them with the search query and filter into
 * a filtered list. An edit dialog moves through loading, editing, saving and error states in its
 * own flow. Each edit is written to the repository first and then copied into the in-memory flows,
 * so the filtered list and the sections follow every save.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.PropertyResident
import com.belmefen.quaverel.model.ShortTermRental
import java.math.BigInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Needs digits, then whitespace, then a non-empty rest; "12Main" or a bare "12" do not match and
 * fall back to number 0.
 */
private val streetNumberRegex = Regex("^(\\d+)\\s+(.+)$")

// Splits an address like "12 Main St" into its street name and house number;
// addresses without a leading number keep the whole text with number 0.
private fun streetParts(property: Property): Pair<String, BigInteger> {
    // The match runs on the trimmed text, but the fallback below returns the address as stored.
    val match = streetNumberRegex.find(property.address.trim())
    return if (match != null) {
        // BigInteger parses a digit run of any length, so a long house number cannot overflow.
        Pair(match.groupValues[2], match.groupValues[1].toBigInteger())
    } else {
        Pair(property.address, BigInteger.ZERO)
    }
}

/**
 * Orders by street name ignoring case, then by house number as a number: "9 Oak Rd" sorts before
 * "10 Oak Rd", and "Oak Rd" (number 0) sorts before both.
 */
val propertyComparator: Comparator<Property> = Comparator { a, b ->
    val (streetA, numA) = streetParts(a)
    val (streetB, numB) = streetParts(b)
    val streetCmp = streetA.compareTo(streetB, ignoreCase = true)
    if (streetCmp != 0) streetCmp else numA.compareTo(numB)
}

class ManagePropertiesViewModel(
    internal val repo: FirebaseRepository = FirebaseRepository(),
    internal val preferences: UserPreferences = AppSettings,
    private val userProvider: UserProvider
) : ViewModel() {

    internal val _properties = MutableStateFlow<List<Property>>(emptyList())
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery

    private val _propertyFilter = MutableStateFlow<PropertyFilter?>(null)
    val propertyFilter: StateFlow<PropertyFilter?> = _propertyFilter.asStateFlow()

    /**
     * Stays active for 5 seconds after the last collector leaves, so a quick resubscribe does not
     * restart the upstream; it starts as an empty list.
     */
    val availableSections: StateFlow<List<Int>> = PropertySectionsFlow(_properties)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _shortTermRentals = MutableStateFlow<List<ShortTermRental>>(emptyList())
    /**
     * Set only after a successful fetch; saveProperty reads it so it never merges a rental into a
     * list that was never loaded.
     */
    private var rentalsLoaded = false
    private val _residents = MutableStateFlow<Map<String, PropertyResident>>(emptyMap())
    val residents: StateFlow<Map<String, PropertyResident>> = _residents.asStateFlow()

    /**
     * Recomputed whenever any of the five flows emits, so a search, a filter, a save or
     * late-arriving rentals or residents all refresh the list.
     */
    val filteredProperties: StateFlow<List<Property>> = combine(
        _properties, _searchQuery, _propertyFilter, _shortTermRentals, _residents
    ) { properties, query, filter, strs, residents ->
        filterProperties(properties, query, filter, strs, residents)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The three loads run at the same time and independently of each other; a failed rentals or
     * residents load is only printed, and that flow stays empty.
     */
    init {
        viewModelScope.launch {
            withContext(kotlinx.coroutines.Dispatchers.Default) {
                loadProperties()
            }
        }
        viewModelScope.launch {
            try {
                _shortTermRentals.value = repo.getShortTermRentals().sortedBy { it.address }
                rentalsLoaded = true
            } catch (e: Exception) {
                println("ManagePropertiesViewModel: failed to load short-term rentals: $e")
            }
        }
        viewModelScope.launch {
            try {
                // The cache persists the residents before the state flow is set, and a failure
                // leaves the map empty.
                _residents.value = withContext(kotlinx.coroutines.Dispatchers.Default) {
                    loadPropertyResidents()
                }
            } catch (e: Exception) {
                println("ManagePropertiesViewModel: failed to load property residents: $e")
            }
        }
    }

    fun setSearchQuery(query: String) { _searchQuery.value = query }
    fun setPropertyFilter(filter: PropertyFilter?) { _propertyFilter.value = filter }

    private val _editState = MutableStateFlow<PropertyEditState>(PropertyEditState.Idle)
    val editState: StateFlow<PropertyEditState> = _editState.asStateFlow()

    /**
     * Moves the dialog from Loading to Editing; an unknown address goes back to Idle without
     * showing an error.
     */
    fun openEditDialog(address: String) {
        viewModelScope.launch {
            _editState.value = PropertyEditState.Loading
            try {
                val property = repo.getProperty(address) ?: run {
                    _editState.value = PropertyEditState.Idle
                    return@launch
                }
                // Looks up a display name for each claiming user id; a duplicate id becomes a
                // single key.
                val names = property.claimedBy.associateWith { userId ->
                    userProvider.nameFor(userId)
                }
                // Rental and resident come from the lists already loaded, so before they arrive
                // the dialog shows no rental and a blank resident.
                _editState.value = PropertyEditState.Editing(
                    property = property,
                    str = _shortTermRentals.value.find { it.address == address },
                    resident = _residents.value[address] ?: PropertyResident(address),
                    claimedByNames = names
                )
            } catch (e: Exception) {
                _editState.value = PropertyEditState.Error(e.message ?: "")
            }
        }
    }

    /**
     * Writes the property, then the rentals, then the resident, with no rollback: an exception
     * after the property write leaves the earlier writes in place and shows Error.
     */
    fun saveProperty(
        property: Property,
        str: ShortTermRental?,
        resident: PropertyResident,
    ) {
        viewModelScope.launch {
            _editState.value = PropertyEditState.Saving
            try {
                // Save property
                repo.updateProperty(property)
                // Only replaces an entry with the same address; a property not already in the list
                // is not added here.
                val updatedProperties = _properties.value.map {
                    if (it.address == property.address) property else it
                }.sortedWith(propertyComparator)
                _properties.value = updatedProperties
                withContext(kotlinx.coroutines.Dispatchers.Default) { saveUpdatedProperties(updatedProperties) }

                // Save short-term rentals if one is given or one already exists for this address
                if (str != null && !rentalsLoaded) {
                    _shortTermRentals.value = repo.getShortTermRentals().sortedBy { it.address }
                    rentalsLoaded = true
                }
                val existingRental = _shortTermRentals.value.find { it.address == property.address }
                if (str != null || existingRental != null) {
                    // Replaces the existing entry, appends a new one, or, when str is null,
                    // removes the existing one.
                    val updatedRentals = when {
                        str != null && existingRental != null -> _shortTermRentals.value.map {
                            if (it.address == property.address) str else it
                        }
                        str != null -> _shortTermRentals.value + str
                        else -> _shortTermRentals.value.filterNot { it.address == property.address }
                    }.sortedWith(SaveAddressComparator())
                    repo.saveShortTermRentals(updatedRentals)
                    _shortTermRentals.value = updatedRentals
                }

                // Save property resident only if it changed
                val existingPropertyResident = _residents.value[property.address] ?: PropertyResident(property.address)
                // Relies on PropertyResident equality, so an unedited resident or an unchanged
                // blank default skips the write.
                if (resident != existingPropertyResident) {
                    repo.updatePropertyResident(resident)
                    val updatedResidents = _residents.value + (property.address to resident)
                    _residents.value = updatedResidents
                    withContext(Dispatchers.Default) { saveUpdatedResidents(updatedResidents) }
                }

                _editState.value = PropertyEditState.Idle
            } catch (e: Exception) {
                _editState.value = PropertyEditState.Error(e.message ?: "")
            }
        }
    }

    /**
     * Does not cancel a load or save in progress; that coroutine can still set Editing, Idle or
     * Error afterwards.
     */
    fun dismissEditDialog() { _editState.value = PropertyEditState.Idle }
}
