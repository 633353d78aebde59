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
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.ShortTermRental
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.platform.getPlatform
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
    private val repo: LotsRepository = LotsRepository,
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
    ) { lots, strs, properties ->
        val shortString = strs.asSequence()
            .mapNotNull { it.shortString.takeUnless { ss -> ss.isBlank() } }
            .toSet()
        // Keyed by normalized situs address; when two lots share an address, toMap keeps the last
        // lot's propId, so only that lot is reported for a rental at that address.
        val propIdByAddress = lots.asSequence()
            .mapNotNull { lot -> lot.situsAddress?.let { it.normalizeAddress() to lot.propId } }
            .toMap()
        // Rentals whose unit shortString equals some rental's non-blank shortString are dropped
        // before address matching; the remaining ones map to a propId only when their normalized
        // address equals a lot's situs address.
        strs.asSequence()
            .filter { it.unit.shortString !in shortString }
            .mapNotNull { str -> propIdByAddress[str.address.normalizeAddress()] }
            .toSet()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet())

    private val _communityAccounts = MutableStateFlow<List<CommunityAccount>>(emptyList())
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
     * The search matches the display name, the second owner name or the situs address,
     * case-insensitively; a blank or whitespace-only query returns the full owner list unfiltered.
     */
    val lotOwners: StateFlow<List<LotOwner>> = combine(
        filteredLots, _peopleSearchQuery, _communityAccounts,
    ) { lots, query, community ->
        val owners = buildLotOwnerList(lots, community)
        if (query.isNotBlank()) {
            owners.filter { owner ->
                owner.displayName.contains(query, ignoreCase = true) ||
                    (owner.owner2Name?.contains(query, ignoreCase = true) == true) ||
                    owner.lot.situsAddress?.contains(query, ignoreCase = true) == true
            }
        } else owners
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The combined values are ignored and the StateFlow values are read instead; in People mode
     * only community-member owners on Section 5 Ocean Pier lots are counted, in Lot mode every
     * filtered Section 5 Ocean Pier lot.
     */
    val sectionCount: StateFlow<Int> = combine(
        _viewMode, filteredLots, lotOwners,
    ) { mode, _, _ ->
        if (mode == LotsViewMode.People) lotOwners.value.count { it.isFacebookMember && it.lot.section5OceanPier }
        else filteredLots.value.count { it.section5OceanPier }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    /**
     * Counts displayed lots whose propId was matched to a short-term rental, so the section filter
     * narrows this count as well.
     */
    val strCount: StateFlow<Int> = combine(
        filteredLots, strPropIds,
    ) { displayed, matched ->
        displayed.count { it.propId in matched }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    /**
     * _communityAccounts is a source only so the count is recomputed when membership changes; Lot
     * mode reads the two propId sets through .value, which counts Section 5-only members too.
     */
    val facebookMemberCount: StateFlow<Int> = combine(
        _viewMode, filteredLots, lotOwners, _communityAccounts,
    ) { mode, displayed, owners, _ ->
        if (mode == LotsViewMode.People) owners.count { it.isFacebookMember }
        else displayed.count { it.propId in facebookPropIds.value || it.propId in section5OnlyFacebookPropIds.value }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    /**
     * propId -> normalized address, used to match Firebase short-term rentals back
     * to lots. Never exposed outside the ViewModel.
     */
    private val propertyAddressByPropId: StateFlow<Map<String, String>> = combine(
        _lots, _properties,
    ) { lots, properties ->
        lots.asSequence()
            .filter { it.propertyId != null && it.propertyId in properties }
            .mapNotNull { lot -> properties[lot.propertyId]?.let { lot.propId to it.address.normalizeAddress() } }
            .toMap()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    /**
     * The unused _communityAccounts and propertyAddressByPropId sources only trigger
     * recomputation, because both are read through .value below.
     */
    val facebookPropertyCount: StateFlow<Int> = combine(
        _viewMode, filteredLots, lotOwners, _communityAccounts, propertyAddressByPropId,
    ) { mode, displayed, owners, _, _ ->
        val propIds = when (mode) {
            // In People mode only owners whose community account is on Facebook contribute a
            // propId; a null propId drops the owner.
            LotsViewMode.People -> owners.mapNotNullTo(mutableSetOf()) { owner ->
                owner.community?.takeIf { it.platform == CommunityPlatform.Facebook }?.propId
            }
            // In Lot mode Section 5-only members are excluded, because only facebookPropIds is
            // consulted.
            LotsViewMode.Lot -> displayed.mapNotNullTo(mutableSetOf()) { lot ->
                lot.propId.takeIf { it in facebookPropIds.value }
            }
        }
        // A propId without a property record, or whose lot has no propertyId, has no address and
        // adds nothing to the count.
        val addresses = propIds.mapNotNullTo(mutableSetOf()) { propertyAddressByPropId.value[it] }
        // Only rentals with a Full installation count, and each rental at a matched address counts
        // once, so two member lots sharing one address still count its rentals once.
        _shortTermRentals.value.count { it.installation is ShortTermRental.Installation.Full && it.address.normalizeAddress() in addresses }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    private val _selectedPropIds = MutableStateFlow<List<String>>(emptyList())
    val selectedPropIds: StateFlow<List<String>> = _selectedPropIds.asStateFlow()

    private val _currentPropId = MutableStateFlow<String?>(null)
    val currentPropId: StateFlow<String?> = _currentPropId.asStateFlow()

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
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

    /** Unreviewed Facebook members whose name or phone matches [reviewSearchQuery], ready to display. */
    val facebookReviewItems: StateFlow<List<FacebookReviewItem>> = combine(
        _communityAccounts, _lots, _reviewSearchQuery,
    ) { accounts, lots, query ->
        accounts
            .filter { it.platform == CommunityPlatform.Facebook && !it.reviewed }
            .asSequence()
            .filter { it.name.contains(query, ignoreCase = true) || it.phone.contains(query) }
            .map { account ->
                val lot = lots.find { it.propId == account.propId }
                // A member with a blank propId gets a null matchedLotNumber, which marks it as
                // having no lot yet.
                FacebookReviewItem(
                    member = account,
                    matchedOwnerName = lot?.ownerName,
                    matchedLotNumber = account.propId.takeIf { it.isNotBlank() },
                )
            }
            .toList()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _lotPickerMemberName = MutableStateFlow<String?>(null)
    val lotPickerMemberName: StateFlow<String?> = _lotPickerMemberName.asStateFlow()

    private val _lotPickerQuery = MutableStateFlow("")
    val lotPickerQuery: StateFlow<String> = _lotPickerQuery.asStateFlow()

    /** Lots matching [lotPickerQuery], excluding lots already claimed by another review item. */
    val lotPickerResults: StateFlow<List<Lot>> = combine(
        _lots, _lotPickerQuery, _lotPickerMemberName, facebookReviewItems,
    ) { lots, query, memberName, items ->
        if (memberName == null) return@combine emptyList()
        // Lots already matched to other unreviewed members are hidden so one lot isn't offered
        // twice; the open member's own lot stays listed.
        val otherClaimed = items
            .filter { it.member.name != memberName && it.matchedLotNumber != null }
            .map { it.matchedLotNumber!! }
            .toSet()
        lots
            .filter { !otherClaimed.contains(it.propId) }
            .filter { lot ->
                matchesLotPickerQuery(
                    query = query,
                    propId = lot.propId,
                    situsAddress = lot.situsAddress,
                    ownerName = lot.ownerName,
                )
            }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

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
                if (isUnmatchedFacebook(account, memberName)) {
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
                if (isUnmatchedFacebook(account, memberName)) {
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
        viewModelScope.launch {
            try {
                // The transform runs inside the coroutine on the value current at that moment, so
                // a change made between the call and the launch is kept.
                val updated = transform(_communityAccounts.value)
                // Saving happens before the in-memory update; if the save throws,
                // communityAccounts keeps its old value and only the error is set.
                repo.saveCommunityAccounts(updated)
                _communityAccounts.value = updated
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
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
                        val newEntries = entries
                            .filter { it.name !in namesWithDecision }
                            .matchFacebookMembers(_lots.value, masterListHouseholds, usersFlow.value)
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
                    val dir = getPlatform().filesDir
                    val msg = getString(Res.string.lots_master_list_not_found, fileName, dir)
                    throw IllegalStateException(msg)
                }

                // Wait for lots to be loaded before matching
                _isLoading.first { !it }

                val (facebook, nonFacebook) = _communityAccounts.value.partition { it.platform == CommunityPlatform.Facebook }
                // Reviewed members keep their propId; unreviewed ones lose it and are matched
                // again from scratch.
                val (reviewed, unreviewed) = facebook.partition { it.reviewed }
                // Re-match the unreviewed members from scratch, one entry per name.
                val rematchedSource = unreviewed
                    .distinctBy { it.name }
                    .map { acc -> acc.copy(propId = "") }
                val rematched = rematchedSource.matchFacebookMembers(_lots.value, masterList, usersFlow.value)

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
