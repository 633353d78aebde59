/*
 * Runs group flows through the app's view models: requesting a group, an admin setting its status,
 * a join request approved by the owner, a post seen by another participant, and archiving a
 * rejected group. Accounts take turns. Each step signs up or signs in one account, builds view
 * models through keep, waits on their flows, and calls clearVms before the next account acts.
 * Group names carry System.nanoTime() so runs never clash, and await caps every flow wait at 20 s.
 */
package com.belmefen.quaverel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import com.belmefen.quaverel.TestBackend
import com.belmefen.quaverel.data.AppSettings
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.UserPreferences
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupStatus
import kotlin.test.Test
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * The groups jobs through the app's view models, one signed-in user at a time. Each user's view
 * models are cleared (their listeners stopped) before the next user signs in: against the stand-in,
 * a write made after a sign-in change while a listener is still open never completes.
 */
class GroupsTest {
    /**
     * A getter, so each use asks TestBackend for the repository instead of holding one.
     */
    private val repo: FirebaseRepository get() = TestBackend.repo()
    private val store = ViewModelStore()

    /**
     * Registers the view model under a nanoTime key, so clearVms can clear it later.
     */
    private fun <T : ViewModel> keep(vm: T): T = vm.also { store.put("vm${System.nanoTime()}", it) }

    /**
     * Clears every kept view model, then waits one second before the next account acts.
     */
    private suspend fun clearVms() { store.clear(); delay(1000) }

    private fun groupsVm(uid: String): GroupsViewModel {
        val prefs = object : UserPreferences by AppSettings {
            override var lastAuthUid = uid
            override var seenGroupTimestamps = mapOf("-" to 0L)
        }
        // The seen map holds a single placeholder entry, so it is not empty.
        return keep(GroupsViewModel(repo, UserProvider(UsersProvider(repo), repo), prefs))
    }

    /**
     * The detail view model gets a callback that ignores both of its arguments.
     */
    private fun detailVm() = keep(GroupDetailViewModel(repo, { _, _ -> }, UserProvider(UsersProvider(repo), repo)))

    private suspend fun <T> StateFlow<T>.await(predicate: (T) -> Boolean): T = withTimeout(20_000) { first(predicate) }

    /** A new user asks for a group through the groups screen's view model; it waits in the user's requests. */
    private suspend fun requestGroup(isOpen: Boolean): Pair<TestBackend.TestUser, Group> {
        val owner = TestBackend.signUp("Olga", "Owner")
        val vm = groupsVm(owner.uid)
        val name = "Gardeners ${System.nanoTime()}"
        vm.requestGroup(name, "Vegetables and flowers", isOpen)
        // Waits for the request to appear in pendingGroups and takes that group, whose id the
        // later steps use.
        val group = vm.pendingGroups.await { l -> l.any { it.name == name } }.first { it.name == name }
        clearVms()
        return owner to group
    }

    /** An admin sets the requested group's status through the manage screen's view model. */
    private suspend fun adminSetsStatus(group: Group, status: GroupStatus): ManageGroupsViewModel {
        val admin = TestBackend.signUp("Ada", "Admin")
        TestBackend.makeAdmin(admin)
        // Only the groups input comes from a live view model; the other two inputs are fixed empty
        // flows.
        val manage = keep(ManageGroupsViewModel(repo, groupsVm(admin.uid).groups, MutableStateFlow(emptyList()), MutableStateFlow(emptyList())))
        // Waits until the manage view model sees the request before updating it.
        manage.pendingGroups.await { l -> l.any { it.id == group.id } }
        manage.updateGroup(group.copy(status = status))
        return manage
    }

    /** A join request approved by the group's owner makes the requester a member. */
    @Test
    fun approvedJoinRequestMakesMember() = runBlocking<Unit> {
        val (owner, group) = requestGroup(isOpen = false)
        // Waits until the activated group is listed in otherGroups, confirming the status change
        // before clearing.
        adminSetsStatus(group, GroupStatus.ACTIVE).otherGroups.await { l -> l.any { it.id == group.id } }
        clearVms()

        val member = TestBackend.signUp("Mo", "Member")
        val memberVm = groupsVm(member.uid)
        memberVm.otherGroups.await { l -> l.any { it.id == group.id } }
        memberVm.requestJoinGroup(group.id)
        // Confirms the join request in the repository by polling every 200 ms, because the
        // member's view model is cleared next.
        withTimeout(20_000) { while (repo.getAllGroupJoinRequests().none { it.groupId == group.id }) delay(200) }
        clearVms()

        TestBackend.signIn(owner)
        val ownerVm = groupsVm(owner.uid)
        // single() requires exactly one pending request for this group, which is the member's.
        val request = ownerVm.pendingJoinRequests.await { !it[group.id].isNullOrEmpty() }.getValue(group.id).single()
        ownerVm.approveJoinRequest(request)
        // Approval counts as done once the owner's groups list the member's uid in memberIds.
        ownerVm.groups.await { l -> l.any { it.id == group.id && member.uid in it.memberIds } }
        clearVms()
    }

    /** A post by one participant of an open group shows to another participant. */
    @Test
    fun postShowsToOtherMember() = runBlocking<Unit> {
        val group = requestGroup(isOpen = true).second
        adminSetsStatus(group, GroupStatus.ACTIVE).otherGroups.await { l -> l.any { it.id == group.id } }
        clearVms()

        val poster = TestBackend.signUp("Pia", "Poster")
        val body = "Tomatoes are ripe ${System.nanoTime()}"
        // setGroup points the detail view model at the group before posting or reading.
        detailVm().apply {
            setGroup(group)
            createPost(body)
            posts.await { l -> l.any { it.body == body } }
        }
        clearVms()

        TestBackend.signUp("Rita", "Reader")
        detailVm().apply {
            setGroup(group)
            // A different account must see the post, with createdBy equal to the poster's uid.
            posts.await { l -> l.any { it.body == body && it.createdBy == poster.uid } }
        }
        clearVms()
    }

    /** A group request the admin rejects and deletes lands in the archive. */
    @Test
    fun rejectedGroupIsArchived() = runBlocking<Unit> {
        val group = requestGroup(isOpen = false).second
        val manage = adminSetsStatus(group, GroupStatus.REJECTED)
        val rejected = manage.rejectedGroups.await { l -> l.any { it.id == group.id } }.first { it.id == group.id }
        // Deleting the rejected group must move it to archivedGroups with its id and name kept.
        manage.deleteGroup(rejected)
        manage.archivedGroups.await { l -> l.any { it.id == group.id && it.name == group.name } }
        clearVms()
    }
}
