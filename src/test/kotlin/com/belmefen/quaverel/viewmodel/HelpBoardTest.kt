/*
 * Tests HelpBoardViewModel with one shared member account: creating a post, replying, and closing
 * a request so it moves to ManageHelpPostsViewModel's archive. boardWithNewPost signs the member
 * back in when a different account is current. It then builds the board view model, creates a post
 * with a unique title, and waits for that post in filteredPosts. These view models are not kept in
 * a store, so each test cancels the view model's scope itself.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.TestBackend
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.model.HelpCategory
import com.belmefen.quaverel.model.HelpItemStatus
import com.belmefen.quaverel.model.HelpPost
import com.belmefen.quaverel.model.HelpPostType
import kotlin.test.Test
import kotlin.test.assertEquals
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

class HelpBoardTest {

    private companion object {
        // One member for the class: every test posts as the same signed-in user.
        val member by lazy { runBlocking { TestBackend.signUp("Help", "Member") } }
    }

    private suspend fun boardWithNewPost(type: HelpPostType): Pair<HelpBoardViewModel, HelpPost> {
        val repo = TestBackend.repo()
        // Another test may leave a different account signed in, so the member is signed back in
        // only when needed.
        if (repo.currentUserId != member.uid) TestBackend.signIn(member)
        val prefs = object : UserPreferences by AppSettings {
            override var lastAuthUid = member.uid
            override var seenHelpPostTimestamps = emptyMap<String, Long>()
        }
        val vm = HelpBoardViewModel(repo, prefs, UserProvider(UsersProvider(repo), repo))
        val title = "Ladder ${System.nanoTime()}"
        vm.createPost(title, "Needed for the weekend", type, HelpCategory.ITEM)
        // Waits in filteredPosts, the list as the board shows it, and returns the post with its
        // stored id.
        val post = withTimeout(20_000) { vm.filteredPosts.first { list -> list.any { it.title == title } } }.first { it.title == title }
        return vm to post
    }

    /** A new offer lands in the board's list with its type and category. */
    @Test
    fun createdPostIsListed() = runBlocking {
        val (vm, post) = boardWithNewPost(HelpPostType.OFFERING)
        // Cancelling viewModelScope stops the view model's coroutines, since no store clears it.
        vm.viewModelScope.cancel()
        assertEquals(HelpPostType.OFFERING, post.type)
        assertEquals(HelpCategory.ITEM, post.category)
    }

    /** A reply shows in the selected post's detail. */
    @Test
    fun replyShowsInDetail() = runBlocking {
        val (vm, post) = boardWithNewPost(HelpPostType.REQUEST)
        vm.selectPost(post.id)
        vm.addReply(post.id, "I can lend you mine")
        val detail = withTimeout(20_000) { vm.selectedPost.first { p -> p?.visibleReplies?.any { it.body == "I can lend you mine" } == true } }
        vm.viewModelScope.cancel()
        assertEquals(post.id, detail?.id)
    }

    /** Fulfilling (closing) a request takes it off the board and into the admin's archive. */
    @Test
    fun fulfilledPostMovesToArchive() = runBlocking {
        val (vm, post) = boardWithNewPost(HelpPostType.REQUEST)
        // Closing the request must remove it from posts; the wait confirms this before the archive
        // is read.
        vm.closePost(post.id)
        withTimeout(20_000) { vm.posts.first { list -> list.none { it.id == post.id } } }
        vm.viewModelScope.cancel()
        // The manage view model takes the board's posts flow, and its archive loads separately, so
        // the test waits for isLoadingArchive to turn false.
        val manage = ManageHelpPostsViewModel(vm.posts, UserProvider(UsersProvider(TestBackend.repo()), TestBackend.repo()), TestBackend.repo())
        withTimeout(20_000) { manage.isLoadingArchive.first { !it } }
        // single() requires exactly one archived entry for this post, and its status must be
        // FULFILLED.
        assertEquals(HelpItemStatus.FULFILLED, manage.archivedPosts.value.single { it.post.id == post.id }.post.status)
    }
}
