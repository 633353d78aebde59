/*
 * Drives the poll view models against TestBackend: createPoll fills and saves a poll through
 * PollViewModel, vote answers it through LivePollViewModel as a new user, and the tests read the
 * outcome through PollResultsViewModel and ManagePollsViewModel. State is awaited with the
 * StateFlow.await helper and saves with awaitSaved, both bounded by 20 s, and titles carry
 * System.nanoTime() so lookups by title find only this run's poll.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.TestBackend
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.PollQuestionType
import com.belmefen.quaverel.model.PollStatus
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

class PollsTest {

    /**
     * StateFlow replays its current value, so a state already reached returns at once; 20 s
     * without a match throws.
     */
    private suspend fun <T> StateFlow<T>.await(predicate: (T) -> Boolean): T = withTimeout(20_000) { first(predicate) }

    // The saved events are dropped without a collector, so the collector starts before the action.
    private suspend fun awaitSaved(saved: Flow<Unit>, action: () -> Unit) = coroutineScope {
        // UNDISPATCHED runs the body on this thread until first() suspends, so the collector is
        // subscribed before action() runs.
        val event = async(start = CoroutineStart.UNDISPATCHED) { saved.first() }
        action()
        withTimeout(20_000) { event.await() }
    }

    /** An admin creates a poll with one question of each type, through the edit form's view model. */
    private suspend fun createPoll(title: String, status: PollStatus): Poll {
        val admin = TestBackend.signUp("Poll", "Admin")
        TestBackend.makeAdmin(admin)
        val repo = TestBackend.repo()
        val vm = PollViewModel(repo)
        vm.startCreate()
        vm.setTitle(title)
        // One question per PollQuestionType, in entries order, which the first test checks against
        // the saved poll.
        PollQuestionType.entries.forEach { vm.addQuestion(it) }
        vm.questions.value.forEach { q ->
            vm.setQuestionPrompt(q.id, "Question ${q.type}")
            q.options.indices.forEach { i -> vm.setOption(q.id, i, "Option $i") }
        }
        vm.setStatus(status)
        vm.canSave.await { it }
        awaitSaved(vm.saved) { vm.prepareSave() }
        assertNull(vm.error.value)
        return repo.getAllPolls().single { it.title == title }
    }

    /**
     * Each call signs up a new account, so every vote comes from a different voter; pick is used
     * as an option index and must be below each choice question's option count.
     */
    private suspend fun vote(poll: Poll, pick: Int) {
        TestBackend.signUp("Voter", "No$pick")
        val vm = LivePollViewModel(TestBackend.repo())
        vm.start(poll)
        poll.questions.forEach { q ->
            when (q.type) {
                PollQuestionType.SHORT_ANSWER -> vm.setShortAnswer(q.id, "Answer $pick")
                PollQuestionType.CHECKBOXES -> vm.toggleChoice(q.id, q.options[pick])
                else -> vm.setSingleChoice(q.id, q.options[pick])
            }
        }
        vm.canSubmit.await { it }
        awaitSaved(vm.saved) { vm.submit() }
        assertNull(vm.error.value)
    }

    @Test
    fun createVoteResultsAndDelete() = runBlocking {
        val poll = createPoll("Pool hours ${System.nanoTime()}", PollStatus.ACTIVE)
        assertEquals(PollQuestionType.entries, poll.questions.map { it.type })

        vote(poll, 0)
        vote(poll, 1)

        val repo = TestBackend.repo()
        val results = PollResultsViewModel(repo, UserProvider(UsersProvider(repo), repo))
        results.start(poll)
        val all = results.results.await { it.size == 2 }
        // With picks 0 and 1, each option must appear in exactly one of the two responses; an
        // option at index 2 would count 0 and fail, so every choice question is expected to have
        // two options.
        poll.questions.filter { it.type.hasOptions }.forEach { q ->
            q.options.forEach { option ->
                assertEquals(1, all.count { r -> r.answers.any { it.questionId == q.id && option in it.values } })
            }
        }

        val manage = ManagePollsViewModel(repo)
        manage.filteredPolls.await { list -> list.any { it.id == poll.id } }
        manage.deletePoll(poll)
        manage.filteredPolls.await { list -> list.none { it.id == poll.id } }
        // The deleted poll is expected in the archive together with both of its results.
        assertEquals(2, repo.getArchivedDeletedPolls().single { it.poll.id == poll.id }.results.size)
    }

    @Test
    fun closedPollIsLockedAndKeepsItsContent() = runBlocking {
        val title = "Closed ${System.nanoTime()}"
        val poll = createPoll(title, PollStatus.CLOSED)
        val vm = PollViewModel(TestBackend.repo())
        vm.startEdit(poll)
        vm.isLocked.await { it }
        // Choosing an open status in the form does not unlock the closed poll's content.
        vm.setStatus(PollStatus.ACTIVE)
        // null means isLocked stayed true for the whole 2 s window.
        assertNull(withTimeoutOrNull(2_000) { vm.isLocked.first { !it } })
        vm.setTitle("Changed")
        vm.canSave.await { it }
        awaitSaved(vm.saved) { vm.prepareSave() }
        // The save still emits saved, yet the stored title is unchanged.
        assertEquals(title, TestBackend.repo().getAllPolls().single { it.id == poll.id }.title)
    }
}
