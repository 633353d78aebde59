/*
 * Exercises announcements end to end against the test backend. An admin account posts through
 * ManageAnnouncementsViewModel, then a second account opens AnnouncementsViewModel with a
 * seen-state built so that only the new post is unseen. One test checks that hasUnseen flips after
 * markSeen. The other passes the same view model into MainFeedViewModel and clears the unread row
 * through the feed's edit-mode selection. Every wait is a flow wait or a short poll capped at 20
 * s, because backend writes land asynchronously.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.TestBackend
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.model.Announcement
import com.belmefen.quaverel.model.MainFeedKind
import kotlin.test.Test
import kotlin.time.Clock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

class AnnouncementsTest {

    /**
     * An admin posts an announcement through the manage view model; then a member signs in whose
     * seen-state covers every other announcement. Returns the member's announcements view model
     * once it shows the new one.
     */
    private suspend fun postAndOpenAsMember(repo: FirebaseRepository): Pair<Announcement, AnnouncementsViewModel> {
        val admin = TestBackend.signUp("Board", "Admin")
        TestBackend.makeAdmin(admin)
        val users = UserProvider(UsersProvider(repo), repo)
        // The current time serves two purposes. It makes the title unique, so reruns never match
        // an older post, and it sets startDate one minute back so the post does not start in the
        // future.
        val now = Clock.System.now().toEpochMilliseconds()
        val title = "Road works $now"
        val manage = ManageAnnouncementsViewModel(repo, users)
        manage.saveNewAnnouncement(Announcement(title = title, body = "Main road closed", startDate = now - 60_000))
        val posted = withTimeout(20_000) {
            var found: Announcement? = null
            // Polls the repository every 200 ms until a post with the unique title appears, which
            // yields the stored id that later steps match on. withTimeout caps the loop at 20 s.
            while (found == null) { found = repo.getAllAnnouncements().find { it.title == title }; if (found == null) delay(200) }
            found
        }
        // That read also shows the write while it is only local; signing in another account before
        // the server acknowledges it (the save ends in Idle) leaves it queued under the admin.
        withTimeout(20_000) { manage.createState.first { it is AnnouncementCreateState.Idle } }
        val member = TestBackend.signUp("Some", "Member")
        // A non-empty seen map, so the first snapshot is not all seeded as seen.
        val seenBefore = repo.getAllAnnouncements().filter { it.id != posted.id }.associate { it.id to now } + ("-" to 0L)
        // Delegates every preference to AppSettings except these two, so the view model reads the
        // member's uid and the crafted seen map, and writes to those two stay in this object.
        val prefs = object : UserPreferences by AppSettings {
            override var lastAuthUid = member.uid
            override var seenAnnouncementTimestamps = seenBefore
        }
        val vm = AnnouncementsViewModel(repo, prefs)
        // Waits until the member's list includes the post, so callers start with it already
        // loaded.
        withTimeout(20_000) { vm.announcements.first { list -> list.any { it.id == posted.id } } }
        return posted to vm
    }

    /** The member sees the admin's announcement marked unseen until it is marked seen. */
    @Test
    fun adminAnnouncementShowsUnseenUntilSeen(): Unit = runBlocking {
        val (posted, vm) = postAndOpenAsMember(TestBackend.repo())
        withTimeout(20_000) { vm.hasUnseen.first { it } }
        vm.markSeen(posted.id)
        withTimeout(20_000) { vm.hasUnseen.first { !it } }
    }

    /** The announcement is an unread row of the member's updates feed; marking it read there clears it. */
    @Test
    fun updatesFeedShowsAnnouncementUnreadUntilMarkedRead(): Unit = runBlocking {
        val repo = TestBackend.repo()
        val (posted, announcementsVm) = postAndOpenAsMember(repo)
        // Gives the other feed sources their own UserProvider; only the announcements view model
        // carries the crafted preferences.
        val users = UserProvider(UsersProvider(repo), repo)
        val feed = MainFeedViewModel(
            announcementsVm,
            DiscussionsViewModel(repo, userProvider = users),
            GroupsViewModel(repo, users),
            HelpBoardViewModel(repo, userProvider = users),
            MessagesViewModel(repo, users),
        )
        // Matches feed rows on kind and id together, so a row of another kind that shares the id
        // is not taken.
        val isPosted = { kind: MainFeedKind, id: String -> kind == MainFeedKind.ANNOUNCEMENT && id == posted.id }
        val row = withTimeout(20_000) { feed.feedItems.first { items -> items.any { isPosted(it.kind, it.id) && it.isUnread } } }
            .first { isPosted(it.kind, it.id) }
        // Marking read goes through the feed's selection in order: enter edit mode, toggle the
        // row's key, then call markSelectedRead, which acts on that selection.
        feed.enterEditMode()
        feed.toggleSelected(row.key)
        feed.markSelectedRead()
        withTimeout(20_000) { feed.feedItems.first { items -> items.any { isPosted(it.kind, it.id) && !it.isUnread } } }
    }
}
