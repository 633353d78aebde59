/*
 * Holds the answer-editing state for one poll and sends it to the repository as a single result.
 * start() installs the poll, clears the answers and, for a signed-in user, loads any earlier
 * result into the answer map. The setters then replace one question's entry at a time, and
 * canSubmit is derived from the poll and answers flows. submit() checks canSubmit and the end
 * time, writes a PollResult in question order, and signals success through saved. loadGeneration
 * is shared between start() and its coroutine so a late load cannot overwrite a newer poll's
 * answers.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.poll_ended_cannot_vote
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.PollAnswer
import com.belmefen.quaverel.model.PollResult
import com.belmefen.quaverel.model.isPastEnd
import kotlin.time.Clock
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

// Drives answering a single poll passed in by the caller. State is reset on every start(), but
// an already-submitted result for the current user is pre-filled, and a new result is stored
// under the id "${pollId}_${userId}".
class LivePollViewModel(
    private val repo: FirebaseRepository = FirebaseRepository(),
) : ViewModel() {

    private val _poll = MutableStateFlow<Poll?>(null)
    val poll: StateFlow<Poll?> = _poll

    // questionId -> answer
    private val _answers = MutableStateFlow<Map<String, PollAnswer>>(emptyMap())
    val answers: StateFlow<Map<String, PollAnswer>> = _answers

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading
    private val _isSaving = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = _isSaving

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /**
     * The spare buffer slot lets tryEmit in submit() succeed without suspending; if nothing is
     * collecting at that moment, the signal is not kept.
     */
    private val _saved = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val saved: SharedFlow<Unit> = _saved

    /**
     * Holds the id of the result loaded in start() or last saved, so later submits reuse that id.
     */
    private var existingResultId: String? = null
    private var loadGeneration = 0

    /**
     * True only when every question has at least one non-blank value, so a poll with no questions
     * never qualifies; submit() reads .value, which stays current only while something collects
     * this flow.
     */
    val canSubmit: StateFlow<Boolean> =
        combine(_poll, _answers) { poll, answers ->
            poll != null && poll.questions.isNotEmpty() && poll.questions.all { q ->
                (answers[q.id]?.values ?: emptyList()).any { it.isNotBlank() }
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    fun start(poll: Poll) {
        _poll.value = poll
        _answers.value = emptyMap()
        existingResultId = null
        _error.value = null
        val generation = ++loadGeneration
        // With no signed-in user, nothing is loaded and the freshly reset state stays.
        val uid = repo.currentUserId ?: return
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val existing = repo.getMyPollResult(poll.id, uid)
                // If start(A) is followed by start(B) before A's fetch returns, A's coroutine
                // holds generation 1 while loadGeneration is 2, so A's answers and errors are
                // dropped.
                if (existing != null && generation == loadGeneration) {
                    existingResultId = existing.id
                    _answers.value = existing.answers.associateBy { it.questionId }
                }
            } catch (e: Exception) {
                if (generation == loadGeneration) _error.value = e.message ?: "Unknown error"
            }
            _isLoading.value = false
        }
    }

    fun setShortAnswer(questionId: String, value: String) =
        setAnswer(questionId, if (value.isBlank()) emptyList() else listOf(value))

    fun setSingleChoice(questionId: String, value: String) =
        setAnswer(questionId, listOf(value))

    fun toggleChoice(questionId: String, value: String) {
        val current = _answers.value[questionId]?.values ?: emptyList()
        // With current ["a","b"], toggling "b" gives ["a"] and toggling "c" gives ["a","b","c"].
        val next = if (value in current) current - value else current + value
        setAnswer(questionId, next)
    }

    private fun setAnswer(questionId: String, values: List<String>) {
        // Builds a new map that replaces only this question's entry, so the StateFlow sees a
        // changed value.
        _answers.value = _answers.value + (questionId to PollAnswer(questionId, values))
    }

    fun clearError() { _error.value = null }

    fun submit() {
        val poll = _poll.value ?: return
        val uid = repo.currentUserId ?: return
        if (!canSubmit.value || _isSaving.value) return
        viewModelScope.launch {
            // Client-side check against the device clock only.
            if (poll.isPastEnd(Clock.System.now().toEpochMilliseconds())) {
                _error.value = getString(Res.string.poll_ended_cannot_vote)
                return@launch
            }
            _isSaving.value = true
            try {
                // For poll "p1" and user "u9" with no earlier result, the id is "p1_u9".
                val resultId = existingResultId ?: "${poll.id}_$uid"
                // Answers follow the poll's question order, and an unanswered question gets a
                // PollAnswer carrying only its id.
                val answers = poll.questions.map { q ->
                    _answers.value[q.id] ?: PollAnswer(questionId = q.id)
                }
                repo.submitPollResult(
                    PollResult(
                        id = resultId, pollId = poll.id, userId = uid, answers = answers,
                        submittedAt = Clock.System.now().toEpochMilliseconds(),
                    )
                )
                existingResultId = resultId
                _saved.tryEmit(Unit)
            } catch (e: Exception) {
                _error.value = e.message ?: "Unknown error"
            }
            _isSaving.value = false
        }
    }
}
