/*
 * Drives a small state machine through four StateFlows. requestShare fills confirmTarget;
 * confirmShare empties it and then either fills phoneRequiredTarget or sends; the phone callbacks
 * empty phoneRequiredTarget and send. A finished send leaves the recipient's name in sentToName,
 * and any failure leaves a message in error; both stay until clearSent or clearError. Each step
 * reads the signed-in uid again and stops silently when there is none.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.contact_share_message_body
import quaverel.composeapp.generated.resources.contact_share_profile_load_failed
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.Message
import kotlin.time.Clock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * Sends the signed-in user's name, e-mail and phone to another user as a message: confirm first,
 * then, when the profile has no phone, offer to add one before sending.
 */
class ContactShareViewModel(private val repo: FirebaseRepository = FirebaseRepository()) : ViewModel() {

    private val _confirmTarget = MutableStateFlow<ContactShareTarget?>(null)
    val confirmTarget: StateFlow<ContactShareTarget?> = _confirmTarget

    private val _phoneRequiredTarget = MutableStateFlow<ContactShareTarget?>(null)
    val phoneRequiredTarget: StateFlow<ContactShareTarget?> = _phoneRequiredTarget

    private val _sentToName = MutableStateFlow<String?>(null)
    val sentToName: StateFlow<String?> = _sentToName

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    fun requestShare(uid: String, name: String) { _confirmTarget.value = ContactShareTarget(uid, name) }

    fun cancelShare() { _confirmTarget.value = null }

    fun confirmShare() {
        // The target is taken and cleared before launching, so a second tap finds null and
        // returns; the prompt also closes when no user is signed in, and then nothing is sent.
        val target = _confirmTarget.value ?: return
        _confirmTarget.value = null
        val uid = repo.currentUserId ?: return
        viewModelScope.launch {
            // The target waits in phoneRequiredTarget until onPhoneEntered, onPhoneDeclined or
            // cancelPhonePrompt.
            if (userNeedsPhone(repo, uid)) _phoneRequiredTarget.value = target else send(target, uid)
        }
    }

    fun onPhoneEntered(phone: String) {
        val target = _phoneRequiredTarget.value ?: return
        _phoneRequiredTarget.value = null
        val uid = repo.currentUserId ?: return
        viewModelScope.launch {
            // If the phone cannot be saved, the share is abandoned: error is set and send is
            // skipped.
            try { saveUserPhone(repo, uid, phone) } catch (e: Exception) { _error.value = e.message ?: "Unknown error"; return@launch }
            send(target, uid)
        }
    }

    /** Declining the phone still shares the name and e-mail. */
    fun onPhoneDeclined() {
        val target = _phoneRequiredTarget.value ?: return
        _phoneRequiredTarget.value = null
        val uid = repo.currentUserId ?: return
        viewModelScope.launch { send(target, uid) }
    }

    fun cancelPhonePrompt() { _phoneRequiredTarget.value = null }

    private suspend fun send(target: ContactShareTarget, uid: String) {
        // A failed or null profile read ends the share with the localized load-failed message.
        val profile = runCatching { repo.getUser(uid) }.getOrNull()
        if (profile == null) {
            _error.value = getString(Res.string.contact_share_profile_load_failed)
            return
        }
        val body = getString(Res.string.contact_share_message_body, profile.displayNameOrFullName()) + buildContactSuffix(repo, uid)
        try {
            repo.saveMessage(
                Message(fromUid = uid, toUid = target.uid, body = body, sentAt = Clock.System.now().toEpochMilliseconds(), type = "contactShare")
            )
            // Set only after saveMessage returns; a thrown save leaves it unchanged and fills
            // error instead.
            _sentToName.value = target.name
        } catch (e: Exception) {
            _error.value = e.message ?: "Unknown error"
        }
    }

    fun clearSent() { _sentToName.value = null }

    fun clearError() { _error.value = null }
}
