/*
 * Holds the state of a dues management screen: it loads all properties once on creation, turns
 * them into per-property dues states, and exposes a searched, filtered and sorted list plus a
 * picker list of lapsed non-Nassour properties. Search text, status filter, picker text and the
 * raw property list are separate state flows, and derived lists recompute whenever any of their
 * inputs change. Recording a payment goes through the repository first, then updates the in-memory
 * list and saves it, while the dialog state moves from Open to Saving and back to Idle.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.model.DuesPayment
import com.belmefen.quaverel.model.Property
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Clock
import kotlin.time.Instant

class ManageDuesViewModel(
    internal val repo: FirebaseRepository = FirebaseRepository(),
    internal val preferences: UserPreferences = AppSettings
) : ViewModel() {

    /**
     * Cutoff of 365 days in milliseconds (31,536,000,000) before construction time; it is computed
     * once, so it stays fixed for the life of this view model.
     */
    internal val twelveMonthsAgo = Clock.System.now().toEpochMilliseconds() - 365L * 24 * 60 * 60 * 1000

    private val _allProperties = MutableStateFlow<List<Property>>(emptyList())
    /**
     * Starts true and is cleared after the initial load ends, whether it succeeded or failed.
     */
    val isLoading = MutableStateFlow(true)
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery

    private val _statusFilter = MutableStateFlow<DuesStatusFilter?>(null)
    val statusFilter: StateFlow<DuesStatusFilter?> = _statusFilter.asStateFlow()

    private val _dialogState = MutableStateFlow<AddPaymentDialogState>(AddPaymentDialogState.Idle)
    val dialogState: StateFlow<AddPaymentDialogState> = _dialogState.asStateFlow()

    private val _addMemberQuery = MutableStateFlow("")
    val addMemberQuery: StateFlow<String> = _addMemberQuery.asStateFlow()

    private val _showAddMemberPicker = MutableStateFlow(false)
    val showAddMemberPicker: StateFlow<Boolean> = _showAddMemberPicker.asStateFlow()

    init {
        viewModelScope.launch {
            try {
                // The load runs on the default dispatcher; on failure the list stays empty and
                // only the error message is set.
                _allProperties.value = withContext(Dispatchers.Default) {
                    LoadPropertiesLambda(this@ManageDuesViewModel)()
                }
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
            isLoading.value = false
        }
    }

    /**
     * WhileSubscribed(5_000) keeps the upstream running five seconds after the last collector
     * leaves, so brief interruptions such as configuration changes do not restart it.
     */
    private val duesMembers: StateFlow<List<PropertyDuesState>> = MappedDuesFlow(_allProperties, this)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val filteredProperties: StateFlow<List<PropertyDuesState>> = combine(
        duesMembers,
        _searchQuery,
        _statusFilter,
    ) { members, query, filter ->
        FilteredPropertiesLambda()(members, query, filter)
            .sortedWith(Comparator<PropertyDuesState> { a, b -> a.paidThisYear.compareTo(b.paidThisYear) }.thenBy { it.property.address })
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val addMemberResults: StateFlow<List<Property>> = combine(
        _allProperties,
        _addMemberQuery,
    ) { all, query ->
        val nonMembers = all.filter { p ->
            !p.nassourLot && p.duesPayments.none { it.datePaid >= twelveMonthsAgo }
        }
        // A blank query returns every qualifying property instead of filtering.
        if (query.isBlank()) nonMembers
        else nonMembers.filter { it.address.contains(query, ignoreCase = true) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun clearError() { _error.value = null }

    fun setSearchQuery(query: String) { _searchQuery.value = query }

    fun setStatusFilter(filter: DuesStatusFilter?) { _statusFilter.value = filter }

    fun openAddPaymentDialog(address: String) {
        // Opening the payment dialog hides the member picker so the two are not shown together.
        _showAddMemberPicker.value = false
        _dialogState.value = AddPaymentDialogState.Open(address)
    }

    fun dismissDialog() { _dialogState.value = AddPaymentDialogState.Idle }

    fun openAddMemberPicker() {
        // The query is reset on each opening so an earlier search does not carry over.
        _addMemberQuery.value = ""
        _showAddMemberPicker.value = true
    }

    fun dismissAddMemberPicker() { _showAddMemberPicker.value = false }

    fun setAddMemberQuery(query: String) { _addMemberQuery.value = query }

    fun addPayment(address: String, payment: DuesPayment) {
        _dialogState.value = AddPaymentDialogState.Saving
        viewModelScope.launch {
            try {
                // If the repository call throws, the local list is left unchanged and only the
                // error is set.
                repo.addDuesPayment(address, payment)
                val updated = _allProperties.value.map { p ->
                    if (p.address == address) p.copy(duesPayments = p.duesPayments + payment) else p
                }
                _allProperties.value = updated
                withContext(Dispatchers.Default) {
                    SavePropertiesLambda(updated)()
                }
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
            // Runs after success or failure, so the dialog never stays in Saving.
            _dialogState.value = AddPaymentDialogState.Idle
        }
    }

    internal fun toDuesState(property: Property): PropertyDuesState {
        val currentYear = Clock.System.now()
            .toEpochMilliseconds()
            .let { Instant.fromEpochMilliseconds(it).toLocalDateTime(TimeZone.currentSystemDefault()).year }
        val paidYears = property.duesPayments
            .map { Instant.fromEpochMilliseconds(it.datePaid)
                .toLocalDateTime(TimeZone.currentSystemDefault()).year }
            .toSet()
        // Nassour lots pay per calendar year; other lots count as paid with any payment in the last twelve months
        val paidThisYear = if (property.nassourLot) {
            // Years come from the system default time zone, so a payment near midnight on New Year
            // can count toward a different year than in another zone.
            currentYear in paidYears
        } else {
            property.duesPayments.any { it.datePaid >= twelveMonthsAgo }
        }
        // Counts unpaid years from duesSince through the current year inclusive. For example, if
        // duesSince is three years back and only that first year and the current year have
        // payments, four years are checked and two are owed. If duesSince is later than the
        // current year, the range is empty and the result is zero.
        val backPaymentsOwed = if (property.nassourLot && property.duesSince > 0) {
            (property.duesSince..currentYear).count { it !in paidYears }
        } else 0
        return PropertyDuesState(property, paidThisYear, backPaymentsOwed)
    }
}
