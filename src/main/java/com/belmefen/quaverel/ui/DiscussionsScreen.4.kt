package com.belmefen.quaverel.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel

@Composable
private fun discussionItem(
    discussion: Discussion,
    role: UserRole,
    vm: DiscussionsViewModel,
    canPin: Boolean,
    editMode: State<Boolean>,
    onNavigateToDetail: (String) -> Unit,
    posterNames: State<Map<String, String>>,
    unreadIds: State<Set<String>>,
    favoriteIds: State<Set<String>>,
    showPinnedDeleteBlocked: MutableState<Boolean>,
    editDiscussionId: MutableState<String?>,
    discussionImagePreview: MutableState<DiscussionImagePreview?>,
    selectedIds: State<Set<String>>
) {
    val posterName = posterNamesOf(posterNames)[discussion.createdBy] ?: ""
    val isRead = discussion.id !in unreadIdsOf(unreadIds)
    val isFavorite = discussion.id in favoriteIdsOf(favoriteIds)
    val canEdit = role.isAdmin() || discussion.createdBy == vm.currentUserId
    val canDelete = true

    // Callbacks are remembered so DiscussionRow can skip recomposing on unrelated state changes.
    DiscussionRow(
        discussion = discussion,
        posterName = posterName,
        isRead = isRead,
        isFavorite = isFavorite,
        canEdit = canEdit,
        canPin = canPin,
        canDelete = canDelete,
        onTap = remember(editMode, vm, discussion, onNavigateToDetail) { { discussionTapAction(vm, discussion, onNavigateToDetail, editMode) } },
        onShowPinnedDeleteBlocked = remember { { setPinnedDeleteBlocked(showPinnedDeleteBlocked, true); Unit } },
        onEditDiscussion = remember(discussion) { { startEditing(discussion, editDiscussionId); Unit } },
        onToggleFavorite = remember(vm, discussion) { { vm.toggleFavorite(discussion.id); Unit } },
        onPinClick = remember(vm, discussion) { { vm.togglePin(discussion.id); Unit } },
        onImageClick = remember(discussion) { { rect: Rect -> previewImage(discussion, discussionImagePreview, rect) } },
        isSelected = discussion.id in selectedIdsOf(selectedIds),
        isEditRowMode = editModeOf(editMode)
    )
}

private fun discussionTapAction(
    vm: DiscussionsViewModel,
    discussion: Discussion,
    onNavigateToDetail: (String) -> Unit,
    editMode: State<Boolean>
) {
    if (editModeOf(editMode)) vm.toggleSelected(discussion.id)
    else onNavigateToDetail(discussion.id)
}

private fun confirmDeleteDiscussion(discussion: Discussion, deleteConfirmId: MutableState<String?>) { setDeleteConfirmId(deleteConfirmId, discussion.id) }

private fun startEditing(discussion: Discussion, editDiscussionId: MutableState<String?>) { setEditDiscussionId(editDiscussionId, discussion.id) }

private fun previewImage(discussion: Discussion, discussionImagePreview: MutableState<DiscussionImagePreview?>, rect: Rect) {
    setImagePreview(discussionImagePreview, DiscussionImagePreview(discussion.imageUrl, rect))
}
