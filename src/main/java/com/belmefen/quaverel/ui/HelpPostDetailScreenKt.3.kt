package com.belmefen.quaverel.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.help_post_reply_copy_text
import quaverel.composeapp.generated.resources.help_post_reply_delete
import com.belmefen.quaverel.model.HelpPost
import com.belmefen.quaverel.model.HelpPostReply
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.viewmodel.HelpBoardViewModel
import org.jetbrains.compose.resources.stringResource

// Scaffold content: fills the space inside the scaffold padding and lays out the post body.
@Composable
private fun HelpPostDetailPaddedContent(
    p: HelpPost,
    descriptionExpanded: MutableState<Boolean>,
    previewImage: MutableState<String?>,
    posterNames: State<Map<String, String>>,
    listState: LazyListState,
    vm: HelpBoardViewModel,
    role: UserRole,
    deleteReplyId: MutableState<String?>,
    padding: PaddingValues
) {
    // The visible replies are read once here and handed to the body next to the post itself.
    val visibleReplies = p.visibleReplies
    BoxWithConstraints(Modifier.fillMaxSize().padding(padding)) {

        // Passes the BoxWithConstraints scope as the last argument so the body can size itself
        // from the measured constraints left after the scaffold padding.
        HelpPostDetailPaddedContentBody(
            descriptionExpanded,
            p,
            visibleReplies,
            previewImage,
            posterNames,
            listState,
            vm,
            role,
            deleteReplyId,
            this
        )
    }
}

@Composable
private fun ColumnScope.HelpReplyActionsMenu(
    clipboardManager: ClipboardManager,
    reply: HelpPostReply,
    canDelete: Boolean,
    onDelete: () -> Unit,
    showActionsMenu: MutableState<Boolean>
) {
    // Both entries close the menu before acting, so the menu is dismissed even if the action
    // changes screen state.
    DropdownMenuItem(
        text = { Text(
            stringResource(Res.string.help_post_reply_copy_text)
        ) },
        onClick = {
            showActionsMenu.value = false
            clipboardManager.setText(AnnotatedString(reply.body))
        }
    )
    // The delete entry appears only when canDelete is true. Otherwise the menu holds just the copy
    // entry.
    if (canDelete) {
        DropdownMenuItem(
            text = { Text(
                stringResource(Res.string.help_post_reply_delete)
            ) },
            onClick = {
                showActionsMenu.value = false
                onDelete()
            }
        )
    }
}


@Composable
private fun HelpPostDetailScreenRecompose(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    role: UserRole,
    onAdmin: () -> Unit,
    onAbout: () -> Unit,
    onSettings: () -> Unit,
    onHelp: () -> Unit,
    vm: HelpBoardViewModel
) {
    // Forwards every argument unchanged under the same names.
    HelpPostDetailScreen(
        onBack = onBack,
        onLogout = onLogout,
        role = role,
        onAdmin = onAdmin,
        onAbout = onAbout,
        onSettings = onSettings,
        onHelp = onHelp,
        vm = vm
    )
}

@Composable
private fun HelpReplyRowRecompose(
    reply: HelpPostReply,
    posterName: String,
    canDelete: Boolean,
    onDelete: () -> Unit,
    onImageClick: (imageUrl: String) -> Unit
) {
    // Forwards the arguments positionally in HelpReplyRow's parameter order.
    HelpReplyRow(reply, posterName, canDelete, onDelete, onImageClick)
}

private fun getHelpReplyMenuShown(showActionsMenu: MutableState<Boolean>): Boolean {
    return showActionsMenu.value
}

/**
 * Writing the state recomposes whatever reads it.
 */
private fun setHelpReplyMenuShown(showActionsMenu: MutableState<Boolean>, value: Boolean) {
    showActionsMenu.value = value
}
