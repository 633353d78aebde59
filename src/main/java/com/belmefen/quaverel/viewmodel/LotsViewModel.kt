package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.lots_import_facebook_result
import quaverel.composeapp.generated.resources.lots_master_list_not_found
import quaverel.composeapp.generated.resources.lots_no_address
import quaverel.composeapp.generated.resources.lots_no_owner
import quaverel.composeapp.generated.resources.lots_sync_master_list_result
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.LotsRepository
import com.belmefen.quaverel.data.PropertiesCache
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.model.CommunityAccount
import com.belmefen.quaverel.model.CommunityPlatform
import com.belmefen.quaverel.model.FacebookReviewItem
import com.belmefen.quaverel.model.Lot
import com.belmefen.quaverel.model.LotOwner
import com.belmefen.quaverel.model.LotsViewMode
import com.belmefen.quaverel.model.MasterListHousehold
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.ShortTermRental
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.platform.getPlatform
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * Loads lot data through [repo] on init and exposes it as [lots]. Also exposes the
 * short-term-rental list (loaded from Firebase on init) as [shortTermRentals] and
 * rental-to-lot matching as [strPropIds].
 *
 * Also loads the community member directory on init (refreshed on demand via
 * [importFacebookUsers] and [syncWithMasterList]) and exposes it as [communityAccounts].
 *
 * Provides view-mode state (Lot vs People), filter state, matched property IDs,
 * and member counts as StateFlows.
 */
