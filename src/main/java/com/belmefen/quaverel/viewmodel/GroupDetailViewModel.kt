/*
 * Holds the state of one group's detail screen and carries out the user's actions on it. setGroup
 * must be called first: it stores the group in _group and starts two jobs that run group and poll
 * listeners again each time the app returns to the foreground. The posts and canCreatePoll flows
 * are derived from _group and _currentPoll. Most actions read a snapshot of _group and the
 * signed-in uid up front, return early if either is missing, then launch a repository call and
 * report failures through _error. A reply that wants contact sharing can wait in pendingReply
 * until onPhoneEntered or onPhoneDeclined resumes it.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.group_image_pick_failed
import quaverel.composeapp.generated.resources.group_removed_member_message
import quaverel.composeapp.generated.resources.message_reply_body
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.EditItemType
import com.belmefen.quaverel.model.EngagementAction
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupPost
import com.belmefen.quaverel.model.Message
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.Reply
import com.belmefen.quaverel.platform.appForegroundTicks
import kotlin.time.Clock
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * markGroupSeen is called with the group id and the creation time after the current user saves a
 * post or reply. userProvider resolves uids to display names.
 */
class GroupDetailViewModel(
    internal val repo: FirebaseRepository = FirebaseRepository(),
    private val markGroupSeen: (groupId: String, timestamp: Long) -> Unit,
    private val userProvider: UserProvider
) : ViewModel() {

    /**
     * Null until setGroup runs; the actions that read the group return without doing anything
     * while it is null.
     */
    internal val _group = MutableStateFlow<Group?>(null)
    val group: StateFlow<Group?> = _group

    /**
     * Started eagerly, so posts.value stays current even with no collectors;
     * shareContactWithPostAuthor, toggleCommentLike and editComment read posts.value directly and
     * depend on this.
     */
    val posts: StateFlow<List<GroupPost>> = _group
        .map { g -> g?.posts?.sortedByDescending { it.createdAt }.orEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val posterNames: StateFlow<Map<String, String>> = userProvider.names

    /**
     * A single flag that is set and cleared by createPost, sendComment and confirmGroupImageEdit.
     */
    private val _isSaving = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = _isSaving

    /**
     * Holds the latest failure message until clearError; failures whose exception has no message
     * show as "Unknown error".
     */
    internal val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    internal val _currentPoll = MutableStateFlow<Poll?>(null)
    val currentPoll: StateFlow<Poll?> = _currentPoll

    /** Whether a poll may be created: only while the group has no current poll. Starts as `true`. */
    val canCreatePoll: StateFlow<Boolean> = _currentPoll
        .map { poll -> poll == null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), true)

    /**
     * Kept so that setGroup can cancel the previous group's listeners before starting new ones;
     * otherwise both groups would keep writing to the same state.
     */
    private var loadJob: Job? = null
    private var pollsJob: Job? = null
    internal val _showPhoneRequired = MutableStateFlow(false)
    val showPhoneRequired: StateFlow<Boolean> = _showPhoneRequired
    /**
     * A reply held back while the phone prompt is shown; it is consumed exactly once by
     * onPhoneEntered or onPhoneDeclined.
     */
    internal var pendingReply: PendingReply? = null

    val currentUserId: String? get() = repo.currentUserId

    fun setGroup(group: Group) {
        // The value is set before the listeners start, so the screen shows the given group right
        // away.
        _group.value = group
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // This suspends until the names are resolved, so the foreground loop starts only after
            // that.
            loadParticipantNames(group)
            // Re-observe the group each time the app returns to the foreground.
            appForegroundTicks().collectLatest {
                runGroupListener(group)
            }
        }
        pollsJob?.cancel()
        // Computed once per setGroup call. If nobody is signed in, the null check makes this false
        // even when createdBy is also missing.
        val isOwner = repo.currentUserId != null && repo.currentUserId == group.createdBy
        // Restart the polls listener each time the app returns to the foreground.
        pollsJob = viewModelScope.launch {
            // collectLatest cancels the listener of the previous foreground tick, so only one
            // listener writes to the poll state.
            appForegroundTicks().collectLatest { runGroupPollsListener(group, isOwner) }
        }
    }

    private suspend fun loadParticipantNames(group: Group) {
        // Example: createdBy "a", managerIds ["a"], memberIds ["b", ""] gives {"a", "b"}; blank
        // ids are dropped and duplicates merge.
        val uids = (listOf(group.createdBy) + group.managerIds + group.memberIds)
            .filter { it.isNotEmpty() }.toSet()
        userProvider.resolveNames(uids)
    }

    internal suspend fun loadPosterNames(group: Group) {
        // Collects post authors, reply authors, post likers and reply likers, so every name the
        // post list can show is resolved in one call.
        val uids = (group.posts.map { it.createdBy } +
                group.posts.flatMap { it.replies }.map { it.createdBy } +
                group.posts.flatMap { it.likes } +
                group.posts.flatMap { it.replies.flatMap { r -> r.likes } })
            .filter { it.isNotEmpty() }.toSet()
        userProvider.resolveNames(uids)
    }

    fun clearError() { _error.value = null }

    fun createPost(body: String, imageBytes: ByteArray? = null) {
        val uid = repo.currentUserId ?: return
        val groupId = _group.value?.id ?: return
        viewModelScope.launch {
            _isSaving.value = true
            try {
                // The image is uploaded first, so a failed upload means no post is saved. Without
                // an image the post stores an empty URL.
                val imageUrl = imageBytes?.let { repo.uploadImage(it, "groups/$groupId/posts") } ?: ""
                val now = Clock.System.now().toEpochMilliseconds()
                val post = GroupPost(body = body.trim(), imageUrl = imageUrl, createdAt = now, createdBy = uid)
                repo.addGroupPost(groupId, post)
                // Mark the group as seen up to the author's own post.
                markGroupSeen(groupId, now)
                // Failures when awarding points are swallowed, so a post that has been saved is
                // never reported as an error.
                runCatching { repo.awardPoints(uid, EngagementAction.CREATE_GROUP_POST) }
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
            // Reached on success and on failure alike, because the catch block does not rethrow.
            _isSaving.value = false
        }
    }

    fun deletePost(postId: String) {
        val group = _group.value ?: return
        viewModelScope.launch { runDeletePost(group, postId) }
    }

    /** Deletes [poll]; failures are reported through [error]. */
    fun deletePoll(poll: Poll) {
        viewModelScope.launch {
            try {
                repo.deletePoll(poll)
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }

    fun editPost(postId: String, newBody: String) {
        val group = _group.value ?: return
        val uid = repo.currentUserId
        // The old body is taken from the snapshot before launching. The edit is logged only if the
        // post was found and its body actually changed.
        val oldBody = group.posts.firstOrNull { it.id == postId }?.body
        viewModelScope.launch {
            try {
                repo.updateGroupPostBody(group.id, postId, newBody, group.posts)
                if (uid != null && oldBody != null && oldBody != newBody) {
                    try {
                        repo.logEdit(EditItemType.GROUP_POST_BODY, postId, group.id, "", uid, oldBody)
                    } catch (e: Throwable) {
                        println("GroupDetailViewModel: failed to log edit for post $postId: ${e.message}")
                    }
                }
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }

    fun togglePinPost(postId: String) {
        val group = _group.value ?: return
        // Tapping the pinned post unpins it by storing ""; any other post replaces the current
        // pin.
        val newPinnedId = if (group.pinnedPostId == postId) "" else postId
        viewModelScope.launch {
            try {
                repo.setGroupPinnedPost(group.id, newPinnedId)
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }

    fun likePost(postId: String) {
        val uid = repo.currentUserId ?: return
        val group = _group.value ?: return
        viewModelScope.launch {
            // The repository receives the snapshot of posts taken when the method was called.
            try { repo.toggleGroupPostLike(group.id, postId, uid, group.posts) }
            catch (e: Exception) { _error.value = e.message ?: "Unknown error" }
        }
    }

    fun addComment(postId: String, body: String, shareContact: Boolean = false, imageBytes: ByteArray? = null) {
        val uid = repo.currentUserId ?: return
        viewModelScope.launch { runAddComment(shareContact, uid, postId, body, imageBytes) }
    }

    /**
     * pendingReply is cleared before anything else, so a repeated call finds nothing and returns.
     * The comment is still sent with contact sharing even if saving the phone failed.
     */
    fun onPhoneEntered(phone: String) {
        val uid = repo.currentUserId ?: return
        val pending = pendingReply ?: return
        pendingReply = null
        _showPhoneRequired.value = false
        viewModelScope.launch {
            try { saveUserPhone(repo, uid, phone) }
            catch (e: Exception) { _error.value = e.message ?: "Unknown error" }
            sendComment(pending.postId, pending.body, true, pending.imageBytes, uid)
        }
    }

    /**
     * Declining still sends with shareContact true; sharing then goes ahead only if
     * buildContactSuffix returns non-empty text.
     */
    fun onPhoneDeclined() {
        val uid = repo.currentUserId ?: return
        val pending = pendingReply ?: return
        pendingReply = null
        _showPhoneRequired.value = false
        viewModelScope.launch { sendComment(pending.postId, pending.body, true, pending.imageBytes, uid) }
    }

    internal suspend fun sendComment(postId: String, body: String, shareContact: Boolean, imageBytes: ByteArray?, uid: String) {
        val group = _group.value ?: return
        val groupId = group.id
        _isSaving.value = true
        try {
            val now = Clock.System.now().toEpochMilliseconds()
            val trimmedBody = body.trim()
            val imageUrl = imageBytes?.let { repo.uploadImage(it, "groups/$groupId/replies") } ?: ""
            val reply = Reply(body = trimmedBody, imageUrl = imageUrl, createdAt = now, createdBy = uid)

            // Prefer the latest posts over the snapshot taken when the call started.
            val currentPosts = _group.value?.posts ?: group.posts
            repo.addGroupPostReply(groupId, postId, reply, currentPosts)
            markGroupSeen(groupId, now)
            runCatching { repo.awardPoints(uid, EngagementAction.ADD_GROUP_COMMENT) }

            // This runs only after the reply is saved, so a failure here sets _error even though
            // the reply already exists.
            if (shareContact) {
                shareContactWithPostAuthor(postId, trimmedBody, uid, now)
            }
        } catch (e: Exception) { _error.value = e.message ?: "Unknown error" }
        _isSaving.value = false
    }

    private suspend fun shareContactWithPostAuthor(postId: String, replyBody: String, uid: String, timestamp: Long) {
        val post = posts.value.firstOrNull { it.id == postId } ?: return
        // Nothing to share when replying to one's own post
        if (post.createdBy == uid) return
        val contactSuffix = buildContactSuffix(repo, uid)
        if (contactSuffix.isEmpty()) return
        // Example: for a 120-character post only its first 50 characters are quoted, followed by
        // the reply body and the contact suffix.
        val messageText = getString(Res.string.message_reply_body, post.body.take(50), replyBody) + contactSuffix
        val message = Message(fromUid = uid, toUid = post.createdBy, body = messageText, sentAt = timestamp, type = "contactShare")
        repo.saveMessage(message)
    }

    fun toggleCommentLike(postId: String, replyId: String) {
        val uid = repo.currentUserId ?: return
        val group = _group.value ?: return
        val post = posts.value.firstOrNull { it.id == postId } ?: return
        val reply = post.replies.firstOrNull { it.id == replyId } ?: return
        // Computed from posts.value when called. Example: likes ["a", "b"] with uid "b" gives
        // ["a"]; with uid "c" it gives ["a", "b", "c"].
        val updated = if (reply.likes.contains(uid)) reply.copy(likes = reply.likes - uid)
                      else reply.copy(likes = reply.likes + uid)
        val updatedReplies = post.replies.map { if (it.id == replyId) updated else it }
        viewModelScope.launch {
            // The whole reply list for the post is sent with the one changed reply in it.
            try { repo.updateGroupPostReplyLikes(group.id, postId, updatedReplies, group.posts) }
            catch (e: Exception) { _error.value = e.message ?: "Unknown error" }
        }
    }

    fun editComment(postId: String, replyId: String, newBody: String) {
        val uid = repo.currentUserId ?: return
        val group = _group.value ?: return
        val post = posts.value.firstOrNull { it.id == postId } ?: return
        val oldReply = post.replies.firstOrNull { it.id == replyId } ?: return
        // A body edit goes through the same reply-list update as likes, with only this reply's
        // body replaced.
        val updatedReplies = post.replies.map { if (it.id == replyId) it.copy(body = newBody) else it }
        viewModelScope.launch {
            try {
                repo.updateGroupPostReplyLikes(group.id, postId, updatedReplies, group.posts)
                if (oldReply.body != newBody) {
                    try {
                        repo.logEdit(EditItemType.GROUP_POST_COMMENT, replyId, group.id, postId, uid, oldReply.body)
                    } catch (e: Throwable) {
                        println("GroupDetailViewModel: failed to log edit for comment $replyId: ${e.message}")
                    }
                }
            } catch (e: Exception) { _error.value = e.message ?: "Unknown error" }
        }
    }

    /** Reports that picking an image failed by setting [error]. */
    fun reportImagePickFailed() {
        // getString suspends, so it has to run inside a coroutine.
        viewModelScope.launch { _error.value = getString(Res.string.group_image_pick_failed) }
    }

    /** Uploads a replacement group image, then saves its URL and the offset/scale transform. */
    fun confirmGroupImageEdit(imageBytes: ByteArray, offsetX: Float, offsetY: Float, scale: Float) {
        val groupId = _group.value?.id ?: return
        viewModelScope.launch {
            _isSaving.value = true
            try {
                // The steps run in this order: upload, then save the URL, then save the transform.
                // A failure stops the later steps, so the URL can change while the transform stays
                // unsaved.
                val newUrl = repo.uploadImage(imageBytes, "groups/$groupId/image")
                repo.setGroupImageUrl(groupId, newUrl)
                repo.setGroupImageTransform(groupId, offsetX, offsetY, scale)
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
            _isSaving.value = false
        }
    }

    /** Clears the group image by setting its URL to an empty string. */
    fun deleteGroupImage() {
        val groupId = _group.value?.id ?: return
        val current = _group.value?.imageUrl.orEmpty()
        // Does nothing if the group has no image. The transform is left as it is.
        if (current.isEmpty()) return
        viewModelScope.launch {
            try { repo.setGroupImageUrl(groupId, "") }
            catch (e: Exception) { _error.value = e.message ?: "Unknown error" }
        }
    }

    fun deleteComment(postId: String, replyId: String) {
        val group = _group.value ?: return
        viewModelScope.launch {
            try { repo.deleteGroupPostReply(group.id, postId, replyId, group.posts) }
            catch (e: Exception) { _error.value = e.message ?: "Unknown error" }
        }
    }

    /**
     * Removes [userId] from the group and notifies them with a Message.
     */
    fun removeMember(userId: String) {
        val groupId = _group.value?.id ?: return
        val groupName = _group.value?.name.orEmpty()
        val actorId = repo.currentUserId ?: return
        viewModelScope.launch {
            try {
                repo.removeGroupMember(groupId, userId)
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
                // If the removal fails, no notice is sent.
                return@launch
            }
            try {
                val messageText = getString(Res.string.group_removed_member_message, groupName)
                val notice = Message(
                    fromUid = actorId,
                    toUid = userId,
                    body = messageText,
                    sentAt = Clock.System.now().toEpochMilliseconds()
                )
                repo.saveMessage(notice)
            } catch (e: Exception) {
                // A failed notice is only printed; the member stays removed.
                println("GroupDetailViewModel: failed to notify removed member $userId: ${e.message}")
            }
        }
    }

    /** Removes the current user from the group (self-remove). Calls [onLeft] on success. */
    fun leaveGroup(onLeft: () -> Unit) {
        val groupId = _group.value?.id ?: return
        val uid = repo.currentUserId ?: return
        viewModelScope.launch {
            try {
                repo.leaveGroup(groupId, uid)
                // onLeft runs inside the coroutine and only after the leave call succeeds.
                onLeft()
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
        }
    }
}
