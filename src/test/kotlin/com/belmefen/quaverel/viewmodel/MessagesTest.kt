/*
 * Runs a join-request approval end to end against TestBackend: ManageGroupsViewModel approves as
 * the admin, then MessagesViewModel, built after signing in as the member, reads and bulk-deletes
 * the resulting message.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.TestBackend
import com.belmefen.quaverel.model.Group
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

class MessagesTest {

    /** An admin approves a join request; the requester finds the approval in the inbox and bulk-deletes it. */
    @Test
    fun approvalMessageLandsInInboxAndBulkDeleteRemovesIt(): Unit = runBlocking {
        val member = TestBackend.signUp("Join", "Requester")
        val admin = TestBackend.signUp("Group", "Admin")
        TestBackend.makeAdmin(admin)
        val repo = TestBackend.repo()
        // System.nanoTime() keeps each run's group name distinct.
        val group = Group(name = "Walkers ${System.nanoTime()}", createdBy = admin.uid)
        val groupId = repo.requestGroup(group)
        repo.requestJoinGroup(groupId, member.uid)
        // single throws unless exactly one request exists for the new group, so this also checks
        // what requestJoinGroup stored.
        val request = repo.getAllGroupJoinRequests().single { it.groupId == groupId }
        // The view model gets fixed flows holding only this group and this request; the third list
        // starts empty.
        val manage = ManageGroupsViewModel(
            repo, MutableStateFlow(listOf(group.copy(id = groupId))), MutableStateFlow(listOf(request)), MutableStateFlow(emptyList())
        )
        manage.approveJoinRequest(request)
        // Waits until the member's message is stored before switching users, so the inbox read
        // below has something to show; 20 s bounds the wait.
        withTimeout(20_000) { repo.getMessagesFlow(member.uid).first { it.isNotEmpty() } }

        TestBackend.signIn(member)
        val vm = MessagesViewModel(repo, UserProvider(UsersProvider(repo), repo))
        val inbox = withTimeout(20_000) { vm.messages.first { it.isNotEmpty() } }
        assertEquals(admin.uid, inbox.single().fromUid)
        // Bulk delete needs these steps in order: edit mode, select all, request, then confirm;
        // the last wait ends only once the inbox is empty.
        vm.enterEditMode()
        vm.toggleSelectAll()
        vm.requestBulkDelete()
        vm.confirmBulkDelete()
        withTimeout(20_000) { vm.messages.first { it.isEmpty() } }
    }
}
