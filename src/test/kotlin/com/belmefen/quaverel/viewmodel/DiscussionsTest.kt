/*
 * Integration tests that run DiscussionsViewModel against TestBackend with real sign-ups. Each
 * test builds view models with in-memory preferences, calls an action, then waits up to 20 seconds
 * for the result in a flow or in the backend. Titles carry System.nanoTime() so tests can find
 * their own discussions among shared data.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModelStore
import com.belmefen.quaverel.TestBackend
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.model.AdminActionType
import com.belmefen.quaverel.model.Discussion
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertTrue
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/** Each test's view models are cleared after it, so they stop observing when later tests switch accounts. */
class DiscussionsTest {
    /**
     * Holds every view model created by vm() so clearVms can clear them together.
     */
    private val store = ViewModelStore()

    @AfterTest
    fun clearVms() = store.clear()

    private fun vm(repo: FirebaseRepository, uid: String): DiscussionsViewModel {
        // Three preferences are overridden in memory, and all other preferences go to AppSettings.
        val prefs = object : UserPreferences by AppSettings {
            // Sets lastUid to this user from the start.
            override var lastAuthUid = uid
            // A non-empty map makes seedSeenTimestampsIfFresh return early, so no baseline is
            // seeded.
            override var seenDiscussionTimestamps = mapOf("-" to 0L)
            override var favoriteDiscussionIds = emptySet<String>()
        }
        // The nanoTime key keeps each view model as its own entry in the store.
        return DiscussionsViewModel(repo, prefs, UserProvider(UsersProvider(repo), repo)).also { store.put("vm${System.nanoTime()}", it) }
    }

    /**
     * Waits for a list that contains the title, then returns the matching discussion from that
     * list.
     */
    private suspend fun DiscussionsViewModel.created(title: String): Discussion =
        withTimeout(20_000) { allDiscussions.first { l -> l.any { it.title == title } } }.first { it.title == title }

    /** A new discussion shows in the list. */
    @Test
    fun createdDiscussionIsListed() = runBlocking<Unit> {
        val user = TestBackend.signUp("Dana", "Poster")
        val vm = vm(TestBackend.repo(), user.uid)
        val title = "Dog park ${System.nanoTime()}"
        vm.createDiscussion(title, "Who wants a dog park?", notifyOnReply = true)
        vm.created(title)
        // Also requires the split to place the new discussion among the recent ones.
        withTimeout(20_000) { vm.recentDiscussions.first { l -> l.any { it.title == title } } }
    }

    /** A reply sent from the detail screen appears in the open discussion. */
    @Test
    fun replyAppearsInDetail() = runBlocking<Unit> {
        val user = TestBackend.signUp("Rey", "Plier")
        val vm = vm(TestBackend.repo(), user.uid)
        val title = "Street lights ${System.nanoTime()}"
        vm.createDiscussion(title, "Two are out", notifyOnReply = true)
        val d = vm.created(title)
        vm.selectDiscussion(d.id)
        // shareContact is false, so no phone prompt is needed.
        vm.sendReplyShared(d, null, "Reported to the council", null, shareContact = false)
        withTimeout(20_000) { vm.selectedDiscussion.first { it?.replies?.any { r -> r.body == "Reported to the council" } == true } }
    }

    /** A topic image is saved with the focal point and the zoom chosen in the editor. */
    @Test
    fun imageKeepsEditedFocalPointAndScale() = runBlocking<Unit> {
        val user = TestBackend.signUp("Ida", "Imager")
        val vm = vm(TestBackend.repo(), user.uid)
        val title = "Fence photo ${System.nanoTime()}"
        vm.createDiscussion(title, "See the picture", notifyOnReply = false)
        val d = vm.created(title)
        vm.updateDiscussionImage(d.id, byteArrayOf(1, 2, 3), 0.25f, 0.75f, 2f, removeImage = false)
        withTimeout(20_000) {
            // imageOffsetX is compared with the focalX value passed above.
            vm.allDiscussions.first { l -> l.any { it.id == d.id && it.imageUrl.isNotEmpty() && it.imageOffsetX == 0.25f && it.imageScale == 2f } }
        }
    }

