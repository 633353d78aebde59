package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.message_reply_body

import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.StartupStagger
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.data.rebindHelpPostListener
import com.belmefen.quaverel.model.EditItemType
import com.belmefen.quaverel.model.HelpCategory
import com.belmefen.quaverel.model.HelpPost
import com.belmefen.quaverel.model.HelpPostReply
import com.belmefen.quaverel.model.HelpPostType
import com.belmefen.quaverel.model.Message
import com.belmefen.quaverel.platform.appForegroundTicks

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.getString

class HelpBoardViewModel(
    private val repo: FirebaseRepository = FirebaseRepository(),
    private val settings: UserPreferences = AppSettings,
    private val userProvider: UserProvider,
) : ViewModel() {

    private val _posts = MutableStateFlow<List<HelpPost>>(emptyList())
    val posts: StateFlow<List<HelpPost>> = _posts

    /** Display names keyed by the posters' Firebase uids, from the shared [UserProvider]. */
    val posterNames: StateFlow<Map<String, String>> = userProvider.names

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery

    private val _typeFilter = MutableStateFlow<HelpPostType?>(null)
    val typeFilter: StateFlow<HelpPostType?> = _typeFilter

    private val _categoryFilter = MutableStateFlow<HelpCategory?>(null)
    val categoryFilter: StateFlow<HelpCategory?> = _categoryFilter

    private val _selectedId = MutableStateFlow<String?>(null)
    val selectedPost: StateFlow<HelpPost?> = combine(_posts, _selectedId) { posts, id ->
        posts.find { it.id == id }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val filteredPosts: StateFlow<List<HelpPost>> = combine(_posts, _searchQuery, _typeFilter, _categoryFilter) { posts, query, typeFilter, categoryFilter ->
        val byType = if (typeFilter == null) posts else posts.filter { post -> post.type == typeFilter }
        val byCategory = if (categoryFilter == null) byType else byType.filter { post -> post.category == categoryFilter }
        if (query.isBlank()) byCategory else {
            byCategory.filter { post ->
                post.title.contains(query, ignoreCase = true) ||
                post.description.contains(query, ignoreCase = true)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Per-post "seen" baseline: maps postId -> timestamp of the latest activity the user has
    // read. Compared against each post's creation time and, for the user's own posts, its
    // reply times. Persisted through [UserPreferences]; see markSeen.
    private val _seenTimestamps = MutableStateFlow(settings.seenHelpPostTimestamps)
    val seenTimestamps: StateFlow<Map<String, Long>> = _seenTimestamps

    /**
     * The last Firebase uid this VM bound for. Seeded from the persisted
     * [UserPreferences.lastAuthUid], or null when that is blank.
     */
    private var lastUid: String? = settings.lastAuthUid.takeIf { it.isNotBlank() }

    /** Post ids that have unseen activity -- a post newer than the last time the user viewed
     *  it, or a newer visible reply on the user's own post. */
    val unreadPostIds: StateFlow<Set<String>> = combine(_posts, _seenTimestamps) { posts, seen ->
        posts.filter { post ->
            val lastSeen = seen[post.id] ?: -1L
            post.createdAt > lastSeen ||
                (post.createdBy == repo.currentUserId && post.visibleReplies.any { it.createdAt > lastSeen })
        }.map { it.id }.toSet()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    /** True if any post has unread activity. */
    val hasUnread: StateFlow<Boolean> = unreadPostIds.map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Whether the older posts are shown alongside the recent ones. */
    private val _showAllItems = MutableStateFlow(false)
    val showingOlderPosts: StateFlow<Boolean> = _showAllItems

    /** Splits [filteredPosts] into the most recent posts and the older rest. */
    private val postSplit: StateFlow<Pair<List<HelpPost>, List<HelpPost>>> =
        combine(filteredPosts, unreadPostIds) { posts, unreadIds ->
            val recent = posts.take(CanyonConstants.HELP_BOARD_MIN_ITEMS)
            val older = posts.drop(CanyonConstants.HELP_BOARD_MIN_ITEMS)
            recent to older
        }.stateIn(viewModelScope, SharingStarted.Eagerly, Pair(emptyList(), emptyList()))

    val recentPosts: StateFlow<List<HelpPost>> = postSplit
        .map { it.first }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val olderPosts: StateFlow<List<HelpPost>> = postSplit
        .map { it.second }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val hasOlderPosts: StateFlow<Boolean> = postSplit
        .map { it.second.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val _isSaving = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = _isSaving

    private val _showCreateDialog = MutableStateFlow(false)
    val showCreateDialog: StateFlow<Boolean> = _showCreateDialog

    /** Incremented on every open of the create dialog so the UI can key the dialog on it and
     *  remount its fields fresh. */
    private val _createDialogKey = MutableStateFlow(0)
    val createDialogKey: StateFlow<Int> = _createDialogKey

    private val _showEditDialog = MutableStateFlow(false)
    val showEditDialog: StateFlow<Boolean> = _showEditDialog

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /** Emitted once when the board should navigate to the detail screen. */
    private val _navigateToDetail = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val navigateToDetail: SharedFlow<Unit> = _navigateToDetail

    private val _newReplyEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val newReplyEvent: SharedFlow<Unit> = _newReplyEvent

    init {
        // Collapse the older posts whenever the search query or the recent/older split changes.
        viewModelScope.launch {
            combine(_searchQuery, hasOlderPosts) { q, hasOlder -> q to hasOlder }
                .collect { _showAllItems.value = false }
        }
        // Rebind the post listener when the signed-in uid changes and on each foreground tick.
        // The StartupStagger delay defers the first registration; `collectLatest` cancels a
        // still-running block when a new uid or tick arrives.
        viewModelScope.launch {
            StartupStagger.delayFor(5)
            combine(repo.authUidFlow, appForegroundTicks()) { uid, _ -> uid }
                .collectLatest { uid ->
                    if (uid == null) {
                        repo.rebindHelpPostListener(null, _posts)
                        lastUid = null
                    } else {
                        if (uid != lastUid) _posts.value = emptyList()
                        lastUid = uid
                        repo.rebindHelpPostListener(uid, _posts)
                        loadPosterNames(_posts.value)
                    }
                }
        }
    }

    private val _showPhoneRequired = MutableStateFlow(false)
    val showPhoneRequired: StateFlow<Boolean> = _showPhoneRequired

    /** The reply held back while the phone prompt is shown. */
    private var pendingReply: PendingReply? = null

    /** The uid of the signed-in user, or null when signed out. */
    fun getCurrentUserId(): String? = repo.currentUserId

    private suspend fun loadPosterNames(posts: List<HelpPost>) {
        val replyAuthors = posts.flatMap { it.replies.map { r -> r.createdBy } }
        val uids = (posts.map { it.createdBy } + replyAuthors).filter { it.isNotEmpty() }.toSet()
        userProvider.resolveNames(uids)
    }

    fun selectPost(id: String) {
        val lastActivity = _posts.value.find { it.id == id }?.lastActivityAt()
        _selectedId.value = id
        // Stamp the seen baseline with the post's last activity (not the wall clock): the latest
        // reply/post then compares <= baseline and reads as seen.
        if (lastActivity != null) {
            markSeen(id, lastActivity)
        }
        _navigateToDetail.tryEmit(Unit)
    }

    /** Record that the user has observed the post up through [lastActivityAt] (the newest reply
     *  timestamp, or the post timestamp if there are no replies). Updates the in-memory map and
     *  persists it through [UserPreferences]. */
    private fun markSeen(postId: String, lastActivityAt: Long) {
        val current = _seenTimestamps.value.toMutableMap()
        current[postId] = lastActivityAt
        _seenTimestamps.value = current
        settings.seenHelpPostTimestamps = current
    }

    /** Mark a post as read (e.g. after the user opens its detail page). */
    fun markRead(id: String) {
        val lastActivityAt = _posts.value.find { it.id == id }?.lastActivityAt() ?: return
        markSeen(id, lastActivityAt)
    }

    /** If the persisted seen-map is empty, seed every known post with the current time so
     *  existing posts start as read. */
    private fun seedSeenTimestampsIfFresh(posts: List<HelpPost>) {
        if (settings.seenHelpPostTimestamps.isNotEmpty() || posts.isEmpty()) return
        val now = kotlin.time.Clock.System.now().toEpochMilliseconds()
        val baseline = posts.associate { it.id to now }
        _seenTimestamps.value = baseline
        settings.seenHelpPostTimestamps = baseline
    }

    fun setSearchQuery(q: String) {
        _searchQuery.value = q
    }

    fun setTypeFilter(type: HelpPostType?) {
        _typeFilter.value = type
    }

    fun setCategoryFilter(category: HelpCategory?) {
        _categoryFilter.value = category
    }

    fun toggleShowOlderPosts() {
        _showAllItems.value = !_showAllItems.value
    }

    fun clearError() { _error.value = null }

    fun openCreateDialog() { _createDialogKey.value += 1; _showCreateDialog.value = true; _error.value = null }
    fun dismissCreateDialog() { _showCreateDialog.value = false; _error.value = null }

    fun openEditDialog() { _showEditDialog.value = true; _error.value = null }
    fun dismissEditDialog() { _showEditDialog.value = false; _error.value = null }

    /** Update a help post's fields and image from the edit dialog (create is [createPost]).
     *  Only ITEM posts keep an image; any other category clears an existing one. */
    fun editPost(postId: String, title: String, description: String, type: HelpPostType,
                 category: HelpCategory, imageBytes: ByteArray?, imageRemoved: Boolean) {
        val uid = repo.currentUserId
        val previousDescription = _posts.value.firstOrNull { it.id == postId }?.description
        viewModelScope.launch {
            _isSaving.value = true
            try {
                repo.updateHelpPost(postId, title, description, type, category)
                // Only a post categorized ITEM may carry an image; any other category drops a
                // stale one.
                if (category != HelpCategory.ITEM) {
                    // Only write the image if there's something to clear.
                    val old = _posts.value.firstOrNull { it.id == postId }?.imageUrl
                    if (!old.isNullOrBlank()) {
                        repo.updateHelpPostImage(postId, "")
                    }
                } else if (imageBytes != null) {
                    val url = repo.uploadImage(imageBytes, "helpBoard/posts")
                    repo.updateHelpPostImage(postId, url)
                } else if (imageRemoved) {
                    repo.updateHelpPostImage(postId, "")
                }
                // Log the replaced description. A failure to log doesn't fail the overall
                // save -- the post itself was already updated.
                if (uid != null && previousDescription != null && previousDescription != description) {
                    try {
                        repo.logEdit(EditItemType.HELP_POST_DESCRIPTION, postId, "", "", uid, previousDescription)
                    } catch (e: Throwable) {
                        println("HelpBoardViewModel: failed to log edit for post $postId: ${e.message}")
                    }
                }
                _showEditDialog.value = false
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
            _isSaving.value = false
        }
    }

    fun createPost(title: String, description: String, type: HelpPostType,
                   category: HelpCategory, imageBytes: ByteArray? = null) {
        val uid = repo.currentUserId ?: return
        viewModelScope.launch {
            _isSaving.value = true
            try {
                val now = kotlin.time.Clock.System.now().toEpochMilliseconds()
                val url = if (imageBytes != null) repo.uploadImage(imageBytes, "helpBoard/posts") else ""
                val post = HelpPost(
                    title = title.trim(),
                    description = description.trim(),
                    type = type,
                    category = category,
                    createdAt = now,
                    createdBy = uid,
                    imageUrl = url
                )
                val key = repo.saveHelpPost(post)
                // The author has "seen" their own post -> not unread.
                markSeen(key, now)
                _showCreateDialog.value = false
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
            _isSaving.value = false
        }
    }

    fun addReply(postId: String, body: String, shareContact: Boolean = false, imageBytes: ByteArray? = null) {
        val uid = repo.currentUserId ?: return
        viewModelScope.launch {
            if (!shareContact) {
                sendReply(postId, body, false, imageBytes, uid)
                return@launch
            }
            val phone = repo.getUser(uid)?.phone.orEmpty()
            if (phone.isBlank()) {
                pendingReply = PendingReply(postId, body, imageBytes)
                _showPhoneRequired.value = true
            } else {
                sendReply(postId, body, true, imageBytes, uid)
            }
        }
    }

    /** Called when the user enters a phone number in the phone-required dialog. */
    fun onPhoneEntered(phone: String) {
        val uid = repo.currentUserId ?: return
        val pending = pendingReply ?: return
        pendingReply = null
        _showPhoneRequired.value = false
        viewModelScope.launch {
            val phoneSaved = try {
                saveUserPhone(repo, uid, phone)
                true
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
                false
            }
            sendReply(pending.postId, pending.body, shareContact = phoneSaved, pending.imageBytes, uid)
        }
    }

    /** Called when the user declines the phone-required dialog. */
    fun onPhoneDeclined() {
        val uid = repo.currentUserId ?: return
        val pending = pendingReply ?: return
        pendingReply = null
        _showPhoneRequired.value = false
        viewModelScope.launch {
            sendReply(pending.postId, pending.body, shareContact = false, pending.imageBytes, uid)
        }
    }

    private suspend fun sendReply(postId: String, body: String, shareContact: Boolean, imageBytes: ByteArray?, uid: String) {
        _isSaving.value = true
        try {
            val now = kotlin.time.Clock.System.now().toEpochMilliseconds()
            val trimmedBody = body.trim()
            val url = if (imageBytes != null) repo.uploadImage(imageBytes, "helpBoard/replies") else ""
            repo.addHelpPostReply(postId, HelpPostReply(body = trimmedBody, createdAt = now, createdBy = uid, imageUrl = url))
            // The replier has seen the post (including their own reply) -> not unread.
            markSeen(postId, now)
            val post = _posts.value.find { it.id == postId }
            if (shareContact && post != null && post.createdBy != uid) {
                val contactInfo = buildContactSuffix(repo, uid)
                if (contactInfo.isNotEmpty()) {
                    val messageBody = getString(Res.string.message_reply_body, post.title, trimmedBody) + contactInfo
                    repo.saveMessage(Message(fromUid = uid, toUid = post.createdBy, body = messageBody, sentAt = now, isRead = false, type = "contactShare"))
                }
            }
        } catch (e: Exception) {
            _error.value = e.message ?: "Unknown error"
        }
        _isSaving.value = false
    }

    fun deleteReply(postId: String, replyId: String) {
        val post = _posts.value.find { it.id == postId } ?: return
        val currentReplies = post.replies ?: return
        viewModelScope.launch {
            try {
                repo.deleteHelpPostReply(postId, replyId, currentReplies)
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }

    /** Close a post; logs and does nothing when the id isn't in the live list. */
    fun closePost(id: String) {
        val post = _posts.value.find { it.id == id }
        if (post == null) {
            println("HelpBoardViewModel: closePost($id) skipped -- post not in the live list")
            return
        }
        viewModelScope.launch {
            try {
                repo.closeHelpPost(post)
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }

    fun deletePost(id: String) {
        viewModelScope.launch {
            try {
                repo.deleteHelpPost(id)
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }
}
