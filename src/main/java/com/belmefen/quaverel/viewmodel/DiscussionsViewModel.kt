/*
 * Holds the state for the discussion list and the open discussion, and turns user actions into
 * repository writes. Private and internal MutableStateFlows hold the raw state, and public
 * StateFlows derive from them with combine and stateIn. All derived flows start eagerly in
 * viewModelScope, so their values stay current even with no collector. The init block hands each
 * auth uid to UidChangeHandler through collectLatest, which cancels the previous uid's work before
 * the next one starts. Actions launch coroutines that write through repo and report failures in
 * _error. Seen timestamps and favourites are written to settings on every change.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.discussion_image_pick_failed

import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.model.AdminActionType
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.DiscussionStatus
import com.belmefen.quaverel.model.EditItemType
import com.belmefen.quaverel.model.EngagementAction
import com.belmefen.quaverel.model.FlaggedItem
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.Reply
import com.belmefen.quaverel.platform.NotificationRouter

import kotlin.time.Clock

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.getString

/** Discussions outside groups: the list, the open discussion with its replies, and their moderation. */
class DiscussionsViewModel(
    internal val repo: FirebaseRepository = FirebaseRepository(),
    internal val settings: UserPreferences = AppSettings,
    private val userProvider: UserProvider,
) : ViewModel() {

    /**
     * Every list-derived flow below starts from this value.
     */
    internal val _discussions = MutableStateFlow<List<Discussion>>(emptyList())
    /** The live discussions, newest activity first. */
    val allDiscussions: StateFlow<List<Discussion>> = _discussions

    val posterNames: StateFlow<Map<String, String>> = userProvider.names

    /**
     * Starts as the empty string, which is the same value togglePin writes when unpinning. The
     * type also allows null.
     */
    internal val _pinnedDiscussionId = MutableStateFlow<String?>("")
    /**
     * Keys have the form "discussionId:replyId", as flagReply builds them. Flagging discussion abc
     * itself gives the key "abc:" because its replyId is empty.
     */
    internal val _myFlaggedKeys = MutableStateFlow<Map<String, FlaggedItem>>(emptyMap())
    val myFlaggedKeys: StateFlow<Map<String, FlaggedItem>> = _myFlaggedKeys

    internal val _selectedId = MutableStateFlow<String?>(null)
    /**
     * Recomputed whenever the list, the selection or the user's flags change.
     */
    val selectedDiscussion: StateFlow<Discussion?> =
        combine(_discussions, _selectedId, _myFlaggedKeys, ::selectedDiscussionFunction)
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val pendingFlaggedReplyIds: StateFlow<Set<String>> =
        combine(_selectedId, _myFlaggedKeys, ::pendingFlaggedReplyIdsFunction)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    /**
     * Seeded once from settings. seedSeenTimestampsIfFresh checks the stored map, not this flow.
     */
    internal val _seenTimestamps = MutableStateFlow(settings.seenDiscussionTimestamps)
    val seenTimestamps: StateFlow<Map<String, Long>> = _seenTimestamps
    /**
     * A discussion is unread when its last activity is later than its seen time, and a missing
     * entry counts as -1. For example, seen at 1000 with activity at 1500 is unread, and markRead
     * then stores 1500, which makes it read. A never-seen discussion with activity 0 is unread
     * because 0 > -1.
     */
    val unreadDiscussionIds: StateFlow<Set<String>> = combine(_discussions, _seenTimestamps) { list, seen ->
        list.filter { it.lastActivityAt() > (seen[it.id] ?: -1L) }.map { it.id }.toSet()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    /**
     * Changed only through saveFavorites and reconcileFavorites, which also write settings.
     */
    internal val _favoriteIds = MutableStateFlow(settings.favoriteDiscussionIds)
    val favoriteIds: StateFlow<Set<String>> = _favoriteIds
    private val _showFavoritesOnly = MutableStateFlow(false)
    val showFavoritesOnly: StateFlow<Boolean> = _showFavoritesOnly

    val pinnedDiscussion: StateFlow<Discussion?> =
        combine(_discussions, _pinnedDiscussionId, ::pinnedDiscussionFunction)
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Two stages: five state flows are first reduced to a filtered list, and that list is then
     * split using the unread set. The pair's first list feeds recentDiscussions and its second
     * feeds olderDiscussions.
     */
    private val split: StateFlow<Pair<List<Discussion>, List<Discussion>>> = combine(
        combine(_discussions, _favoriteIds, _showFavoritesOnly, _myFlaggedKeys, _pinnedDiscussionId, ::filteredDiscussions),
        unreadDiscussionIds,
        ::discussionSplit,
    ).stateIn(viewModelScope, SharingStarted.Eagerly, Pair(emptyList(), emptyList()))
    val recentDiscussions: StateFlow<List<Discussion>> = split.map { it.first }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val olderDiscussions: StateFlow<List<Discussion>> = split.map { it.second }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val hasOlderDiscussions: StateFlow<Boolean> = split.map { it.second.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    private val _showOlder = MutableStateFlow(false)
    val showingOlderDiscussions: StateFlow<Boolean> = _showOlder

    internal val _hasCurrentPoll = MutableStateFlow(false)
    val hasCurrentPoll: StateFlow<Boolean> = _hasCurrentPoll
    internal val _currentPoll = MutableStateFlow<Poll?>(null)
    val currentPoll: StateFlow<Poll?> = _currentPoll

    private val _showCreateDialog = MutableStateFlow(false)
    val showCreateDialog: StateFlow<Boolean> = _showCreateDialog
    private val _isSaving = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = _isSaving
    internal val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    private val _editMode = MutableStateFlow(false)
    val editMode: StateFlow<Boolean> = _editMode
    private val _selectedIds = MutableStateFlow<Set<String>>(emptySet())
    val selectedIds: StateFlow<Set<String>> = _selectedIds

    /** Emitted once when the detail screen should open. */
    internal val _navigateToDetail = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val navigateToDetail: SharedFlow<Unit> = _navigateToDetail
    /**
     * Uses the same one-slot buffer, so a single event is held while no collector is ready.
     */
    internal val _newReplyEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val newReplyEvent: SharedFlow<Unit> = _newReplyEvent

    /**
     * True while the phone prompt is shown. Both phone callbacks reset it before sending the held
     * reply.
     */
    internal val _showPhoneRequired = MutableStateFlow(false)
    val showPhoneRequired: StateFlow<Boolean> = _showPhoneRequired
    /** The reply held back while the phone prompt is shown. */
    internal var pendingReply: PendingReply? = null

    /**
     * A blank stored uid is treated as null, and observeFlags then returns without collecting.
     */
    internal var lastUid: String? = settings.lastAuthUid.takeIf { it.isNotBlank() }
    internal var reconciledFavoritesForUid: String? = null

    /** The signed-in user's phone and name, read from the profile when the user signs in. */
    var myPhone: String = ""
        internal set
    var myDisplayName: String = ""
        internal set

    /**
     * Read from repo on every access, so it follows sign-in and sign-out with no state of its own.
     */
    val currentUserId: String? get() = repo.currentUserId

    init {
        val onUid = UidChangeHandler(this)
        // collectLatest cancels the previous handler call when a new uid arrives, so work for an
        // old account does not keep running.
        viewModelScope.launch { repo.authUidFlow.collectLatest { onUid(it) } }
    }

    internal suspend fun loadPosterNames(list: List<Discussion>) {
        // Collects the authors of discussions and of their replies, drops empty ids and removes
        // duplicates. For example, discussions by u1 with replies by u1 and u2 resolve {u1, u2}.
        val uids = list.flatMap { d -> d.replies.map { it.createdBy } + d.createdBy }.filter { it.isNotEmpty() }.toSet()
        userProvider.resolveNames(uids)
    }

    /** Drops favourites whose discussion no longer exists. */
    internal fun pruneFavorites(ids: Set<String>) {
        val kept = _favoriteIds.value.filter { it in ids }.toSet()
        // Writes only when an id was actually dropped, which avoids an extra settings write and
        // profile update.
        if (kept.size != _favoriteIds.value.size) saveFavorites(kept)
    }

    /**
     * Merges the favourites stored on the profile with the device's and pushes the union back to
     * the profile, where the server reads them for notifications.
     */
    internal suspend fun reconcileFavorites(uid: String) {
        runCatching {
            // The union only ever adds: an id kept on either the device or the profile survives.
            // If the profile read throws, nothing is changed.
            val merged = _favoriteIds.value + repo.getFavoriteDiscussionIds(uid)
            _favoriteIds.value = merged
            settings.favoriteDiscussionIds = merged
            repo.updateFavoriteDiscussionIds(uid, merged.toList())
        }
    }

    /**
     * Local state and settings update right away. The profile write is skipped when signed out,
     * runs in the background, and its failure is ignored.
     */
    private fun saveFavorites(ids: Set<String>) {
        _favoriteIds.value = ids
        settings.favoriteDiscussionIds = ids
        val uid = repo.currentUserId ?: return
        viewModelScope.launch { runCatching { repo.updateFavoriteDiscussionIds(uid, ids.toList()) } }
    }

    /** With no seen map yet, every known discussion starts as read. */
    internal fun seedSeenTimestampsIfFresh(list: List<Discussion>) {
        // Seeds only when no seen map is stored and there is something to mark.
        if (settings.seenDiscussionTimestamps.isNotEmpty() || list.isEmpty()) return
        val now = Clock.System.now().toEpochMilliseconds()
        // Every entry gets the current time, not the discussion's own activity time. A discussion
        // active at 1000 and seeded at 5000 is therefore read, since 1000 > 5000 is false.
        val baseline = list.associate { it.id to now }
        _seenTimestamps.value = baseline
        settings.seenDiscussionTimestamps = baseline
    }

    internal fun markSeen(id: String, lastActivityAt: Long) {
        // Adding the pair replaces any earlier entry for the same id.
        val current = _seenTimestamps.value + (id to lastActivityAt)
        _seenTimestamps.value = current
        settings.seenDiscussionTimestamps = current
    }

    fun markRead(id: String) {
        // An id missing from the list is ignored.
        val d = _discussions.value.find { it.id == id } ?: return
        markSeen(id, d.lastActivityAt())
    }

    fun markAllAsRead(discussions: List<Discussion>) = discussions.forEach { markSeen(it.id, it.lastActivityAt()) }

    fun markSelectedAsRead() = _selectedIds.value.forEach(::markRead)

    /**
     * A seen time of 0 makes any discussion whose last activity is above 0 count as unread.
     */
    fun markSelectedAsUnread() = _selectedIds.value.forEach { markSeen(it, 0L) }

    fun selectDiscussion(id: String) {
        _selectedId.value = id
    }

    fun openCreateDialog() { _showCreateDialog.value = true; _error.value = null }
    fun dismissCreateDialog() { _showCreateDialog.value = false; _error.value = null }
    fun clearError() { _error.value = null }
    fun toggleShowOlderDiscussions() { _showOlder.value = !_showOlder.value }
    fun setShowFavoritesOnly(on: Boolean) { _showFavoritesOnly.value = on }
    fun toggleFavoritesFilter() { _showFavoritesOnly.value = !_showFavoritesOnly.value }

    fun enterEditMode() { _editMode.value = true }
    fun exitEditMode() { _editMode.value = false; _selectedIds.value = emptySet() }
    fun toggleSelected(id: String) {
        // Adds the id if absent and removes it if present.
        _selectedIds.value = if (id in _selectedIds.value) _selectedIds.value - id else _selectedIds.value + id
    }
    fun selectAll(ids: List<String>) { _selectedIds.value = ids.toSet() }

    fun toggleFavorite(id: String) {
        val ids = _favoriteIds.value
        saveFavorites(if (id in ids) ids - id else ids + id)
    }

    fun setFavoriteForSelected(favorite: Boolean) {
        val ids = _favoriteIds.value
        // Applies the whole selection in one write, whatever the current favourite state of each
        // selected id.
        saveFavorites(if (favorite) ids + _selectedIds.value else ids - _selectedIds.value)
    }

    /** Pinning the pinned discussion again unpins it. */
    fun togglePin(id: String) {
        // The comparison uses the current pinned value. This method does not change
        // _pinnedDiscussionId itself.
        val newId = if (_pinnedDiscussionId.value == id) "" else id
        launchCatching { repo.setPinnedDiscussion(newId) }
    }

    fun createDiscussion(title: String, description: String, notifyOnReply: Boolean) {
        // Returns silently with no error when signed out or when the title is blank, so a title of
        // only spaces creates nothing.
        val uid = repo.currentUserId ?: return
        if (title.isBlank()) return
        viewModelScope.launch {
            // isSaving is cleared after the try block whether or not saving failed.
            _isSaving.value = true
            try {
                val now = Clock.System.now().toEpochMilliseconds()
                val id = repo.saveDiscussion(
                    Discussion(title = title.trim(), description = description.trim(), createdBy = uid, createdAt = now, notifyOnReply = notifyOnReply)
                )
                // The author has seen their own discussion.
                markSeen(id, now)
                // A failed points award is ignored, so the discussion still counts as created and
                // the dialog closes.
                runCatching { repo.awardPoints(uid, EngagementAction.CREATE_DISCUSSION) }
                // Reached only on success. On failure the dialog stays open with the error set.
                _showCreateDialog.value = false
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
            _isSaving.value = false
        }
    }

    /** Saves a new title and description; a changed description is written to the edit log. */
    fun updateDiscussion(id: String, title: String, description: String) {
        val uid = repo.currentUserId ?: return
        // The old description is read before the write. It is null when the discussion is not in
        // the list, and then no edit is logged.
        val old = _discussions.value.find { it.id == id }?.description
        launchCatching {
            repo.updateDiscussionContent(id, title, description)
            logDescriptionEdit(id, uid, old, description)
        }
    }

    fun adminUpdateDiscussion(
        discussion: Discussion,
        title: String,
        description: String,
        status: DiscussionStatus,
        resolvedMessage: String,
        notifyOnReply: Boolean,
    ) {
        val uid = repo.currentUserId ?: return
        // Resolving stamps the time, from which the discussion's closing date follows.
        val resolvedAt = if (status == DiscussionStatus.RESOLVED && !discussion.isResolved)
            Clock.System.now().toEpochMilliseconds() else discussion.resolvedAt
        launchCatching {
            repo.updateDiscussion(
                discussion.copy(
                    title = title, description = description, status = status,
                    resolvedMessage = resolvedMessage, notifyOnReply = notifyOnReply, resolvedAt = resolvedAt,
                )
            )
            logDescriptionEdit(discussion.id, uid, discussion.description, description)
        }
    }

    private suspend fun logDescriptionEdit(id: String, uid: String, old: String?, new: String) {
        // Logs the old text only when it is known and differs from the new one. A logging failure
        // is only printed, so the content update still counts as successful and _error stays
        // untouched.
        if (old == null || old == new) return
        try {
            repo.logEdit(EditItemType.DISCUSSION_DESCRIPTION, id, "", "", uid, old)
        } catch (e: Throwable) {
            println("DiscussionsViewModel: failed to log edit for discussion $id: ${e.message}")
        }
    }

    fun deleteDiscussion(id: String) = launchCatching { repo.deleteDiscussion(id) }

    /** Deletes the selected discussions and leaves edit mode. */
    fun deleteSelected() {
        // Captured before exitEditMode clears the selection.
        val ids = _selectedIds.value
        exitEditMode()
        // Deletes run one after another, and the first failure stops the rest and sets _error.
        launchCatching { ids.forEach { repo.deleteDiscussion(it) } }
    }

    fun resolveDiscussion(id: String, message: String) = launchCatching {
        // The admin action is logged only after the resolution write succeeds. The title is empty
        // when the discussion is not in the list.
        repo.markDiscussionResolved(id, message)
        val title = _discussions.value.find { it.id == id }?.title.orEmpty()
        repo.logAdminAction(AdminActionType.DISCUSSION_RESOLVED, id, title, repo.currentUserId.orEmpty(), message)
    }

    fun updateResolution(id: String, message: String) = launchCatching { repo.updateResolvedMessage(id, message) }

    fun reportImagePickFailed() {
        // getString suspends, so the message is resolved inside a coroutine.
        viewModelScope.launch { _error.value = getString(Res.string.discussion_image_pick_failed) }
    }

    /** Uploads a new topic image and saves its URL, focal point and scale, or removes the image. */
    fun updateDiscussionImage(discussionId: String, imageBytes: ByteArray?, focalX: Float, focalY: Float, scale: Float, removeImage: Boolean) {
        // The old URL is captured before the upload so the previous image can be deleted
        // afterwards.
        val oldUrl = _discussions.value.find { it.id == discussionId }?.imageUrl.orEmpty()
        viewModelScope.launch {
            _isSaving.value = true
            try {
                // Null bytes are treated as a removal even when removeImage is false.
                if (removeImage || imageBytes == null) {
                    repo.setDiscussionImageUrl(discussionId, "")
                } else {
                    // The new image URL is saved first, and the focal point and scale are saved
                    // after it.
                    repo.setDiscussionImageUrl(discussionId, repo.uploadImage(imageBytes, "discussions/$discussionId/image"))
                    repo.setDiscussionImageTransform(discussionId, focalX, focalY, scale)
                }
                // The old image is removed only after the new URL is written. A deletion failure
                // is ignored.
                if (oldUrl.isNotEmpty()) runCatching { repo.deleteImage(oldUrl) }
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
            _isSaving.value = false
        }
    }

    /**
     * The focal point and scale passed here do not matter, because the removal branch ignores
     * them.
     */
    fun deleteDiscussionImage(id: String) = updateDiscussionImage(id, null, 0.5f, 0.5f, 1f, removeImage = true)

    /** Sends a reply, or holds it back for the phone prompt when contact sharing needs a phone. */
    fun sendReplyShared(discussion: Discussion, replyToId: String?, text: String, imageBytes: ByteArray?, shareContact: Boolean) {
        val uid = repo.currentUserId ?: return
        // The uid is checked before launching, so nothing is sent when signed out.
        viewModelScope.launch { AddReplyAction(this@DiscussionsViewModel, uid, discussion.id, text, imageBytes, replyToId, shareContact).execute() }
    }

    fun onPhoneEntered(phone: String) {
        val uid = repo.currentUserId ?: return
        // The held reply is taken and cleared before launching, so a second call finds nothing to
        // send.
        val pending = pendingReply ?: return
        pendingReply = null
        _showPhoneRequired.value = false
        viewModelScope.launch {
            // If saving the phone fails, the reply is still sent, but without the contact because
            // saved is false.
            val saved = try {
                saveUserPhone(repo, uid, phone)
                myPhone = phone
                true
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
                false
            }
            // The reply goes to the discussion captured in pendingReply, even if the selection
            // changed meanwhile.
            sendReply(pending.postId, pending.body, pending.imageBytes, pending.replyToId, saved, uid)
        }
    }

    fun onPhoneDeclined() {
        val uid = repo.currentUserId ?: return
        val pending = pendingReply ?: return
        pendingReply = null
        _showPhoneRequired.value = false
        viewModelScope.launch { sendReply(pending.postId, pending.body, pending.imageBytes, pending.replyToId, false, uid) }
    }

    /** Writes the reply; a reply into a reply quotes it and is threaded under it. */
    internal suspend fun sendReply(discussionId: String, body: String, imageBytes: ByteArray?, replyToId: String?, shareContact: Boolean, uid: String) {
        _isSaving.value = true
        try {
            val now = Clock.System.now().toEpochMilliseconds()
            // target is null when replyToId is null or not found. The quote fields are then null,
            // and quoteIsSelfReply is false because null never equals uid.
            val target = _discussions.value.find { it.id == discussionId }?.replies?.find { it.id == replyToId }
            // The image is uploaded before the reply is built, so an upload failure writes no
            // reply.
            val url = if (imageBytes != null) repo.uploadImage(imageBytes, "discussions/$discussionId/replies") else ""
            val reply = Reply(
                body = body.trim(), imageUrl = url, createdBy = uid, userName = myDisplayName,
                phone = if (shareContact) myPhone else "", createdAt = now,
                quoteOfId = target?.id, quoteSnippet = target?.quote()?.take(QUOTE_LENGTH),
                quoteIsSelfReply = target?.createdBy == uid,
            )
            // A top-level reply passes an empty parent id.
            repo.addReply(discussionId, reply, replyToId.orEmpty())
            // The sender has seen their own reply, so it does not make the discussion unread for
            // them.
            markSeen(discussionId, now)
            // As in createDiscussion, a failed points award does not undo the reply.
            runCatching { repo.awardPoints(uid, EngagementAction.REPLY_TO_DISCUSSION) }
        } catch (e: Exception) {
            _error.value = e.message ?: "Unknown error"
        }
        _isSaving.value = false
    }

    fun editReply(discussionId: String, replyId: String, newBody: String) {
        val uid = repo.currentUserId ?: return
        // Returns silently when the discussion or the reply is not in the current list.
        val replies = _discussions.value.find { it.id == discussionId }?.replies ?: return
        val old = replies.find { it.id == replyId } ?: return
        launchCatching {
            // Rewrites the whole reply list from the local copy, with only this reply's body
            // changed.
            repo.updateReplyLikes(discussionId, replies.map { if (it.id == replyId) it.copy(body = newBody) else it })
            // The edit is logged only when the body changed. A logging failure is printed and does
            // not set _error.
            if (old.body != newBody) {
                try {
                    repo.logEdit(EditItemType.DISCUSSION_REPLY, replyId, discussionId, "", uid, old.body)
                } catch (e: Throwable) {
                    println("DiscussionsViewModel: failed to log edit for reply $replyId: ${e.message}")
                }
            }
        }
    }

    fun deleteReply(discussionId: String, replyId: String) {
        val replies = _discussions.value.find { it.id == discussionId }?.replies ?: return
        // Passes the current local reply list along with the ids.
        launchCatching { repo.deleteReply(discussionId, replyId, replies) }
    }

    /** Adds ([up]) or removes the user's like on a reply. */
    fun voteReply(discussionId: String, replyId: String, up: Boolean) {
        val uid = repo.currentUserId ?: return
        val replies = _discussions.value.find { it.id == discussionId }?.replies ?: return
        // Removing before adding keeps exactly one entry for uid, even if it was already there.
        val updated = replies.map { r ->
            if (r.id != replyId) r else r.copy(likes = if (up) (r.likes - uid) + uid else r.likes - uid)
        }
        launchCatching { repo.updateReplyLikes(discussionId, updated) }
    }

    fun toggleReplyLike(discussionId: String, replyId: String) {
        val reply = _discussions.value.find { it.id == discussionId }?.replies?.find { it.id == replyId } ?: return
        // Likes the reply when the user is not yet in likes and unlikes it otherwise. When signed
        // out, voteReply returns first.
        voteReply(discussionId, replyId, repo.currentUserId !in reply.likes)
    }

    /** Flags a reply, or the discussion itself when [replyId] is empty; a second flag updates the reason. */
    fun flagReply(discussionId: String, replyId: String, reason: String) {
        val uid = repo.currentUserId ?: return
        // Looks up the user's existing flag under the same "discussionId:replyId" key that
        // _myFlaggedKeys uses.
        val existing = _myFlaggedKeys.value["$discussionId:$replyId"]
        viewModelScope.launch {
            // The top-level flagReply is written with its full name because the member function of
            // the same name would otherwise shadow it.
            if (replyId.isEmpty()) flagDiscussion(existing, this@DiscussionsViewModel, reason, discussionId, uid)
            else com.belmefen.quaverel.viewmodel.flagReply(existing, this@DiscussionsViewModel, reason, discussionId, replyId, uid)
        }
    }

    /**
     * Catches Exception from the block and shows its message, or "Unknown error" when the message
     * is null.
     */
    private fun launchCatching(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }
}

/**
 * The maximum number of characters copied into a reply's quote snippet.
 */
private const val QUOTE_LENGTH = 200

/** Discussions, the pinned id and the user's own profile, for as long as [uid] is signed in. */
internal suspend fun observeDiscussionList(vm: DiscussionsViewModel, uid: String) = coroutineScope {
    // Both collectors run as children, so this function suspends until they end or the caller is
    // cancelled. The profile read runs alongside them.
    launch { vm.collectDiscussions() }
    launch { vm.collectPinnedId() }
    // If the profile read fails, myPhone and myDisplayName keep their previous values.
    runCatching { vm.repo.getUser(uid) }.getOrNull()?.let { profile ->
        vm.myPhone = profile.phone
        vm.myDisplayName = profile.displayNameOrFullName()
    }
}

/** Opens a discussion a notification asked for, and keeps the open discussion marked as seen. */
internal suspend fun observeDetailSelection(vm: DiscussionsViewModel) = coroutineScope {
    launch {
        // Each non-null id is cleared in the router before it is handled, so one request is taken
        // once.
        NotificationRouter.pendingDiscussionId.filterNotNull()
            .onEach { NotificationRouter.setPendingDiscussionId(null) }
            .collect(DetailNavigator(vm))
    }
    // SeenMarker receives every value of the open discussion.
    launch { vm.selectedDiscussion.collect(SeenMarker(vm)) }
}

/** The signed-in user's own flags. */
internal suspend fun observeFlags(vm: DiscussionsViewModel) {
    vm.collectMyFlags(vm.lastUid ?: return)
}
