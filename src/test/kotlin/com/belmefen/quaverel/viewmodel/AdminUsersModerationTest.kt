/*
 * Drives admin user management and flag moderation through their view models against the emulator.
 * View models are kept in one ViewModelStore through keep. clearVms clears the store and waits a
 * second before the next user signs in. Each test first creates the ordinary user and their data,
 * then signs up and promotes an admin, who becomes the signed-in user. It then drives a view model
 * and polls the repository until the change is stored.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import com.belmefen.quaverel.TestBackend
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.AdminActionType
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.FlagStatus
import com.belmefen.quaverel.model.FlaggedItem
import com.belmefen.quaverel.model.UserRole
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * Admin jobs through the manage-users and flagged-items view models. Each user's view models are
 * cleared before the next user signs in (see GroupsTest).
 */
class AdminUsersModerationTest {
    /**
     * A getter, so every use gets a new repository from TestBackend after init.
     */
    private val repo: FirebaseRepository get() = TestBackend.repo()
    private val store = ViewModelStore()

    /**
     * Each key carries nanoTime, so every kept view model gets its own entry. Putting a second
     * view model under an existing key would replace and clear the first one.
     */
    private fun <T : ViewModel> keep(vm: T): T = vm.also { store.put("vm${System.nanoTime()}", it) }
    /**
     * store.clear() calls onCleared on each kept view model and cancels its viewModelScope. The
     * delay lets that settle before the signed-in user changes.
     */
    private suspend fun clearVms() { store.clear(); delay(1000) }
    /**
     * Caps every wait at 20 seconds, so a missing emission fails the test instead of hanging.
     */
    private suspend fun <T> StateFlow<T>.await(predicate: (T) -> Boolean): T = withTimeout(20_000) { first(predicate) }

    /**
     * The fresh admin is left signed in, so makeAdmin also refreshes their token to carry the
     * admin role.
     */
    private suspend fun signInAdmin() = TestBackend.signUp("Ada", "Admin").also { TestBackend.makeAdmin(it) }

    private fun manageUsersVm(): ManageUsersViewModel {
        // UsersProvider is kept and started, so allUsers and allUserDevices are being fed when the
        // manage-users view model reads them.
        val users = keep(UsersProvider(repo)).also { it.start() }
        return keep(ManageUsersViewModel(repo, users.allUsers, users.allUserDevices))
    }

    /** An admin makes a user a member; the user's next token refresh carries the member role. */
    @Test
    fun roleChangeReachesUsersToken() = runBlocking<Unit> {
        val user = TestBackend.signUp("Rolf", "Role")
        signInAdmin()
        val vm = manageUsersVm()
        val profile = vm.filteredUsers.await { l -> l.any { it.uid == user.uid } }.first { it.uid == user.uid }
        vm.updateUser(profile.copy(role = UserRole.MEMBER))
        // Polls the stored profile every 200 ms until its role is MEMBER, since the view model's
        // update is not awaited here.
        withTimeout(20_000) { while (repo.getUser(user.uid)?.role != UserRole.MEMBER) delay(200) }
        // The view models are cleared before the switch, so their collectors don't keep running
        // under the member's session.
        clearVms()
        TestBackend.signIn(user)
        assertTrue(repo.refreshTokenUntilRoleMatches(UserRole.MEMBER))
    }

    /** Deleting a user after the impact scan archives them; the report counted their discussion. */
    @Test
    fun deleteUserArchivesAndCountsPosts() = runBlocking<Unit> {
        val user = TestBackend.signUp("Del", "Eted")
        repo.saveDiscussion(Discussion(title = "Bye ${System.nanoTime()}", createdBy = user.uid))
        signInAdmin()
        val vm = manageUsersVm()
        val profile = vm.filteredUsers.await { l -> l.any { it.uid == user.uid } }.first { it.uid == user.uid }
        vm.startDeleteUserScan(user.uid)
        // The wait returns only a non-null impact, so the !! always holds.
        val impact = vm.deletionImpact.await { it != null }!!
        // Exactly one discussion was saved for this user, so the impact must count 1.
        assertEquals(1, impact.informational.discussionsCreated)
        var deleted = false
        vm.confirmDeleteUser(profile) { deleted = true }
        // The callback sets deleted. Polling every 100 ms waits up to 20 seconds for it.
        withTimeout(20_000) { while (!deleted) delay(100) }
        assertNull(repo.getUser(user.uid))
        assertTrue(repo.getArchivedDeletedUsers().any { it.uid == user.uid })
        clearVms()
    }

    /** Resolving a flag takes it off the pending list and logs an admin action. */
    @Test
    fun resolvingFlagLeavesPendingListAndIsLogged() = runBlocking<Unit> {
        val author = TestBackend.signUp("Otto", "Author")
        val id = repo.saveDiscussion(Discussion(title = "Noise ${System.nanoTime()}", createdBy = author.uid))
        repo.saveFlag(FlaggedItem(discussionId = id, reason = "Rude", flaggedBy = author.uid, flaggedAt = 1L))
        signInAdmin()
        val holder = keep(object : ViewModel() {})
        // Eagerly starts collecting in the holder's scope at once, so the flag list is live before
        // the view model is built. The holder is kept so that clearVms cancels this collection.
        val flags = repo.getFlaggedItemsFlow().stateIn(holder.viewModelScope, SharingStarted.Eagerly, emptyList())
        flags.await { l -> l.any { it.discussionId == id } }
        val vm = keep(FlaggedItemsViewModel(repo, keep(UserProvider(keep(UsersProvider(repo)), repo)), flags))
        // A purge asked for before the discussions have loaded deletes nothing: the flag stays.
        val running = vm.viewModelScope.coroutineContext.job.children.toSet()
        vm.purgeOrphanedFlags()
        // Joins the first job that wasn't running before, so the purge has finished. If no job
        // started, firstOrNull gives null and nothing is awaited.
        vm.viewModelScope.coroutineContext.job.children.firstOrNull { it !in running }?.join()
        vm.setStatusFilter(FlagStatus.PENDING)
        val group = vm.filteredGroupedFlaggedItems.await { l -> l.any { it.discussionId == id } }.first { it.discussionId == id }
        // resolveGroup is called only once allDiscussions holds this discussion.
        vm.allDiscussions.await { l -> l.any { it.id == id } }
        vm.resolveGroup(group, FlagStatus.REMOVED, "Taken down")
        // Once the group is marked REMOVED, the PENDING filter must drop it.
        vm.filteredGroupedFlaggedItems.await { l -> l.none { it.discussionId == id } }
        withTimeout(20_000) {
            // Polls the admin log until a FLAG_RESOLVED action that targets this discussion
            // appears.
            while (repo.getAllAdminActions().none { it.type == AdminActionType.FLAG_RESOLVED && it.targetId == id }) delay(200)
        }
        // Resolving the flag as REMOVED must leave the discussion hidden.
        assertTrue(repo.getDiscussion(id)!!.isHidden)
        clearVms()
    }
}