class LotsViewModel(
    private val usersFlow: StateFlow<List<UserProfile>>,
    internal val repo: LotsRepository = LotsRepository,
    private val firebaseRepo: FirebaseRepository = FirebaseRepository(),
    private val preferences: UserPreferences = AppSettings,
) : ViewModel() {
    private val _lots = MutableStateFlow<List<Lot>>(emptyList())
    val lots: StateFlow<List<Lot>> = _lots.asStateFlow()

    /**
     * Short-term rentals loaded from Firebase. Best-effort: a failure just leaves
     * the list empty and is only logged.
     */
    private val _shortTermRentals = MutableStateFlow<List<ShortTermRental>>(emptyList())
    val shortTermRentals: StateFlow<List<ShortTermRental>> = _shortTermRentals.asStateFlow()

    /**
     * Properties loaded from Firebase, indexed by propId. Best-effort (same as
     * [_shortTermRentals]): a failure just leaves this empty, and short-term rentals
     * are then placed by county address only.
     */
    private val _properties = MutableStateFlow<Map<String, Property>>(emptyMap())

    /** Set of propIds matched to a short-term rental. */
    val strPropIds: StateFlow<Set<String>> = combine(
        _lots,
        _shortTermRentals,
        _properties,
    ) { lots, strs, properties -> StrPropIdsFunction()(lots, strs, properties)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet())

    internal val _communityAccounts = MutableStateFlow<List<CommunityAccount>>(emptyList())

    /** True once the initial community directory load has finished, successfully or not. */
    private val _communityLoaded = MutableStateFlow(false)
    val communityAccounts: StateFlow<List<CommunityAccount>> = _communityAccounts.asStateFlow()

    /** Set of propIds whose owners belong to any registered community member. */
    val facebookPropIds: StateFlow<Set<String>> = _communityAccounts.map { community ->
        community.asSequence()
            .filter { it.propId.isNotBlank() && !it.section5GroupOnly }
            .map { it.propId }
            .toSet()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet())

    /** Set of propIds whose community-group member is Section 5-only. */
    val section5OnlyFacebookPropIds: StateFlow<Set<String>> = _communityAccounts.map { community ->
        community.asSequence()
            .filter { it.propId.isNotBlank() && it.section5GroupOnly }
            .map { it.propId }
            .toSet()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet())

    // -----------------------------------------------------------------------
    // View-mode state
    // -----------------------------------------------------------------------

    private val _viewMode = MutableStateFlow(LotsViewMode.Lot)
    val viewMode: StateFlow<LotsViewMode> = _viewMode.asStateFlow()

    private val _peopleSearchQuery = MutableStateFlow("")
    val peopleSearchQuery: StateFlow<String> = _peopleSearchQuery.asStateFlow()

    private val _sectionFilter = MutableStateFlow<Int?>(null)
    val sectionFilter: StateFlow<Int?> = _sectionFilter.asStateFlow()

    private val _showFacebookIcons = MutableStateFlow(true)
    val showFacebookIcons: StateFlow<Boolean> = _showFacebookIcons.asStateFlow()

    private val _showStrIcons = MutableStateFlow(true)
    val showStrIcons: StateFlow<Boolean> = _showStrIcons.asStateFlow()

    fun setViewMode(mode: LotsViewMode) { _viewMode.value = mode }
    fun setPeopleSearchQuery(query: String) { _peopleSearchQuery.value = query }
    fun setSectionFilter(section: Int?) { _sectionFilter.value = section }
    fun setShowFacebookIcons(show: Boolean) { _showFacebookIcons.value = show }
    fun setShowStrIcons(show: Boolean) { _showStrIcons.value = show }

    // -----------------------------------------------------------------------
    // Derived state
    // -----------------------------------------------------------------------

    val availableSections: StateFlow<List<Int>> = _lots
        .map { lots -> lots.mapNotNull { it.section }.distinct().sorted() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * A null section filter shows every lot; any other value keeps only lots whose section equals
     * it exactly, so lots with a null section are hidden whenever a filter is set.
     */
    val filteredLots: StateFlow<List<Lot>> = combine(
        _lots, _sectionFilter,
    ) { lots, section ->
        if (section != null) lots.filter { it.section == section } else lots
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The search matches the owner name or a lot's situs address, case-insensitively; a blank query
     * returns the full owner list.
     */
    val lotOwners: StateFlow<List<LotOwner>> = combine(
        filteredLots, _peopleSearchQuery, _communityAccounts, ::lotOwnersFor,
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** People mode counts the listed owners, Lot mode the listed lots. */
    val sectionCount: StateFlow<Int> = combine(
        _viewMode, filteredLots, lotOwners, ::sectionCountFor,
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    /**
     * Counts displayed lots whose propId was matched to a short-term rental, so the section filter
     * narrows this count as well.
     */
    val strCount: StateFlow<Int> = combine(
        filteredLots, strPropIds,
    ) { displayed, matched ->
        displayed.count { it.propId in matched }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    /** Distinct Facebook members among the listed owners (People mode) or on the listed lots. */
    val facebookMemberCount: StateFlow<Int> = combine(
        _viewMode, filteredLots, lotOwners, _communityAccounts,
    ) { mode, displayed, owners, accounts -> facebookMemberCount(mode, displayed, owners, accounts)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    /**
     * propId -> address of the property the lot belongs to, used to count member
     * properties. Never exposed outside the ViewModel.
     */
    private val propertyAddressByPropId: StateFlow<Map<String, String>> = combine(
        _lots, _properties, ::propertyAddressFor,
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    /** Distinct properties of the Facebook members counted as in [facebookMemberCount]. */
    val facebookPropertyCount: StateFlow<Int> = combine(
        _viewMode, filteredLots, lotOwners, _communityAccounts, propertyAddressByPropId,
    ) { mode, displayed, owners, accounts, addresses -> facebookPropertyCount(mode, displayed, owners, accounts, addresses)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    private val _selectedPropIds = MutableStateFlow<List<String>>(emptyList())
    val selectedPropIds: StateFlow<List<String>> = _selectedPropIds.asStateFlow()

    private val _currentPropId = MutableStateFlow<String?>(null)
    val currentPropId: StateFlow<String?> = _currentPropId.asStateFlow()

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    internal val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /** The propId auto-selected by the current search query, if any. Tracked so a
     *  no-longer-matching query can deselect what it added. */
    private var searchMatchedPropId: String? = null

    /**
     * _isLoading starts true and is cleared in finally, so it turns false even when loading fails;
     * importFacebookUsers and syncWithMasterList wait on that before matching.
     */
    init {
        viewModelScope.launch {
            try {
                _lots.value = repo.loadLots()
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _isLoading.value = false
            }
        }
    }

    init {
        viewModelScope.launch {
            try {
                // A failure here shares the error channel with lot loading, so a later error
                // overwrites an earlier one.
                _communityAccounts.value = repo.loadCommunityAccounts()
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                _communityLoaded.value = true
            }
        }
    }

    init {
        viewModelScope.launch {
            try {
                _shortTermRentals.value = firebaseRepo.getShortTermRentals()
                    .sortedBy { it.address }
            } catch (e: Exception) {
                // Catching Exception also catches cancellation here, so a cancelled load is only
                // logged, not rethrown.
                println("LotsViewModel: failed to load short-term rentals: $e")
            }
        }
    }

    init {
        viewModelScope.launch {
            try {
                // Cancellation is rethrown so the coroutine still stops when the scope is cleared;
                // any other failure leaves _properties empty.
                _properties.value = PropertiesCache.load(firebaseRepo, preferences)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                println("LotsViewModel: failed to load properties, short-term rentals placed by county address only: $e")
            }
        }
    }

    /** Community (Facebook) member import is only available on desktop. */
    val canImportFacebookUsers: Boolean = getPlatform().isDesktop

    /** One-shot UI messages (e.g. Community import/sync results). */
    private val _messages = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /**
     * With extraBufferCapacity 1, tryEmit keeps one pending message when nobody is collecting; a
     * second emission before it is taken is dropped.
     */
    val messages: SharedFlow<String> = _messages

    // Community review

    private val _reviewSearchQuery = MutableStateFlow("")
    val reviewSearchQuery: StateFlow<String> = _reviewSearchQuery.asStateFlow()

    /** Unmatched, unreviewed Facebook members whose name matches [reviewSearchQuery], ready to display. */
    val facebookReviewItems: StateFlow<List<FacebookReviewItem>> = combine(
        _communityAccounts, _lots, _reviewSearchQuery,
    ) { accounts, lots, query -> facebookReviewItems(accounts, lots, query)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _lotPickerMemberName = MutableStateFlow<String?>(null)
    val lotPickerMemberName: StateFlow<String?> = _lotPickerMemberName.asStateFlow()

    private val _lotPickerQuery = MutableStateFlow("")
    val lotPickerQuery: StateFlow<String> = _lotPickerQuery.asStateFlow()

    /** The open member's surname lots, or the lots matching [lotPickerQuery]. */
    val lotPickerResults: StateFlow<List<Lot>> = combine(
        _lots, _lotPickerQuery, _lotPickerMemberName, facebookReviewItems, ::lotPickerFor,
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun setReviewSearchQuery(query: String) { _reviewSearchQuery.value = query }

    /**
     * The query is cleared before the member is set, so a newly opened picker never starts with
     * the last member's search.
     */
    fun openLotPicker(memberName: String) {
        _lotPickerQuery.value = ""
        _lotPickerMemberName.value = memberName
    }

    fun closeLotPicker() { _lotPickerMemberName.value = null }
    fun setLotPickerQuery(query: String) { _lotPickerQuery.value = query }

    /**
     * Manually assigns [propId] to the Facebook member [memberName] and saves
     * the community directory, marking the member as reviewed.
     */
    fun assignFacebookMember(memberName: String, propId: String) {
        // The picker closes right away, before the save finishes, even if saving later fails.
        closeLotPicker()
        updateCommunityAccounts { accounts ->
            accounts.map { account ->
                if (account.isUnmatchedFacebook(memberName)) {
                    // An assignment clears nonResident so the member can't be both matched to a
                    // lot and flagged non-resident.
                    account.copy(propId = propId, reviewed = true, nonResident = false)
                } else {
                    account
                }
            }
        }
    }

    /**
     * Marks [memberName] as a confirmed non-resident, removing the member from
     * the review list without assigning a lot.
     */
    fun markFacebookMemberNonResident(memberName: String) {
        updateCommunityAccounts { accounts ->
            accounts.map { account ->
                if (account.isUnmatchedFacebook(memberName)) {
                    account.copy(reviewed = true, nonResident = true)
                } else {
                    account
                }
            }
        }
    }

    /**
     * Applies [transform] to the current community directory, persists the
     * result via [LotsRepository.saveCommunityAccounts], and updates [communityAccounts].
     */
    private fun updateCommunityAccounts(transform: (List<CommunityAccount>) -> List<CommunityAccount>) {
        viewModelScope.launch { UpdateCommunityAccountsAction(transform, this@LotsViewModel)() }
    }

    /**
     * Loads the Facebook member list and matches it against the lot data and the
     * master list, keeping members that were already reviewed.
     *
     * Callers should check [canImportFacebookUsers] before invoking this.
     * Emits a message with counts when complete.
     */
    fun importFacebookUsers() {
        viewModelScope.launch {
            try {
                val entries = repo.loadFacebookMembers()
                // Master-list households, used when matching members to lots.
                val masterListHouseholds = repo.loadMasterList() ?: emptyList()

                // Wait for lots to be loaded before matching
                _isLoading.first { !it }
                // Wait for the community directory to be loaded before merging into it
                _communityLoaded.first { it }

                val facebookNamesInImport = entries.map { it.name }.toSet()
                // Non-Facebook accounts pass through the import unchanged; only the Facebook part
                // is rebuilt.
                val (existingFacebook, nonFacebook) = _communityAccounts.value.partition { it.platform == CommunityPlatform.Facebook }
                val existingFacebookNames = existingFacebook.map { it.name }.toSet()
                // Counts distinct imported names not seen before; for example, 10 imported names
                // of which 7 already exist gives 3 new.
                val newMemberCount = facebookNamesInImport.count { it !in existingFacebookNames }

                // Keep reviewed members that are still in the import (refreshing their
                // Section 5 flag); everyone else is matched again from the import.
                val section5GroupOnlyByName = entries.filter { it.section5GroupOnly }.map { it.name }.toSet()
                // Reviewed members missing from the new import are dropped, and unreviewed ones
                // are always matched again, so only reviewed decisions for names still present
                // survive.
                val facebook = existingFacebook
                    .filter { it.reviewed && it.name in facebookNamesInImport }
                    .map { it.copy(section5GroupOnly = it.name in section5GroupOnlyByName) }
                    .let { kept ->
                        val namesWithDecision = kept.map { it.name }.toSet()
                        // Matching reads _lots after the loading wait above, so it never runs
                        // against an empty lot list while the first load is still in progress.
                        val newEntries = matchFacebookMembers(
                            entries.filter { it.name !in namesWithDecision },
                            _lots.value, masterListHouseholds, usersFlow.value,
                        )
                        kept + newEntries
                    }
                val updated = nonFacebook + facebook

                // Persist before publishing, as in updateCommunityAccounts, so a failed save
                // leaves the shown directory unchanged.
                repo.saveCommunityAccounts(updated)
                _communityAccounts.value = updated

                _messages.tryEmit(
                    getString(
                        Res.string.lots_import_facebook_result,
                        entries.size,
                        newMemberCount,
                        facebook.matchedMemberCount()
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }

    /**
     * Re-matches the unreviewed Facebook members against the master membership list
     * ("membership.csv") and the current lot data; reviewed members stay as they are.
     * Reports an error if the master list can't be found, otherwise emits a message
     * with the matched member counts after and before the sync.
     */
    fun syncWithMasterList() {
        viewModelScope.launch {
            try {
                // A missing master list stops the sync with an error naming the file and the
                // platform files directory.
                val masterList = repo.loadMasterList() ?: run {
                    val fileName = "membership.csv"
                    val dir = getPlatform().getFilesDir()
                    val msg = getString(Res.string.lots_master_list_not_found, fileName, dir)
                    throw IllegalStateException(msg)
                }

                // Wait for lots to be loaded before matching
                _isLoading.first { !it }
                // Wait for the community directory to be loaded before merging into it
                _communityLoaded.first { it }

                val (facebook, nonFacebook) = _communityAccounts.value.partition { it.platform == CommunityPlatform.Facebook }
                // Reviewed members keep their propId; unreviewed ones lose it and are matched
                // again from scratch.
                val (reviewed, unreviewed) = facebook.partition { it.reviewed }
                // Re-match the unreviewed members from scratch, one entry per name.
                val rematchedSource = unreviewed
                    .distinctBy { it.name }
                    .map { acc -> acc.copy(propId = "") }
                val rematched = matchFacebookMembers(rematchedSource, _lots.value, masterList, usersFlow.value)

                // The message reports the matched count after the sync first, then the count
                // before it taken from facebook.
                val updatedFacebook = reviewed + rematched
                val updated = nonFacebook + updatedFacebook
                repo.saveCommunityAccounts(updated)
                _communityAccounts.value = updated

                _messages.tryEmit(
                    getString(
                        Res.string.lots_sync_master_list_result,
                        updatedFacebook.matchedMemberCount(),
                        facebook.matchedMemberCount(),
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }

    /**
     * Selecting a lot also makes it current; deselecting clears current only if it was the
     * deselected lot.
     */
    fun toggleSelected(propId: String) {
        val current = _selectedPropIds.value
        if (propId in current) {
            _selectedPropIds.value = current - propId
            if (_currentPropId.value == propId) _currentPropId.value = null
        } else {
            _selectedPropIds.value = current + propId
            _currentPropId.value = propId
        }
    }

    fun clearSelection() {
        _selectedPropIds.value = emptyList()
        _currentPropId.value = null
    }

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
        // A numeric query is also tried as a lot number; for example "42" matches any lot whose
        // lotNumbers contain 42.
        val needle = query.normalizeWhitespace()
        val needleLotNumber = needle.toIntOrNull()
        val match = if (query.isBlank()) {
            null
        } else {
            // singleOrNull auto-selects only when exactly one lot matches; zero matches or several
            // give no selection.
            _lots.value.singleOrNull { lot ->
                (needleLotNumber != null && needleLotNumber in lot.lotNumbers) ||
                    lot.situsAddress?.normalizeWhitespace()?.contains(needle, ignoreCase = true) == true ||
                    lot.ownerName?.normalizeWhitespace()?.contains(needle, ignoreCase = true) == true
            }
        }

        // Undo the previous query's auto-selection only once it has stopped matching.
        searchMatchedPropId?.takeIf { it != match?.propId }?.let { previous ->
            _selectedPropIds.value -= previous
            // Only the lot this search added is removed, so lots the user picked by hand stay
            // selected.
            if (_currentPropId.value == previous) _currentPropId.value = null
        }

        if (match != null) {
            // An already selected lot is not added twice, and it stays selected when the query
            // later changes.
            if (match.propId !in _selectedPropIds.value) {
                _selectedPropIds.value = _selectedPropIds.value + match.propId
            }
            _currentPropId.value = match.propId
        }
        searchMatchedPropId = match?.propId
    }

    /**
     * searchMatchedPropId is cleared without deselecting, so the lot the search added stays
     * selected after the text is cleared.
     */
    fun clearSearchText() {
        _searchQuery.value = ""
        searchMatchedPropId = null
    }

    fun clearError() {
        _error.value = null
    }

    /** Builds a newline-delimited string of "address - owner name" for all selected lots. */
    suspend fun selectedPropertiesText(): String {
        // Selected propIds with no loaded lot are skipped; the output follows selection order and
        // is empty when nothing is selected.
        val unavailable = getString(Res.string.lots_no_address)
        val ownerUnavailable = getString(Res.string.lots_no_owner)
        val lotMap = _lots.value.associateBy { it.propId }
        return _selectedPropIds.value.mapNotNull { lotMap[it] }
            .joinToString("\n") { lot ->
                val address = lot.situsAddress ?: unavailable
                val owner = lot.ownerName ?: ownerUnavailable
                "$address - $owner"
            }
    }
}

// Words that mark an owner name as an organization rather than a person;
// such owners yield no name pairs for matching.
private val ORGANIZATION_OWNER_WORDS =
    setOf(
        "INC", "LLC", "LP", "LTD", "CORP", "CORPORATION", "ASSN", "ASSOCIATION",
        "CHURCH", "HOLDINGS", "PROPERTIES", "INVESTMENTS", "PARTNERS", "PARTNERSHIP",
        "DISTRICT", "COUNTY",
    )

// Street-type words — stripped when normalising a situs address so
// "123 W Main Rd" and "123 Main Road" compare equal.
private val STREET_TYPE_SUFFIXES =
    setOf(
        "RD", "ROAD", "DR", "DRIVE", "LN", "LANE", "CT", "COURT", "CIR", "CIRCLE",
        "TRL", "TRAIL", "ST", "STREET", "BLVD", "BOULEVARD", "AVE", "AVENUE",
        "PL", "PLACE", "LOOP", "COVE", "CV", "PASS", "WAY", "TER", "TERRACE",
        "PKWY", "PARKWAY",
    )

// Directional tokens, dropped from an address when they are its second or last token.
private val DIRECTIONAL_TOKENS = setOf("N", "S", "E", "W", "NORTH", "SOUTH", "EAST", "WEST")

internal fun buildLotOwners(
    lots: List<Lot>,
    query: String,
    accounts: List<CommunityAccount>,
): List<LotOwner> {
    // The query is normalized like owner names and addresses so extra spaces in it do not stop a
    // match; an empty query keeps every owner.
    val normalizedQuery = query.normalizeWhitespace()
    // Group any Facebook accounts already bound to a parcel by that parcel's propId,
    // so each LotOwner can carry only its own resident profiles.
    val facebookByPropId = accounts.facebookAccounts().groupBy { it.propId }
    // Lots are grouped by whitespace-normalized owner name, so owner names differing only in
    // spacing merge into one LotOwner; lots with no or blank owner name are left out.
    return lots
        .mapNotNull { lot -> lot.ownerName?.normalizeWhitespace()?.takeIf { it.isNotEmpty() }?.let { it to lot } }
        .groupBy({ it.first }, { it.second })
        .map { (name, ownedLots) ->
            LotOwner(
                name = name,
                lots = ownedLots.sortedBy { it.situsAddress.orEmpty() },
                facebookAccounts =
                    ownedLots
                        .flatMap { facebookByPropId[it.propId].orEmpty() }
                        .distinctBy { it.name },
            )
        }
        .filter { owner ->
            normalizedQuery.isEmpty() ||
                owner.name.contains(normalizedQuery, ignoreCase = true) ||
                owner.lots.any {
                    it.situsAddress
                        ?.normalizeWhitespace()
                        ?.contains(normalizedQuery, ignoreCase = true) == true
                }
        }
        .sortedBy { it.name.lowercase() }
}

/**
 * Prop ids of the parcels flagged as short-term rentals. Each listing is resolved
 * through its [Property] section and lot numbers first; when that yields no parcels,
 * the listing's street address is matched against [Lot.situsAddress] instead.
 */
internal fun strLotPropIds(
    lots: List<Lot>,
    strs: List<ShortTermRental>,
    properties: Map<String, Property>,
): Set<String> {
    if (strs.isEmpty()) return emptySet()
    val lotsBySectionLot = lots.groupBySectionLot()
    val lotsByAddress = lots.groupByNormalizedAddress()
    val propIds = mutableSetOf<String>()
    strs.forEach { str ->
        val listingLots =
            properties[str.address]
                ?.let { property ->
                    property.lot.flatMap { lotNum -> lotsBySectionLot[property.section to lotNum].orEmpty() }
                }
                .orEmpty()
        // Address matching is a fallback only; a listing whose section and lot numbers resolve to
        // any parcel never also adds parcels by address.
        val resolved = listingLots.ifEmpty { lotsByAddress[normalizeStreetAddress(str.address)].orEmpty() }
        resolved.forEach { propIds += it.propId }
    }
    return propIds
}

private fun List<Lot>.groupBySectionLot(): Map<Pair<Int, Int>, List<Lot>> =
    this
        .flatMap { lot -> lot.lotNumbers.map { lotNum -> (lot.section to lotNum) to lot } }
        .groupBy({ it.first }, { it.second })

/**
 * The street address of the [Property] each parcel belongs to, keyed by prop id.
 * Parcels are matched to properties by section and lot number; the first property
 * found for a parcel wins.
 */
internal fun propertyAddressByPropId(
    lots: List<Lot>,
    properties: Map<String, Property>,
): Map<String, String> {
    val lotsBySectionLot = lots.groupBySectionLot()
    return buildMap {
        properties.values.forEach { prop ->
            prop.lot.forEach { lotNum ->
                lotsBySectionLot[prop.section to lotNum].orEmpty().forEach { lot ->
                    getOrPut(lot.propId) { prop.address }
                }
            }
        }
    }
}

/** Facebook accounts bound to a parcel (non-empty prop id). */
internal fun List<CommunityAccount>.facebookAccounts(): List<CommunityAccount> =
    filter { it.platform == CommunityPlatform.Facebook && it.propId.isNotEmpty() }

/** Property IDs that have at least one bound Facebook resident profile. */
internal fun List<CommunityAccount>.facebookPropIds(): Set<String> =
    facebookAccounts().mapTo(mutableSetOf()) { it.propId }

/**
 * Binds each Facebook [members] entry to parcels. A member's parcels are the union of
 * those found through the Master List households, through the assessor owner names,
 * and through the claimed addresses of signed-in users with the same name. When all
 * of these are empty, a single parcel matched by surname alone is used. A member
 * that matches no parcel is returned once with an empty prop id; otherwise one copy
 * is returned per matched prop id.
 */
internal fun matchFacebookMembers(
    members: List<CommunityAccount>,
    lots: List<Lot>,
    households: List<MasterListHousehold>,
    users: List<UserProfile>,
): List<CommunityAccount> {
    val lotOwnerNames = lots.map { it to ownerNamePairs(it.ownerName) }
    val lotsByAddress = lots.groupByNormalizedAddress()
    val masterListLots = masterListResidentLots(households, lotsByAddress)
    return members.flatMap { member ->
        val tokens = member.name.nameTokens()
        // Master List keys are (surname, first name), so each token after the first is tried as a
        // surname with tokens[0] as the first name; a one-token name gives no lookup.
        val masterListPropIds = tokens
            .takeIf { it.size >= 2 }
            ?.drop(1)
            ?.flatMapTo(mutableSetOf()) { surname -> masterListLots[surname to tokens[0]].orEmpty() }
            .orEmpty()
        val ownerNamePropIds = lotOwnerNames
            .filter { (_, pairs) -> memberMatchesOwner(member.name, pairs) }
            .map { (lot, _) -> lot.propId }
        val signedInPropIds =
            users
                .filter { user -> "${user.firstName} ${user.lastName}".nameTokens() == tokens }
                .flatMap { it.claimedProperties }
                .flatMap { address -> lotsByAddress[normalizeStreetAddress(address)].orEmpty() }
                .map { it.propId }
        // The surname-only fallback runs only when all three exact sources found nothing, and is
        // used only if exactly one parcel matches; two parcels sharing a surname give no binding
        // rather than a guess.
        val propIds = (masterListPropIds + ownerNamePropIds + signedInPropIds).ifEmpty {
            surnameMatchedLots(tokens, lotOwnerNames)
                .singleOrNull()
                ?.let { setOf(it.propId) }
        }
            .orEmpty()
            .ifEmpty { setOf("") }
        // One copy of the member per prop id; a member matching three parcels yields three
        // accounts that differ only in propId.
        propIds.map { member.copy(propId = it) }
    }
}

/**
 * Lots whose owner name pairs use one of the member's tokens after the first as a
 * surname.
 */
internal fun surnameMatchedLots(
    memberTokens: List<String>,
    lotOwnerNames: List<Pair<Lot, Set<Pair<String, String>>>>,
): List<Lot> {
    val memberSurnames = memberTokens.drop(1).toSet()
    if (memberSurnames.isEmpty()) return emptyList()
    return lotOwnerNames
        .filter { (_, pairs) -> pairs.any { (surname, _) -> surname in memberSurnames } }
        .map { it.first }
}

/**
 * Lots with no situs address are skipped and can never be matched by address.
 */
private fun List<Lot>.groupByNormalizedAddress(): Map<String, List<Lot>> =
    this
        .filter { it.situsAddress != null }
        .groupBy { normalizeStreetAddress(it.situsAddress!!) }

/**
 * Maps each Master List resident's (surname, first name) pair to the prop ids of the
 * parcels their household's addresses resolve to. Households whose addresses resolve
 * to no parcel are skipped. Each `&`-separated first-name segment pairs its first word
 * with every household surname and with any further words of that segment.
 */
private fun masterListResidentLots(
    households: List<MasterListHousehold>,
    lotsByAddress: Map<String, List<Lot>>,
): Map<Pair<String, String>, Set<String>> {
    val residentLots = mutableMapOf<Pair<String, String>, MutableSet<String>>()
    households.forEach { household ->
        val propIds =
            household.addresses
                .flatMap { lotsByAddress[normalizeStreetAddress(it)].orEmpty() }
                .map { it.propId }
        // Only households whose addresses resolve to parcels contribute, so an unknown address
        // never creates an empty set under a name key.
        if (propIds.isNotEmpty()) {
            val householdSurnames = household.lastName.nameTokens()
            household.firstNames
                .split('&')
                .map { it.nameTokens() }
                .filter { it.isNotEmpty() }
                .forEach { parts ->
                    val first = parts[0]
                    // Words after the first name in a segment count as extra surnames.
                    val surnames = householdSurnames + parts.drop(1)
                    surnames.forEach { surname ->
                        residentLots.getOrPut(surname to first) { mutableSetOf() }.addAll(propIds)
                    }
                }
        }
    }
    return residentLots
}

/** Number of distinct names among the accounts bound to a parcel. */
internal fun List<CommunityAccount>.matchedMemberCount(): Int =
    filter { it.propId.isNotEmpty() }.distinctBy { it.name }.size

/** True when this is the unbound Facebook entry for [memberName]. */
internal fun CommunityAccount.isUnmatchedFacebook(
    memberName: String,
): Boolean =
    platform == CommunityPlatform.Facebook &&
        name == memberName &&
        propId.isEmpty()

/** Upper-case alphabetic tokens of a person's name, stripped of punctuation. */
internal fun String.nameTokens(): List<String> =
    this
        .uppercase()
        .replace("'", "")
        .replace("’", "")
        .split(Regex("[^A-Z]+"))
        .filter { it.isNotEmpty() }

/**
 * (surname, first name) pairs read from an assessor owner name of the form
 * `"SURNAME First [...] [& ...]"`:
 *  - the **primary** pair is the listed surname + the primary first name
 *  - each co-owner segment yields (surname, its first word)
 *  - a co-owner segment of two or more words also yields (its first word, its second word)
 *
 * Organization owners and names whose first segment has fewer than two words yield
 * no pairs.
 */
internal fun ownerNamePairs(ownerName: String?): Set<Pair<String, String>> {
    // Any organization word anywhere in the name, including a co-owner segment, discards every
    // pair for that owner.
    if (ownerName.isOrganizationOwner()) return emptySet()
    val parts = ownerName.orEmpty().split('&')
        .map { it.nameTokens() }
        .filter { it.isNotEmpty() }
    // The first segment must hold at least a surname and a first name; "SMITH & JOHN" yields no
    // pairs at all, even for the co-owner.
    val primary = parts.firstOrNull()?.takeIf { it.size >= 2 } ?: return emptySet()
    val surname = primary[0]
    val pairs = mutableSetOf(surname to primary[1])
    parts.drop(1).forEach { part ->
        pairs += surname to part[0]
        // A two-word co-owner segment is also read as its own surname and first name, so "SMITH
        // JOHN & JONES MARY" adds (JONES, MARY).
        if (part.size >= 2) pairs += part[0] to part[1]
    }
    return pairs
}

private fun String?.isOrganizationOwner(): Boolean =
    (this ?: "").nameTokens().any { it in ORGANIZATION_OWNER_WORDS }

/**
 * True when the member's first name token and one of their later tokens form one of
 * the owner's (surname, first name) pairs.
 */
private fun memberMatchesOwner(
    memberName: String,
    ownerPairs: Set<Pair<String, String>>,
): Boolean {
    val tokens = memberName.nameTokens()
    if (tokens.size < 2) return false
    val first = tokens[0]
    val residentSurnames = tokens.drop(1).toSet()
    // The member's first token must be the owner's first name; any later token may be the surname,
    // which lets middle names and hyphen-split surnames still match.
    return ownerPairs.any { (surname, name) -> name == first && surname in residentSurnames }
}

/** Trims the string and collapses runs of whitespace to single spaces. */
internal fun String.normalizeWhitespace(): String = trim().replace(Regex("\\s+"), " ")

/**
 * Collapses a situs address to a comparison key: street part only (everything after the first
 * comma dropped), upper-cased, periods stripped, [DIRECTIONAL_TOKENS] in the second or last
 * position removed, and a trailing [STREET_TYPE_SUFFIXES] word removed. So
 * "123 W Main Rd, Springfield" and "123 Main Road" both reduce to "123 MAIN".
 */
private fun normalizeStreetAddress(raw: String): String {
    // Everything after the first comma is dropped, so a city or state suffix never affects the
    // key; "123 Main Rd, Springfield" keys as "123 MAIN".
    val streetPart = raw.substringBefore(',').trim()
    val tokens =
        streetPart.uppercase()
            .replace(".", "")
            .split(Regex("\\s+"))
            .filter { it.isNotBlank() }
    // drop a direction token in second or last position
    val withoutInternalDirs =
        tokens.filterIndexed { i, t ->
            !(t in DIRECTIONAL_TOKENS && (i == 1 || i == tokens.lastIndex))
        }
    // strip trailing street-type suffix
    val withoutSuffix =
        if (withoutInternalDirs.lastOrNull() in STREET_TYPE_SUFFIXES) {
            // Only one trailing street-type word is removed, so "MAIN ST RD" keys as "MAIN ST".
            withoutInternalDirs.dropLast(1)
        } else {
            withoutInternalDirs
        }
    return withoutSuffix.joinToString(" ")
}
