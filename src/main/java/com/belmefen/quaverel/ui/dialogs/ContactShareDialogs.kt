/*
 * Shows the contact-sharing dialogs from view model state. Four flows are read as lifecycle-aware
 * state, and each dialog appears while its flow holds a non-null value. User choices go back to
 * the view model as method references. Each dialog is checked on its own, so nothing here orders
 * them or stops two from showing together.
 */
package com.belmefen.quaverel.ui.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.cancel
import quaverel.composeapp.generated.resources.contact_share_confirm
import quaverel.composeapp.generated.resources.contact_share_send
import quaverel.composeapp.generated.resources.contact_share_sent
import quaverel.composeapp.generated.resources.contact_share_title
import quaverel.composeapp.generated.resources.error_message
import quaverel.composeapp.generated.resources.error_title
import quaverel.composeapp.generated.resources.ok
import quaverel.composeapp.generated.resources.phone_optional_decline
import quaverel.composeapp.generated.resources.phone_optional_message
import quaverel.composeapp.generated.resources.phone_optional_save
import quaverel.composeapp.generated.resources.phone_optional_title

import com.belmefen.quaverel.viewmodel.ContactShareViewModel

import org.jetbrains.compose.resources.stringResource

@Composable
fun ContactShareDialogs(vm: ContactShareViewModel) {
    // Collection pauses while the lifecycle is below started, so these values only update while
    // the screen is at least started.
    val confirmTarget by vm.confirmTarget.collectAsStateWithLifecycle()
    val phonePrompt by vm.phoneRequiredTarget.collectAsStateWithLifecycle()
    val sentName by vm.sentToName.collectAsStateWithLifecycle()
    val error by vm.error.collectAsStateWithLifecycle()

    // The target's name fills the confirmation text. Cancel and an outside dismissal both go to
    // cancelShare, while only the send button calls confirmShare.
    confirmTarget?.let { target ->
        ConfirmDialog(
            title = stringResource(Res.string.contact_share_title),
            message = stringResource(Res.string.contact_share_confirm, target.name),
            confirmText = stringResource(Res.string.contact_share_send),
            onConfirm = vm::confirmShare,
            dismissText = stringResource(Res.string.cancel),
            onDismiss = vm::cancelShare,
        )
    }

    // Only whether a prompt target exists matters here; its value is never read.
    if (phonePrompt != null) {
        // There are three separate exits: saving, declining and dismissing each call a different
        // view model method.
        PhonePromptDialog(
            title = stringResource(Res.string.phone_optional_title),
            message = stringResource(Res.string.phone_optional_message),
            saveText = stringResource(Res.string.phone_optional_save),
            declineText = stringResource(Res.string.phone_optional_decline),
            onSave = vm::onPhoneEntered,
            onDecline = vm::onPhoneDeclined,
            onDismiss = vm::cancelPhonePrompt,
        )
    }

    // Both the button and an outside dismissal call clearSent, so any way of closing this dialog
    // reaches the same method.
    sentName?.let { name ->
        ConfirmDialog(
            title = stringResource(Res.string.contact_share_title),
            message = stringResource(Res.string.contact_share_sent, name),
            confirmText = stringResource(Res.string.ok),
            onConfirm = vm::clearSent,
            onDismiss = vm::clearSent,
        )
    }

    // The error text from the view model fills a localized template, and every way of closing the
    // dialog calls clearError.
    error?.let { message ->
        ConfirmDialog(
            title = stringResource(Res.string.error_title),
            message = stringResource(Res.string.error_message, message),
            confirmText = stringResource(Res.string.ok),
            onConfirm = vm::clearError,
            onDismiss = vm::clearError,
        )
    }
}
