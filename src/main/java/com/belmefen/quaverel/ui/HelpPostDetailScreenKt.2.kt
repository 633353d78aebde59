package com.belmefen.quaverel.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.belmefen.quaverel.model.HelpCategory
import com.belmefen.quaverel.model.HelpPost
import com.belmefen.quaverel.model.HelpPostType
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.ui.components.AppTopBar
import com.belmefen.quaverel.viewmodel.HelpBoardViewModel

/**
 * Top bar of the help post detail screen.
 *
 * Shows the post title and the post actions. The admin menu entry is only
 * added when [onAdmin] is set.
 */
@Composable
private fun HelpPostDetailTopBar(
    onAdmin: (() -> Unit)?,
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onAbout: () -> Unit,
    onSettings: () -> Unit,
    onHelp: () -> Unit,
    p: HelpPost,
    isOwner: Boolean,
    role: UserRole,
    showActionsMenu: MutableState<Boolean>,
    vm: HelpBoardViewModel,
    isSaving: State<Boolean>,
    showCloseConfirm: MutableState<Boolean>,
    showDeletePostConfirm: MutableState<Boolean>
) {
    // When onAdmin is null an empty lambda is passed rather than null, so the top bar always
    // receives an extra-items slot but gets nothing to draw in it.
    AppTopBar(
        title = { postTitle(p) },
        showBackButton = true,
        onBack = onBack,
        onLogout = onLogout,
        onAbout = onAbout,
        onSettings = onSettings,
        onHelp = onHelp,
        actions = { postActions(isOwner, role, showActionsMenu, vm, p, isSaving, showCloseConfirm, showDeletePostConfirm) },
        extraMenuItems = if (onAdmin != null) { { closeMenu -> adminMenuContent(onAdmin, closeMenu) } } else { { } }
    )
}

/**
 * Deletes the post, hides the delete confirmation and navigates back, in that order.
 */
private fun deletePostAndGoBack(
    vm: HelpBoardViewModel,
    p: HelpPost,
    onBack: () -> Unit,
    showDeletePostConfirm: MutableState<Boolean>
) {
    vm.deletePost(p.id)
    setShowDeletePostConfirm(showDeletePostConfirm, false)
    onBack()
}

/**
 * Closes the post, hides the close confirmation and navigates back.
 */
private fun closePostAndGoBack(
    vm: HelpBoardViewModel,
    p: HelpPost,
    onBack: () -> Unit,
    showCloseConfirm: MutableState<Boolean>
) {
    vm.closePost(p.id)
    setShowCloseConfirm(showCloseConfirm, false)
    onBack()
}

// ── Edit dialog helpers ───────────────────────────────────────────────────────

/**
 * Dismisses the edit dialog unless a save is in progress.
 */
private fun dismissEditIfNotSaving(
    vm: HelpBoardViewModel,
    isSaving: State<Boolean>
) {
    // A dismiss request made while saving is dropped, not deferred, so the dialog stays open until
    // it is dismissed again after the save.
    if (!isSaving.value) vm.dismissEditDialog()
}

/**
 * The post is always identified by p.id, never by the edited fields. imageBytes and imageRemoved
 * are passed to editPost as separate arguments.
 */
private fun savePostEdit(
    vm: HelpBoardViewModel,
    p: HelpPost,
    title: String,
    body: String,
    type: HelpPostType,
    category: HelpCategory,
    imageBytes: ByteArray?,
    imageRemoved: Boolean
) {
    vm.editPost(p.id, title, body, type, category, imageBytes, imageRemoved)
}

// Accessors for the screen's state holders.
private fun currentPost(state: State<HelpPost?>): HelpPost? = state.value
/**
 * Internal, unlike most accessors here, so other files in the module can use it. The same holds
 * for setDeleteReplyId and setPreviewImage.
 */
internal fun currentPosterNames(state: State<Map<String, String>>): Map<String, String> = state.value
private fun isSavingNow(state: State<Boolean>): Boolean = state.value
private fun isEditDialogShown(state: State<Boolean>): Boolean = state.value
private fun currentError(state: State<String?>): String? = state.value
private fun isPhoneRequiredShown(state: State<Boolean>): Boolean = state.value
private fun replyText(state: MutableState<String>): String = state.value
/**
 * Writing value goes through Compose state, so composables that read this state recompose.
 */
private fun setReplyText(state: MutableState<String>, s: String) { state.value = s }
private fun replyImageBytes(state: MutableState<ByteArray?>): ByteArray? = state.value
private fun setReplyImageBytes(state: MutableState<ByteArray?>, bs: ByteArray?) { state.value = bs }
private fun shareContact(state: MutableState<Boolean>): Boolean = state.value
private fun setShareContact(state: MutableState<Boolean>, z: Boolean) { state.value = z }
private fun deleteReplyId(state: MutableState<String?>): String? = state.value
internal fun setDeleteReplyId(state: MutableState<String?>, s: String?) { state.value = s }
private fun isDeletePostConfirmShown(state: MutableState<Boolean>): Boolean = state.value
private fun setShowDeletePostConfirm(state: MutableState<Boolean>, z: Boolean) { state.value = z }
private fun isCloseConfirmShown(state: MutableState<Boolean>): Boolean = state.value
private fun setShowCloseConfirm(state: MutableState<Boolean>, z: Boolean) { state.value = z }
private fun previewImage(state: MutableState<Any?>): Any? = state.value
internal fun setPreviewImage(state: MutableState<Any?>, o: Any?) { state.value = o }
private fun isDescriptionExpanded(state: MutableState<Boolean>): Boolean = state.value
private fun setDescriptionExpanded(state: MutableState<Boolean>, z: Boolean) { state.value = z }
private fun isActionsMenuShown(state: MutableState<Boolean>): Boolean = state.value
private fun setShowActionsMenu(state: MutableState<Boolean>, z: Boolean) { state.value = z }