    /** A member flags a discussion with a reason; an admin sees the flag. */
    @Test
    fun flagIsSeenByAdmin() = runBlocking<Unit> {
        val author = TestBackend.signUp("Otto", "Author")
        val title = "Noise ${System.nanoTime()}"
        vm(TestBackend.repo(), author.uid).createDiscussion(title, "Loud parties", notifyOnReply = false)
        val flagger = TestBackend.signUp("Fay", "Flagger")
        val vm = vm(TestBackend.repo(), flagger.uid)
        val d = vm.created(title)
        // An empty reply id flags the discussion itself.
        vm.flagReply(d.id, "", "Off topic")
        withTimeout(20_000) { vm.myFlaggedKeys.first { m -> m.values.any { it.discussionId == d.id } } }

        val admin = TestBackend.signUp("Ada", "Admin")
        TestBackend.makeAdmin(admin)
        withTimeout(20_000) {
            // Polls the backend, since the admin has no view model here.
            while (TestBackend.repo().getFlaggedItems().none { it.discussionId == d.id && it.reason == "Off topic" }) delay(200)
        }
    }

    /** A blank title creates nothing. */
    @Test
    fun blankTitleIsRefused() = runBlocking<Unit> {
        val user = TestBackend.signUp("Bea", "Blank")
        val vm = vm(TestBackend.repo(), user.uid)
        val marker = "blank-${System.nanoTime()}"
        // The blank title returns before anything is launched.
        vm.createDiscussion("   ", marker, notifyOnReply = true)
        val title = "After blank ${System.nanoTime()}"
        vm.createDiscussion(title, "ok", notifyOnReply = true)
        vm.created(title)
        // Checked only after a later discussion appeared, so the blank one had time to show if it
        // had been written.
        assertTrue(vm.allDiscussions.value.none { it.description == marker })
    }

    /** An admin resolving a discussion shows in the admin action history. */
    @Test
    fun resolveIsInAdminHistory() = runBlocking<Unit> {
        val admin = TestBackend.signUp("Res", "Olver")
        TestBackend.makeAdmin(admin)
        val vm = vm(TestBackend.repo(), admin.uid)
        val title = "Pothole ${System.nanoTime()}"
        vm.createDiscussion(title, "On the corner", notifyOnReply = false)
        val d = vm.created(title)
        vm.resolveDiscussion(d.id, "Filled in")
        withTimeout(20_000) { vm.allDiscussions.first { l -> l.any { it.id == d.id && it.resolvedMessage == "Filled in" } } }
        val names = UserProvider(UsersProvider(TestBackend.repo()), TestBackend.repo())
        withTimeout(20_000) {
            while (true) {
                // A new view model is built each round and checked only once lastFetchedAt is set.
                val history = AdminActionHistoryViewModel(TestBackend.repo(), names)
                history.lastFetchedAt.first { it != null }
                if (history.actions.value.any { it.type == AdminActionType.DISCUSSION_RESOLVED && it.targetId == d.id && it.targetLabel == title }) break
                delay(300)
            }
        }
    }

    /** Switching accounts in one process: the same view model lists discussions for B, and B's stored favourites survive. */
    @Test
    fun accountSwitchKeepsListAndFavorites() = runBlocking<Unit> {
        val b = TestBackend.signUp("Bo", "Second")
        val title = "Switch ${System.nanoTime()}"
        val vmB = vm(TestBackend.repo(), b.uid)
        vmB.createDiscussion(title, "Kept across a switch", notifyOnReply = false)
        val d = vmB.created(title)
        vmB.toggleFavorite(d.id)
        val repo = TestBackend.repo()
        // Waits for the background profile write made by saveFavorites.
        withTimeout(20_000) { while (repo.getFavoriteDiscussionIds(b.uid) != listOf(d.id)) delay(200) }

        val a = TestBackend.signUp("Al", "First")
        val vm = vm(repo, a.uid)
        vm.created(title)
        TestBackend.signOut()
        // After sign-out the list is expected to empty.
        withTimeout(20_000) { vm.allDiscussions.first { it.isEmpty() } }
        TestBackend.signIn(b)
        withTimeout(20_000) { vm.allDiscussions.first { l -> l.any { it.id == d.id } } }
        // B's favourite is expected back in favoriteIds after B signs in again.
        withTimeout(20_000) { vm.favoriteIds.first { d.id in it } }
        assertTrue(repo.getFavoriteDiscussionIds(b.uid) == listOf(d.id))
    }
}
