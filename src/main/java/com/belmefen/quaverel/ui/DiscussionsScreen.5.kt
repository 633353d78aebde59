package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.dp

import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.OlderItemsDisclosureRow
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel

@Composable
private fun LazyItemScope.DiscussionListItem(
    discussion: Discussion,
    role: UserRole,
    vm: DiscussionsViewModel,
    canPin: Boolean,
    editMode: androidx.compose.runtime.State<Boolean>,
    onNavigateToDetail: (String) -> Unit,
    posterNames: androidx.compose.runtime.State<Map<String, String>>,
    unreadIds: androidx.compose.runtime.State<Set<String>>,
    favoriteIds: androidx.compose.runtime.State<Set<String>>,
    deleteConfirmId: androidx.compose.runtime.MutableState<String?>,
    editDiscussionId: androidx.compose.runtime.MutableState<String?>,
    discussionImagePreview: androidx.compose.runtime.MutableState<Rect?>,
    selectedIds: androidx.compose.runtime.State<Set<String>>
) {
    // A creator with no entry in posterNames shows an empty name rather than failing.
    val posterName = posterNames.value[discussion.createdBy].orEmpty()
    // Read state is the absence from unreadIds, so a discussion not tracked there counts as read.
    val isRead = discussion.id !in unreadIds.value
    val isFavorite = discussion.id in favoriteIds.value
    // Admins may edit any discussion; others only their own.
    val canEdit = role.isAdmin || discussion.createdBy == vm.currentUserId
    // editMode is passed as the State holder, not its value, so this lambda stays cached when edit
    // mode flips and openDiscussion reads the current value on each click.
    val onOpen = remember(editMode, vm, discussion, onNavigateToDetail) {
        { openDiscussion(vm, discussion, onNavigateToDetail, editMode) }
    }
    // Keyed only on discussion: deleteConfirmId is captured on first composition, so a different
    // MutableState passed later would not be used until the discussion changes.
    val onDelete = remember(discussion) { { confirmDelete(discussion, deleteConfirmId) } }
    val onEdit = remember(discussion) { { startEdit(discussion, editDiscussionId) } }
    val onToggleFavorite = remember(vm, discussion) { { vm.toggleFavorite(discussion.id) } }
    val onTogglePin = remember(vm, discussion) {
        { vm.togglePin(discussion.id) }
    }

    // The preview receives the clicked image's Rect, and the Rect is stored into
    // discussionImagePreview rather than kept local, so the preview can be drawn outside this row.
    val onImagePreview = remember(discussion) {
        { rect: Rect -> showImagePreview(discussion, discussionImagePreview, rect) }
    }

    DiscussionRow(
        discussion = discussion,
        posterName = posterName,
        isRead = isRead,
        isFavorite = isFavorite,
        canEdit = canEdit,
        canPin = canPin,
        canDelete = false,
        onOpen = onOpen,
        onDelete = onDelete,
        onEdit = onEdit,
        onToggleFavorite = onToggleFavorite,
        onTogglePin = onTogglePin,
        onImagePreview = onImagePreview,
        isSelected = discussion.id in selectedIds.value,
        editMode = editMode.value,
    )
    HorizontalDivider()
}

private fun androidx.compose.foundation.lazy.LazyListScope.addDiscussionItems(
    role: UserRole,
    vm: DiscussionsViewModel,
    canPin: Boolean,
    editMode: androidx.compose.runtime.State<Boolean>,
    onNavigateToDetail: (String) -> Unit,
    posterNames: androidx.compose.runtime.State<Map<String, String>>,
    unreadIds: androidx.compose.runtime.State<Set<String>>,
    favoriteIds: androidx.compose.runtime.State<Set<String>>,
    deleteConfirmId: androidx.compose.runtime.MutableState<String?>,
    editDiscussionId: androidx.compose.runtime.MutableState<String?>,
    discussionImagePreview: androidx.compose.runtime.MutableState<Rect?>,
    selectedIds: androidx.compose.runtime.State<Set<String>>,
    list: List<Discussion>
) {
    // Each row is keyed by discussion.id, so ids must be unique within the list; a repeated id
    // makes the lazy list fail, and keying keeps remembered row state with its discussion when
    // items move.
    list.forEach { discussion ->
        item(key = discussion.id) {
            DiscussionListItem(
                discussion = discussion,
                role = role,
                vm = vm,
                canPin = canPin,
                editMode = editMode,
                onNavigateToDetail = onNavigateToDetail,
                posterNames = posterNames,
                unreadIds = unreadIds,
                favoriteIds = favoriteIds,
                deleteConfirmId = deleteConfirmId,
                editDiscussionId = editDiscussionId,
                discussionImagePreview = discussionImagePreview,
                selectedIds = selectedIds,
            )
        }
    }
}

@Composable
private fun LazyItemScope.CreateButtonItem(vm: DiscussionsViewModel) {
    val onCreate = remember(vm) { { vm.openCreateDialog() } }
    OutlinedButton(
        onClick = onCreate,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
    ) {
        CreateDiscussionButtonLabel()
    }
}

@Composable
private fun LazyItemScope.OlderItemsItem(
    vm: DiscussionsViewModel,
    showingOlderDiscussions: androidx.compose.runtime.State<Boolean>,
) {
    // Reading the value here subscribes only this item to the flag, not the whole list.
    val showingOlder = showingOlderDiscussions.value
    val onToggle = remember(vm) { { vm.toggleShowOlderDiscussions() } }
    OlderItemsDisclosureRow(showingOlder, onToggle)
}
