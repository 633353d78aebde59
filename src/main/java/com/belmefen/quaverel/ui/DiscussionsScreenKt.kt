package com.belmefen.quaverel.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.viewmodel.DiscussionsViewModel

// Fills the list: the create entry (outside edit mode, not for restricted users), the recent
// discussions, the toggle for older ones, and the older ones once they are shown.
private fun populateDiscussionList(
    role: UserRole,
    discussionRows: (LazyListScope, List<Discussion>) -> Unit,
    editMode: State<Boolean>,
    vm: DiscussionsViewModel,
    recentDiscussions: State<List<Discussion>>,
    hasOlderDiscussions: State<Boolean>,
    showingOlderDiscussions: State<Boolean>,
    olderDiscussions: State<List<Discussion>>,
    lazyListScope: LazyListScope,
) {
    // Creating is hidden in edit mode so the list start holds only selectable discussion rows
    // while a selection is active.
    if (role != UserRole.RESTRICTED && !readEditMode(editMode)) {
        lazyListScope.item { discussionCreateItem(vm) }
    }
    // Recent rows come right after the optional create item, ahead of any older rows.
    discussionRows(lazyListScope, readRecentDiscussions(recentDiscussions))
    // The toggle only appears when older discussions exist, and the expanded list is read
    // separately, so hiding the toggle does not by itself hide rows already expanded.
    if (readHasOlderDiscussions(hasOlderDiscussions)) {
        lazyListScope.item { olderDiscussionsItem(vm, showingOlderDiscussions) }
    }
    // Older rows go after the toggle item, so expanding them never shifts the recent rows above
    // it.
    if (readShowingOlderDiscussions(showingOlderDiscussions)) {
        discussionRows(lazyListScope, readOlderDiscussions(olderDiscussions))
    }
}

/**
 * The edit id is cleared right after the update request is handed to the view model, closing the
 * editor without waiting for the save result.
 */
private fun saveDiscussionEdit(vm: DiscussionsViewModel, id: String, editDiscussionId: MutableState<String?>, newTitle: String, body: String) {
    vm.updateDiscussionContent(id, newTitle, body)
    writeEditDiscussionId(editDiscussionId, null)
}

/**
 * A dismiss request while a save is running is ignored, so the dialog stays open until the save
 * finishes.
 */
private fun dismissCreateDialogWhenIdle(vm: DiscussionsViewModel, isSaving: State<Boolean>) {
    if (!readIsSaving(isSaving)) vm.dismissCreateDialog()
}

private fun submitNewPost(vm: DiscussionsViewModel, title: String, body: String, notifyOnReply: Boolean) {
    vm.createPost(title, body, notifyOnReply)
}

/**
 * These helpers read or write one state value each; reading from inside a composable or lazy item
 * subscribes that scope to changes of the value.
 */
private fun readRecentDiscussions(recentDiscussions: State<List<Discussion>>) = recentDiscussions.value
private fun readOlderDiscussions(olderDiscussions: State<List<Discussion>>) = olderDiscussions.value
private fun readShowingOlderDiscussions(showingOlderDiscussions: State<Boolean>) = showingOlderDiscussions.value
private fun readPinnedDiscussion(pinnedDiscussion: State<Discussion?>) = pinnedDiscussion.value
private fun readCurrentPoll(currentPoll: State<Poll?>) = currentPoll.value
private fun readHasCurrentPoll(hasCurrentPoll: State<Boolean>) = hasCurrentPoll.value
private fun readHasOlderDiscussions(hasOlderDiscussions: State<Boolean>) = hasOlderDiscussions.value
private fun readPosterNames(posterNames: State<Map<String, String>>) = posterNames.value
private fun readUnreadIds(unreadIds: State<Set<String>>) = unreadIds.value
private fun readFavoriteIds(favoriteIds: State<Set<String>>) = favoriteIds.value
private fun readShowFavoritesOnly(showFavoritesOnly: State<Boolean>) = showFavoritesOnly.value
private fun readShowCreateDialog(showCreateDialog: State<Boolean>) = showCreateDialog.value
private fun readIsSaving(isSaving: State<Boolean>) = isSaving.value
private fun readError(error: State<String?>) = error.value
private fun readEditMode(editMode: State<Boolean>) = editMode.value
private fun readSelectedIds(selectedIds: State<Set<String>>) = selectedIds.value
private fun readDeleteConfirmId(deleteConfirmId: MutableState<String?>) = deleteConfirmId.value
private fun writeDeleteConfirmId(deleteConfirmId: MutableState<String?>, discussionId: String?) { deleteConfirmId.value = discussionId }
private fun readEditDiscussionId(editDiscussionId: MutableState<String?>) = editDiscussionId.value
private fun writeEditDiscussionId(editDiscussionId: MutableState<String?>, discussionId: String?) { editDiscussionId.value = discussionId }
private fun readShowPinnedDeleteBlocked(showPinnedDeleteBlocked: MutableState<Boolean>) = showPinnedDeleteBlocked.value
private fun writeShowPinnedDeleteBlocked(showPinnedDeleteBlocked: MutableState<Boolean>, isBlocked: Boolean) { showPinnedDeleteBlocked.value = isBlocked }
private fun readDiscussionImagePreview(discussionImagePreview: MutableState<DiscussionImagePreview?>) = discussionImagePreview.value
private fun writeDiscussionImagePreview(discussionImagePreview: MutableState<DiscussionImagePreview?>, preview: DiscussionImagePreview?) { discussionImagePreview.value = preview }

@Composable
private fun discussionsTopBar(onBack: (() -> Unit)?, onLogout: (() -> Unit)?, onAbout: (() -> Unit)?, onSettings: (() -> Unit)?, onHelp: (() -> Unit)?, editMode: State<Boolean>, selectedIds: State<Set<String>>, vm: DiscussionsViewModel, discussions: List<Discussion>, showFavoritesOnly: State<Boolean>, onCreatePoll: () -> Unit, onAdmin: () -> Unit, hasCurrentPoll: State<Boolean>) {
    // Edit mode swaps the whole bar: selection title, navigation and actions replace the back,
    // logout, about, settings and help callbacks, which are not passed in that mode.
    if (readEditMode(editMode)) {
        AppTopBar(
            title = { selectionTitle(selectedIds) },
            showMenu = true,
            navigationIcon = { selectionNavigation(vm) },
            actions = { selectionActions(vm, selectedIds) },
        )
    } else {
        // The browse menu gets a close callback so each entry can close the menu after running its
        // action.
        AppTopBar(
            title = { discussionsTopBarTitle() },
            showMenu = true,
            onBack = onBack,
            onLogout = onLogout,
            onAbout = onAbout,
            onSettings = onSettings,
            onHelp = onHelp,
            actions = { browseActions(vm, discussions, showFavoritesOnly) },
            menuContent = { closeMenu -> browseMenu(onCreatePoll, onAdmin, hasCurrentPoll, closeMenu) },
        )
    }
}
