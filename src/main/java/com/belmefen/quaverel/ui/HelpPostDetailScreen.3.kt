package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextOverflow
import com.belmefen.quaverel.model.HelpPost
import com.belmefen.quaverel.model.HelpPostType
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.viewmodel.HelpBoardViewModel

// Dropdown menu items for the post actions and the title text. They use these helpers
// declared elsewhere in this file:
//   private fun readIsSaving(isSavingState: State<Boolean>): Boolean
//   private fun setReplyImageBytes(state: MutableState<ByteArray?>, bytes: ByteArray)
//   private fun setShowDeletePostConfirm(state: MutableState<Boolean>, value: Boolean)
//   private fun setShowCloseConfirm(state: MutableState<Boolean>, value: Boolean)
//   private fun setShowActionsMenu(state: MutableState<Boolean>, value: Boolean)

// ── Launcher callbacks ────────────────────────────────────────────

private fun onReplyImagePicked(replyImageBytes: MutableState<ByteArray?>, bytes: ByteArray) {
    setReplyImageBytes(replyImageBytes, bytes)
}

/**
 * Hides the menu before opening the edit dialog.
 */
private fun onEditClick(vm: HelpBoardViewModel, showActionsMenu: MutableState<Boolean>) {
    setShowActionsMenu(showActionsMenu, false)
    vm.openEditDialog()
}

// ── Dropdown menu contents ────────────────────────────────────────

@Composable
private fun ColumnScope.OwnerActionsMenu(
    isOwner: Boolean,
    vm: HelpBoardViewModel,
    role: UserRole,
    p: HelpPost,
    showActionsMenu: MutableState<Boolean>,
    isSaving: State<Boolean>,
    showCloseConfirm: MutableState<Boolean>,
    showDeletePostConfirm: MutableState<Boolean>,
) {
    if (isOwner) {
        // Edit is disabled while a save is in progress.
        DropdownMenuItem(
            text = { Text("Edit") },
            enabled = !readIsSaving(isSaving),
        ) { onEditClick(vm, showActionsMenu) }
    }
    // Close request appears only for REQUEST posts, and to the owner or an admin. Unlike Edit, it
    // stays enabled while saving.
    if ((isOwner || role.isAdmin()) && p.type == HelpPostType.REQUEST) {
        DropdownMenuItem(text = { Text("Close request") }) {
            // Close and Delete do not act directly. They only hide the menu and raise a confirm
            // flag, so the action waits for confirmation.
            setShowActionsMenu(showActionsMenu, false)
            setShowCloseConfirm(showCloseConfirm, true)
        }
    }
    // Delete has no owner or role check in this menu. Every caller of this menu shows it.
    DropdownMenuItem(text = { Text("Delete") }) {
        setShowActionsMenu(showActionsMenu, false)
        setShowDeletePostConfirm(showDeletePostConfirm, true)
    }
}

@Composable
private fun AdminMenuItem(onAdmin: () -> Unit, closeMenu: () -> Unit) {
    // Hides the menu before running onAdmin.
    DropdownMenuItem(text = { Text("Admin") }) {
        closeMenu()
        onAdmin()
    }
}

// ── Small UI pieces ───────────────────────────────────────────────

@Composable
private fun PostTitle(p: HelpPost) {
    // Long titles are cut to one line and end with an ellipsis.
    Text(
        text = p.title,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
