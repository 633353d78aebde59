/*
 * Keeps the directory's users, search text, sort mode, ranks and property map in state flows, and
 * derives the filtered, per-user section and display-row flows from them. Users arrive through the
 * injected usersFlow, which init collects with UsersCollector. Properties are loaded once from
 * PropertiesCache. Each derived flow uses WhileSubscribed(5000L), so it stops five seconds after
 * its last collector leaves. While stopped or not yet computed, it reads its empty default.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.PropertiesCache
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.RankLevel
import com.belmefen.quaverel.model.UserProfile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DirectoryViewModel(
    internal val repo: FirebaseRepository = FirebaseRepository(),
    private val preferences: UserPreferences = AppSettings,
    usersFlow: StateFlow<List<UserProfile>>
) : ViewModel() {
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error
    internal val _users = MutableStateFlow<List<UserProfile>>(emptyList())
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery
    internal val _ranks           = MutableStateFlow<Map<String, RankLevel>>(emptyMap())
    val ranks: StateFlow<Map<String, RankLevel>> = _ranks
    private val _properties      = MutableStateFlow<Map<String, Property>>(emptyMap())
    private val _sortMode = MutableStateFlow(DirectorySortMode.FIRST_NAME)
    val sortMode: StateFlow<DirectorySortMode> = _sortMode
    /**
     * A blank query passes the list through unchanged. Otherwise the query is trimmed and
     * lowercased, then matched as a substring of the first name, the last name or any claimed
     * property id. For example, "  Ann " becomes "ann" and matches the last name "Hanna".
     */
    val filteredUsers = combine(_users, _searchQuery) { users, query ->
        if (query.isBlank()) {
            users
        } else {
            val value = query.trim().lowercase()
            users.filter { user -> user.firstName.lowercase().contains(value) || user.lastName.lowercase().contains(value) || user.claimedProperties.any { it.lowercase().contains(value) } }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())
    /**
     * Claimed property ids missing from _properties are dropped, so every list stays empty until
     * the properties load. If a uid repeats, associate keeps the last entry.
     */
    val userSections: StateFlow<Map<String, List<Int>>> = combine(_users, _properties) { users, props -> users.associate { user -> user.uid to user.claimedProperties.mapNotNull { props[it]?.section }.distinct() } }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyMap())
    val directoryItems: StateFlow<List<DirectoryListItem>> = combine(filteredUsers, _sortMode, _properties, _ranks) { users, mode, properties, ranks ->
        when (mode) {
            DirectorySortMode.FIRST_NAME -> users.sortedWith(nameComparator).map { DirectoryListItem.UserRow(user = it) }
            DirectorySortMode.LAST_NAME -> users.sortedWith(compareBy<UserProfile> { it.lastName.lowercase() }.thenBy { it.firstName.lowercase() }).map { DirectoryListItem.UserRow(user = it) }
            DirectorySortMode.SECTION -> groupBySection(users, properties)
            // A user without a rank gets null, which compareValues ranks lowest, so under the
            // descending order unranked users come last. Equal ranks fall back to nameComparator.
            DirectorySortMode.ENGAGEMENT -> users.sortedWith(compareByDescending<UserProfile> { ranks[it.uid] }.then(nameComparator)).map { DirectoryListItem.UserRow(user = it) }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())
    val currentUserId: String?
        get() = repo.currentUserId
    init {
        viewModelScope.launch { usersFlow.collect(UsersCollector(this@DirectoryViewModel)) }
        // On failure the error is only printed, so _properties stays empty. SECTION mode then
        // lists every user under the null section.
        viewModelScope.launch { try { _properties.value = PropertiesCache.load(repo, preferences) } catch (e: Exception) { println("DirectoryViewModel: failed to load properties: $e") } }
    }
    fun setSearchQuery(query: String) { _searchQuery.value = query }
    fun setSortMode(mode: DirectorySortMode) { _sortMode.value = mode }
    /**
     * Does nothing without a signed-in user. A failed update puts its message in error, or
     * "Unknown error" when the exception has no message.
     */
    fun setMyMovedInDate(millis: Long) { val uid = repo.currentUserId ?: return; viewModelScope.launch { try { repo.updateMovedInDate(uid, millis) } catch (e: Exception) { _error.value = e.message ?: "Unknown error" } } }
    fun clearError() { _error.value = null }
    // A user appears once per distinct section of their claimed properties; users without one go under a trailing null section.
    private fun groupBySection(users: List<UserProfile>, properties: Map<String, Property>): List<DirectoryListItem> {
        // A user with properties in sections 2, 2 and 5 yields the pairs (2, user) and (5, user),
        // since distinct drops the repeat.
        val bySection = users.flatMap { user -> val sections = user.claimedProperties.mapNotNull { home -> properties[home]?.section }.distinct(); if (sections.isEmpty()) listOf(null as Int? to user) else sections.map { it as Int? to user } }.groupBy({ it.first }, { it.second })
        // Keys sort ascending with null last. Each header's count is the size of its own group, so
        // a user listed under two sections counts in both.
        return bySection.keys.sortedWith(nullsLast(naturalOrder())).flatMap { section -> val sectionUsers = bySection.getValue(section); listOf(DirectoryListItem.SectionHeader(section, sectionUsers.size)) + sectionUsers.sortedWith(nameComparator).map { DirectoryListItem.UserRow(it, section) } }
    }
}
