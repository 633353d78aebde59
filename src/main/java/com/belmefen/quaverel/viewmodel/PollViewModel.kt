/*
 * Holds the form state for creating or editing one poll as StateFlows, derives whether the form
 * differs from its starting point, can be saved, or is locked, and writes the result through the
 * repository. Either startCreate or startEdit must run first, because each resets every field and
 * takes the baseline snapshot that hasChanges compares against. Question and option edits replace
 * the whole question list with a new list. Saving goes through prepareSave, which can pause on a
 * vote-loss confirmation, and then performSave, which builds a Poll, calls updatePoll or savePoll,
 * and emits on saved or sets error.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.PollLocation
import com.belmefen.quaverel.model.PollQuestion
import com.belmefen.quaverel.model.PollQuestionType
import com.belmefen.quaverel.model.PollResult
import com.belmefen.quaverel.model.PollStatus
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because addQuestion gives new questions ids from the experimental
 * Uuid.random.
 */
@OptIn(ExperimentalUuidApi::class)
class PollViewModel(private val repo: FirebaseRepository = FirebaseRepository()) : ViewModel() {

    // One week default "open until" window.
    private val defaultDurationMs = 7L * 24 * 60 * 60 * 1000

    private val _title = MutableStateFlow("")
    val title: StateFlow<String> = _title

    private val _description = MutableStateFlow("")
    val description: StateFlow<String> = _description

    private val _questions = MutableStateFlow<List<PollQuestion>>(emptyList())
    val questions: StateFlow<List<PollQuestion>> = _questions

    /**
     * Epoch milliseconds; it stays 0 until startCreate or startEdit sets a real window.
     */
    private val _startDate = MutableStateFlow(0L)
    val startDate: StateFlow<Long> = _startDate

    private val _endDate = MutableStateFlow(0L)
    val endDate: StateFlow<Long> = _endDate

    private val _status = MutableStateFlow(PollStatus.DRAFT)
    val status: StateFlow<PollStatus> = _status

    // Status of the poll as loaded for editing, independent of later form changes.
    private val _originalStatus = MutableStateFlow(PollStatus.DRAFT)

    /**
     * Not exposed; only startCreate and startEdit write it, and performSave copies it into the
     * saved Poll.
     */
    private val _location = MutableStateFlow(PollLocation.DISCUSSIONS)

    /**
     * An empty string means the poll is not tied to a group.
     */
    private val _groupId = MutableStateFlow("")
    val groupId: StateFlow<String> = _groupId

    private val _isSaving = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = _isSaving

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /**
     * The view calls this after showing an error, so the same message is not shown again.
     */
    fun clearError() {
        _error.value = null
    }

    private val _isEditing = MutableStateFlow(false)
    val isEditing: StateFlow<Boolean> = _isEditing

    /**
     * A buffer of one lets the non-suspending tryEmit in performSave go through while a collector
     * is busy; with no replay, an event emitted while nobody collects is lost.
     */
    private val _saved = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val saved: SharedFlow<Unit> = _saved

    /**
     * Filled asynchronously by startEdit, and only for non-draft polls; while it is empty, the
     * vote-loss guard counts no losses.
     */
    private val _existingResults = MutableStateFlow<List<PollResult>>(emptyList())

    // When non-null, the user has tried to save a structural edit to a poll that has responses,
    // and the destructive-change guard is awaiting confirmation. The value is the number of
    // responses that'd be dropped.
    private val _pendingVoteLossCount = MutableStateFlow<Int?>(null)
    val pendingVoteLossCount: StateFlow<Int?> = _pendingVoteLossCount

    /**
     * Null means create mode. Otherwise it is the poll as loaded, which the guard and the
     * closed-poll save path read instead of the form.
     */
    private var editingPoll: Poll? = null

    // Snapshot of the initial form state; hasChanges compares current fields against this.
    private var baseline: FormSnapshot = FormSnapshot("", "", emptyList(), 0L, 0L, PollStatus.DRAFT)

