/*
 * Renders one group post inside a lazy list and places a divider beneath it. It reads the post at
 * the given index and derives display flags from the role, the user id and the shared state
 * holders passed to the constructor. It then hands those flags and a set of action objects to
 * GroupPostRow. The screen that builds this class owns those holders, and the actions receive
 * either them or the view model. Each call needs an index whose element in items is a GroupPost.
 */
package com.belmefen.quaverel.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.belmefen.quaverel.model.GroupPost
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.viewmodel.ContactShareViewModel
import com.belmefen.quaverel.viewmodel.GroupDetailViewModel

/**
 * A single post row inside the posts [androidx.compose.foundation.lazy.LazyColumn], plus the divider
 * beneath it. Each callback handed to [GroupPostRow] is remembered, keyed on the values it captures.
 */
internal class GroupPostItem(
    private val items: List<Any?>,
    private val role: UserRole,
    private val uid: String?,
    private val contactShareVm: ContactShareViewModel?,
    private val canPost: Boolean,
    private val canPinPosts: Boolean,
    private val vm: GroupDetailViewModel,
    private val posterNames: State<Map<String, String>>,
    private val expandedPostIds: MutableState<Set<String>>,
    private val isSaving: State<Boolean>,
    private val deleteConfirmId: MutableState<String>,
    private val deleteCommentTarget: MutableState<Pair<String, String>?>,
    private val editCommentTarget: MutableState<Pair<String, String>?>,
    private val editPostId: MutableState<String>,
    private val previewImage: MutableState<GroupImagePreview?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An unchecked cast, so an element that is not a GroupPost, or is null, throws
        // ClassCastException, and an index outside items throws as well.
        val post = items[index] as GroupPost
        // Reading the State here recomposes this item whenever the name map changes. An author
        // missing from the map shows an empty name.
        val posterName = posterNames.value[post.createdBy] ?: ""
        // The whole map is forwarded alongside the single resolved name.
        val map = posterNames.value
        val isExpanded = expandedPostIds.value.contains(post.id)
        // For example, a non-admin whose uid is "u1" may manage a post with createdBy "u1" but not
        // one with createdBy "u2". Admins may manage every post.
        val canManage = role.isAdmin || post.createdBy == uid
        // Reads the saving flag once, and the row receives this plain Boolean.
        val saving = isSaving.value
        // Sharing is only offered when a contact-share view model is available.
        val shareNameLookup = contactShareVm?.let { remember(it, posterNames) { ShareAuthorAction(it, posterNames) } }
        val likeAction = remember(vm, post) { LikePostAction(vm, post) }
        val addCommentAction = remember(vm, post) { AddCommentAction(vm, post) }
        val expandAction = remember(post) { ToggleExpandAction(post, expandedPostIds) }
        val pinAction = remember(vm, post) { TogglePinAction(vm, post) }
        val deleteAction = remember(post) { DeletePostConfirmAction(post, deleteConfirmId) }
        val deleteCommentAction = remember(post) { DeleteCommentAction(post, deleteCommentTarget) }
        val editCommentAction = remember(post) { EditCommentAction(post, editCommentTarget) }
        // Keyed on the ordinal and uid rather than the role object. A null uid is passed as an
        // empty string.
        val roleAction = remember(role.ordinal, uid) { CanDeleteCheck(role, uid.orEmpty()) }
        val commentLikeAction = remember(vm, post) { ToggleCommentLikeAction(vm, post) }
        val editPostAction = remember(post) { EditPostAction(post, editPostId) }
        // Has no keys, so one instance is kept for as long as this item stays composed.
        val previewAction = remember { PreviewImageAction(previewImage) }
        GroupPostRow(
            post = post,
            posterName = posterName,
            posterNames = map,
            uid = uid,
            isExpanded = isExpanded,
            canManage = canManage,
            canPost = canPost,
            isSaving = saving,
            canPinPosts = canPinPosts,
            likeAction = likeAction,
            addCommentAction = addCommentAction,
            expandAction = expandAction,
            pinAction = pinAction,
            deleteAction = deleteAction,
            deleteCommentAction = deleteCommentAction,
            editCommentAction = editCommentAction,
            roleAction = roleAction,
            commentLikeAction = commentLikeAction,
            editPostAction = editPostAction,
            previewAction = previewAction,
            shareNameLookup = shareNameLookup,
        )
        // Drawn after every post, including the last one.
        HorizontalDivider()
    }
}
