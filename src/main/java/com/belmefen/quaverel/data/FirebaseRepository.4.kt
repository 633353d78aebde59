package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.BlockingGroupRequest
import com.belmefen.quaverel.model.BlockingHelpPost
import com.belmefen.quaverel.model.BlockingJoinRequest
import com.belmefen.quaverel.model.BlockingOwnedGroup
import com.belmefen.quaverel.model.GroupStatus
import com.belmefen.quaverel.model.HelpItemStatus
import com.belmefen.quaverel.model.InformationalCounts
import com.belmefen.quaverel.model.UserDeletionImpact
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class FirebaseRepository {

    // ── Deletion impact check ─────────────────────────────────────────────────

    /**
     * Fetches everything that would be affected if [uid] is deleted and returns a
     * [UserDeletionImpact].
     *
     * All fourteen queries are fired in parallel; the group-name lookups for the
     * join requests run as a second concurrent batch.
     */
    suspend fun getUserDeletionImpact(uid: String): UserDeletionImpact = coroutineScope {

        // ── First-level queries: all in flight simultaneously ─────────────────
        val joinRequestsD      = async { fetchJoinRequests(uid) }
        val createdGroupsD     = async { fetchCreatedGroups(uid) }
        val memberOfGroupsD    = async { fetchMemberOfGroups(uid) }
        val managerOfGroupsD   = async { fetchManagerOfGroups(uid) }
        val createdHelpPostsD  = async { fetchCreatedHelpPosts(uid) }
        val flagsD             = async { fetchFlagCount(uid) }
        val messagesD          = async { fetchMessageCount(uid) }
        val engagementsD       = async { fetchEngagementCount(uid) }
        val propertiesD        = async { fetchPropertyCount(uid) }
        val lookupD            = async { fetchLookupCount(uid) }
        val discussionsD       = async { fetchDiscussionCount(uid) }
        val announcementsD     = async { fetchAnnouncementCount(uid) }
        val pollsD             = async { fetchPollCount(uid) }
        val pollResultsD       = async { fetchPollResultCount(uid) }

        // Only the two results needed next are awaited here; the other twelve queries keep running
        // meanwhile. Inside coroutineScope, a failure in any fetch cancels the rest and is
        // rethrown by this function.
        val createdGroups = createdGroupsD.await()
        val joinRequests  = joinRequestsD.await()

        // Resolve the group names of the join requests concurrently and wait
        // for all of them together; groups without a name are left out.
        val joinRequestGroupNames = joinRequests
            .map { it.groupId }
            .distinct()
            .map { groupId -> async { fetchJoinRequestGroupName(groupId) } }
            .awaitAll()
            .filter { (_, name) -> name != null }
            .associate { (groupId, name) -> groupId to name!! }

        // Manager and member ids are joined before counting, so a group the user both manages and
        // belongs to counts once. For example, manager of A and B plus member of B and C gives 3.
        val managerOfGroupIds = managerOfGroupsD.await().map { it.id }
        val memberOfGroupIds  = memberOfGroupsD.await().map { it.id }
        // Compute the informational non-owned group count
        val nonOwnedGroupCount = (managerOfGroupIds + memberOfGroupIds).distinct().size

        // ── Assemble the blocking items ───────────────────────────────────────

        val pendingJoinRequests = joinRequests.map { req ->
            BlockingJoinRequest(
                groupId     = req.groupId,
                groupName   = joinRequestGroupNames[req.groupId] ?: req.groupId,
                requestedAt = req.requestedAt
            )
        }

        // Each created group falls into at most one bucket by status: PENDING here, ACTIVE in
        // activeOwnedGroups, and REJECTED only as a count. Any other status appears in none of
        // them.
        val pendingGroupRequests = createdGroups
            .filter  { it.status == GroupStatus.PENDING }
            .map     { BlockingGroupRequest(id = it.id, name = it.name, createdAt = it.createdAt) }

        val createdHelpPosts = createdHelpPostsD.await()
        // ACTIVE and IN_PROGRESS posts block deletion. FULFILLED posts are only counted further
        // down.
        val activeHelpPosts = createdHelpPosts
            .filter  { it.status == HelpItemStatus.ACTIVE || it.status == HelpItemStatus.IN_PROGRESS }
            .map     {
                BlockingHelpPost(
                    id        = it.id,
                    title     = it.title,
                    type      = it.type,
                    createdAt = it.createdAt
                )
            }
        val activeOwnedGroups = createdGroups
            .filter  { it.status == GroupStatus.ACTIVE }
            .map     { BlockingOwnedGroup(id = it.id, name = it.name) }

        // ── Informational counts ──────────────────────────────────────────────
        val flags           = flagsD.await()
        val messages        = messagesD.await()
        val engagements     = engagementsD.await()
        val properties      = propertiesD.await()
        val lookup          = lookupD.await()
        val discussions     = discussionsD.await()
        val announcements   = announcementsD.await()
        val polls           = pollsD.await()
        val pollResults     = pollResultsD.await()
        val rejectedGroups    = createdGroups.count { it.status == GroupStatus.REJECTED }
        val fulfilledHelpPosts = createdHelpPosts.count { it.status == HelpItemStatus.FULFILLED   }

        // InformationalCounts takes positional arguments, so this order has to match its parameter
        // order. A reordered line would silently move one count into another field.
        UserDeletionImpact(
            pendingJoinRequests = pendingJoinRequests,
            pendingGroupRequests = pendingGroupRequests,
            activeHelpPosts     = activeHelpPosts,
            activeOwnedGroups   = activeOwnedGroups,
            counts              = InformationalCounts(
                flags,
                messages,
                engagements,
                properties,
                nonOwnedGroupCount,
                lookup,
                discussions,
                announcements,
                polls,
                pollResults,
                rejectedGroups,
                fulfilledHelpPosts
            )
        )
    }

}