    /**
     * The fields are nested into two Triples because they are six; baseline is an ordinary var, so
     * it is read only when one of the field flows emits.
     */
    val hasChanges: StateFlow<Boolean> = combine(
        combine(_title, _description, _questions) { t, d, q -> Triple(t, d, q) },
        combine(_startDate, _endDate, _status) { s, e, st -> Triple(s, e, st) }
    ) { (t, d, q), (s, e, st) -> FormSnapshot(t, d, q, s, e, st) != baseline }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Equal start and end dates pass, because e >= s. For example, a title "Lunch" with one
     * complete question and start equal to end can be saved.
     */
    val canSave: StateFlow<Boolean> = combine(_title, _startDate, _endDate, _questions) { t, s, e, q ->
        t.isNotBlank() && e >= s && q.isNotEmpty() && q.all { it.isComplete() }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Only an existing closed poll locks. A new poll being created is never locked, whatever its status.
     */
    val isLocked: StateFlow<Boolean> = _originalStatus.combine(_isEditing) { status, editing ->
        editing && status == PollStatus.CLOSED
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Only non-blank options count. For example, a choice question with options ["Yes", " ", ""]
     * has one, so it stays incomplete until a second option is filled.
     */
    private fun PollQuestion.isComplete(): Boolean {
        if (prompt.isBlank()) return false
        if (type.hasOptions && options.count { it.isNotBlank() } < 2) return false
        return true
    }

    /**
     * Since isEditing becomes false, isLocked reads false whatever _originalStatus still holds
     * from an earlier edit.
     */
    fun startCreate(initialGroupId: String? = null) {
        val now = kotlin.time.Clock.System.now().toEpochMilliseconds()
        editingPoll = null
        _isEditing.value = false
        _title.value = ""
        _description.value = ""
        _questions.value = emptyList()
        _startDate.value = now
        _endDate.value = now + defaultDurationMs
        _status.value = PollStatus.DRAFT
        _location.value = if (initialGroupId != null) PollLocation.GROUP else PollLocation.DISCUSSIONS
        _groupId.value = initialGroupId ?: ""
        _isSaving.value = false
        _error.value = null
        _existingResults.value = emptyList()
        _pendingVoteLossCount.value = null
        // Taken after every field is set, so a fresh form reports no changes.
        baseline = FormSnapshot(_title.value, _description.value, _questions.value, _startDate.value, _endDate.value, _status.value)
    }

    fun startEdit(poll: Poll) {
        editingPoll = poll
        _originalStatus.value = poll.status
        _isEditing.value = true
        _title.value = poll.title
        _description.value = poll.description
        _questions.value = poll.questions
        _startDate.value = poll.startDate
        _endDate.value = poll.endDate
        _status.value = poll.status
        _location.value = poll.location
        _groupId.value = poll.groupId
        _isSaving.value = false
        _error.value = null
        _existingResults.value = emptyList()
        _pendingVoteLossCount.value = null
        baseline = FormSnapshot(_title.value, _description.value, _questions.value, _startDate.value, _endDate.value, _status.value)
        // Drafts skip the fetch. A failed fetch yields an empty list, which the guard in
        // prepareSave treats as having no responses.
        if (poll.status != PollStatus.DRAFT) {
            viewModelScope.launch {
                _existingResults.value = runCatching { repo.getPollResults(poll.id) }.getOrDefault(emptyList())
            }
        }
    }

    /**
     * Longer input is cut to its first 100 characters, not rejected.
     */
    fun setTitle(value: String) { _title.value = value.take(100) }
    fun setDescription(value: String) { _description.value = value }
    fun setStatus(value: PollStatus) { _status.value = value }

    /**
     * Example: the end is 1,000 and the start is set to 2,000, so the end becomes 2,000 plus one
     * week. An end at or after the new start is left unchanged.
     */
    fun setStartDate(value: Long) {
        _startDate.value = value
        // Auto-bump end date if it would invalidate the window, by the one-week default.
        // The user can still adjust the end date afterwards.
        if (_endDate.value < value) _endDate.value = value + defaultDurationMs
    }

    fun setEndDate(value: Long) { _endDate.value = value }

    /**
     * Option-type questions start with two blank options, which isComplete needs filled before
     * canSave turns true.
     */
    fun addQuestion(type: PollQuestionType) {
        val newQuestion = PollQuestion(
            id = Uuid.random().toString(),
            type = type,
            options = if (type.hasOptions) listOf("", "") else emptyList()
        )
        _questions.value = _questions.value + newQuestion
    }

    fun removeQuestion(questionId: String) {
        _questions.value = _questions.value.filterNot { it.id == questionId }
    }

    fun moveQuestionUp(questionId: String) = moveQuestion(questionId, -1)
    fun moveQuestionDown(questionId: String) = moveQuestion(questionId, +1)

    /**
     * Example: for [a, b, c], moving c up gives index 2 and newIndex 1, so the result is [a, c,
     * b]. An unknown id or a move past either end leaves the list unchanged.
     */
    private fun moveQuestion(questionId: String, delta: Int) {
        val current = _questions.value.toMutableList()
        val index = current.indexOfFirst { it.id == questionId }
        val newIndex = index + delta
        if (index < 0 || newIndex < 0 || newIndex >= current.size) return
        val moved = current.removeAt(index)
        current.add(newIndex, moved)
        _questions.value = current
    }

    fun setQuestionPrompt(questionId: String, prompt: String) {
        updateQuestion(questionId) { it.copy(prompt = prompt) }
    }

    fun addOption(questionId: String) {
        updateQuestion(questionId) { it.copy(options = it.options + "") }
    }

    /**
     * An index outside the option list matches no element, so nothing changes.
     */
    fun setOption(questionId: String, index: Int, value: String) {
        updateQuestion(questionId) { q ->
            q.copy(options = q.options.mapIndexed { i, o -> if (i == index) value else o })
        }
    }

    fun removeOption(questionId: String, index: Int) {
        updateQuestion(questionId) { q ->
            q.copy(options = q.options.filterIndexed { i, _ -> i != index })
        }
    }

    fun moveOptionUp(questionId: String, index: Int) = moveOption(questionId, index, -1)
    fun moveOptionDown(questionId: String, index: Int) = moveOption(questionId, index, +1)

    /**
     * When the target position falls outside the options, the question is returned unchanged.
     */
    private fun moveOption(questionId: String, index: Int, delta: Int) {
        updateQuestion(questionId) { q ->
            val newIndex = index + delta
            if (newIndex < 0 || newIndex >= q.options.size) return@updateQuestion q
            val options = q.options.toMutableList()
            val moved = options.removeAt(index)
            options.add(newIndex, moved)
            q.copy(options = options)
        }
    }

    /**
     * Order is preserved and every question whose id matches is transformed; an id that matches
     * nothing leaves the list unchanged.
     */
    private fun updateQuestion(questionId: String, transform: (PollQuestion) -> PollQuestion) {
        _questions.value = _questions.value.map {
            if (it.id == questionId) transform(it) else it
        }
    }

    /** Surfaces the destructive-change dialog if appropriate, otherwise saves. */
    fun prepareSave() {
        // Returning while a save is running keeps a second tap from launching a second save.
        if (!canSave.value || _isSaving.value) return
        val poll = editingPoll
        // Guard only applies to existing, non-CLOSED polls (CLOSED polls lock everything).
        if (poll != null && poll.status != PollStatus.CLOSED) {
            val losses = countRespondentsWithOrphanedAnswers(
                poll.questions,
                _questions.value,
                _existingResults.value
            )
            // This stores the count and returns without saving. The view then calls
            // confirmDestructiveSave or cancelDestructiveSave.
            if (losses > 0) {
                _pendingVoteLossCount.value = losses
                return
            }
        }
        performSave()
    }

    /**
     * This saves without running the guard again.
     */
    fun confirmDestructiveSave() {
        _pendingVoteLossCount.value = null
        performSave()
    }

    fun cancelDestructiveSave() {
        _pendingVoteLossCount.value = null
    }

    /**
     * Each respondent counts at most once, because any stops at their first orphaned answer.
     */
    private fun countRespondentsWithOrphanedAnswers(
        original: List<PollQuestion>,
        edited: List<PollQuestion>,
        results: List<PollResult>
    ): Int {
        if (results.isEmpty()) return 0
        val byId = edited.associateBy { it.id }
        return results.count { result ->
            result.answers.any { answer ->
                if (answer.values.all { it.isBlank() }) return@any false
                // Answers to questions that were not in the loaded poll are ignored.
                val originalQ = original.firstOrNull { it.id == answer.questionId } ?: return@any false
                val editedQ = byId[originalQ.id] ?: return@any true // removed question
                when {
                    editedQ.type != originalQ.type -> true
                    // Chosen values must match an edited option exactly. For example, renaming the
                    // option "Blue" to "Navy" orphans every answer that chose "Blue".
                    originalQ.type.hasOptions -> answer.values.any { it !in editedQ.options }
                    else -> false
                }
            }
        }
    }

    private fun performSave() {
        viewModelScope.launch {
            _isSaving.value = true
            try {
                val poll = editingPoll
                // For a closed poll, the title, description, questions and dates are taken from
                // the loaded poll, but status, location and group still come from the form.
                val closed = poll != null && poll.status == PollStatus.CLOSED
                val saved = Poll(
                    id = poll?.id ?: "",
                    title = if (closed) poll.title else _title.value.trim(),
                    description = if (closed) poll.description else _description.value.trim(),
                    questions = if (closed) poll.questions else _questions.value.map {
                        // For example, options ["  A ", " ", "B"] are saved as ["A", "B"].
                        it.copy(
                            prompt = it.prompt.trim(),
                            options = it.options.map { o -> o.trim() }.filter { o -> o.isNotBlank() }
                        )
                    },
                    createdAt = poll?.createdAt ?: kotlin.time.Clock.System.now().toEpochMilliseconds(),
                    createdBy = poll?.createdBy ?: (repo.currentUserId ?: ""),
                    startDate = if (closed) poll.startDate else _startDate.value,
                    endDate = if (closed) poll.endDate else _endDate.value,
                    status = _status.value,
                    location = _location.value,
                    groupId = _groupId.value,
                )
                // Whether editingPoll is set decides between updating an existing poll and
                // creating a new one.
                if (poll != null) repo.updatePoll(saved) else repo.savePoll(saved)
                _saved.tryEmit(Unit)
            } catch (e: Exception) {
                // A thrown exception without a message is reported as "Unknown error".
                _error.value = e.message ?: "Unknown error"
            }
            // This runs after both success and a caught failure, so the form becomes usable again.
            _isSaving.value = false
        }
    }

    /** Bundled snapshot of all editable fields, used by `baseline`/`hasChanges`. */
    private data class FormSnapshot(
        val title: String,
        val description: String,
        val questions: List<PollQuestion>,
        val startDate: Long,
        val endDate: Long,
        val status: PollStatus,
    )
}
