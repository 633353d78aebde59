/*
 * Drives a feedback dialog by exposing its visibility, submission progress and error message as
 * state flows a UI can observe. Submitting looks up the signed-in user's profile, uploads an image
 * when bytes are given, saves a Feedback record, then shows success briefly before closing. Any
 * failure returns to idle with a localized error message.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.feedback_submit_failed

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.EngagementAction
import com.belmefen.quaverel.model.Feedback
import com.belmefen.quaverel.model.UserProfile

import kotlin.time.Clock
import kotlin.uuid.Uuid

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.getString

class FeedbackViewModel(private val repo: FirebaseRepository = FirebaseRepository()) : ViewModel() {

    private val _showDialog = MutableStateFlow(false)
    val showDialog: StateFlow<Boolean> = _showDialog

    private val _submitState = MutableStateFlow(FeedbackSubmitState.IDLE)
    val submitState: StateFlow<FeedbackSubmitState> = _submitState

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error


    /**
     * Clears state left over from a previous submission so the dialog reopens fresh.
     */
    fun openDialog() {
        _submitState.value = FeedbackSubmitState.IDLE
        _error.value = null
        _showDialog.value = true
    }

    fun dismissDialog() {
        // Ignored while a submission is in flight, so the dialog cannot close before the outcome
        // is shown.
        if (_submitState.value != FeedbackSubmitState.SUBMITTING) {
            _showDialog.value = false
            _error.value = null
        }
    }

    fun submit(text: String, imageBytes: ByteArray? = null) {
        viewModelScope.launch {
            _submitState.value = FeedbackSubmitState.SUBMITTING
            _error.value = null
            try {
                // Any failure from here on, including a missing user or profile, throws into the
                // catch below, which sets the error and returns to IDLE with the dialog still
                // open.
                val uid = repo.currentUserId ?: kotlin.error("No signed-in user")
                val profile: UserProfile = repo.getUser(uid) ?: kotlin.error("No profile for user $uid")

                // The same id names the feedback record and its image path, so the image is stored
                // under feedback/ followed by that id.
                val feedbackId = Uuid.random().toString()
                val imageUrl = imageBytes?.let { repo.uploadImage(it, "feedback/$feedbackId") } ?: ""

                // trim drops the stray space when one name part is blank, e.g. first name "Ana"
                // with a blank last name becomes "Ana" rather than "Ana ".
                val feedback = Feedback(
                    id = feedbackId,
                    text = text,
                    submittedAt = Clock.System.now().toEpochMilliseconds(),
                    userName = "${profile.firstName} ${profile.lastName}".trim(),
                    address = profile.claimedProperties.firstOrNull().orEmpty(),
                    uid = uid,
                    appVersion = "1.1.16.26102601",
                    imageUrl = imageUrl
                )
                repo.saveFeedback(feedback)
                // Awarding points is best-effort; a failure here does not fail the submission
                runCatching { repo.awardPoints(uid, EngagementAction.PROVIDE_FEEDBACK) }
                _submitState.value = FeedbackSubmitState.SUCCESS
                // Keeps SUCCESS visible for 1.5 seconds, then closes the dialog and resets to IDLE
                // for the next open.
                delay(SUCCESS_DISPLAY_MILLIS)
                _showDialog.value = false
                _submitState.value = FeedbackSubmitState.IDLE
            } catch (e: Exception) {
                println("FeedbackViewModel: failed to submit feedback: ${e.message}")
                _error.value = getString(Res.string.feedback_submit_failed)
                _submitState.value = FeedbackSubmitState.IDLE
            }
        }
    }

    companion object {
        private const val SUCCESS_DISPLAY_MILLIS = 1500L
    }
}
