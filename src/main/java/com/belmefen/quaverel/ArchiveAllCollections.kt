/*
 * Takes a one-off debug snapshot of the repository by starting every collection fetch at once
 * through the local fetch helper, which turns each into a Deferred that resolves to null on
 * failure. The results are then awaited in a fixed order. Each one is encoded to JSON and passed
 * to DebugArchive.store with an entry name and an item count, and a null result is replaced by an
 * empty list or map so the entry is still written. The four archive sub-collections are bundled
 * into one ArchiveExport entry, and the two meta values are reduced to strings. Properties and
 * residents are fetched but never stored; the function only checks whether they came back
 * non-null.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.data.DebugArchive
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.AdminActionLog
import com.belmefen.quaverel.model.Announcement
import com.belmefen.quaverel.model.ArchiveExport
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.EditLog
import com.belmefen.quaverel.model.EngagementExport
import com.belmefen.quaverel.model.Feedback
import com.belmefen.quaverel.model.FlaggedItem
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.GroupJoinRequest
import com.belmefen.quaverel.model.HelpPost
import com.belmefen.quaverel.model.Message
import com.belmefen.quaverel.model.Poll
import com.belmefen.quaverel.model.PollResult
import com.belmefen.quaverel.model.UserLookupEntry
import com.belmefen.quaverel.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Fetches all tracked collections in parallel and stores each snapshot in
 * DebugArchive. Individual fetch failures are isolated: a failed fetch is
 * logged and treated as empty; the overall pipeline continues.
 *
 * @return the property file names whose data could be fetched.
 */
suspend fun archiveAllCollections(repo: FirebaseRepository): List<String> = coroutineScope {
    // Launch all fetches in parallel — each is independent
    val usersD            = fetch("users",           { fetchUsers(repo) })
    // For the capitalized loaders the first call passes repo and the trailing () calls the result.
    // So the actual fetch runs inside the async block, not while the Deferred list is being built.
    val announcementsD    = fetch("announcements",   { LoadAnnouncements(repo)() })
    val discussionsD      = fetch("discussions",     { loadDiscussions(repo) })
    val flagsD            = fetch("flags",           { loadFlags(repo) })
    val feedbackD         = fetch("feedback",        { loadFeedback(repo) })
    val groupsD           = fetch("groups",          { loadGroups(repo) })
    val helpPostsD        = fetch("helpPosts",       { loadHelpPosts(repo) })
    val pollsD            = fetch("polls",           { fetchPolls(repo) })
    val pollResultsD      = fetch("pollResults",     { fetchPollResults(repo) })
    // Only whether this result is null matters. Its contents are never encoded or stored.
    val propertiesD       = fetch("properties",      { fetchProperties(repo) })
    val residentsD        = fetch("propertyResidents", { fetchPropertyResidents(repo) })
    val userLookupD       = fetch("userLookup",      { fetchUserLookups(repo) })
    val messagesD         = fetch("messages",        { loadMessages(repo) })
    val engagementsD      = fetch("engagements",     { loadEngagements(repo) })
    val adminActionsD     = fetch("adminActions",    { LoadAdminActions(repo)() })
    val editsD            = fetch("edits",           { loadEdits(repo) })
    val joinRequestsD     = fetch("groupJoinRequests", { loadGroupJoinRequests(repo) })
    // These slash-separated labels appear only in the failure log line. The stored entry for all
    // four is the single name "archive".
    val archivedGroupsD   = fetch("archive/rejectedGroups",  { LoadArchivedGroups(repo)() })
    val deletedDiscsD     = fetch("archive/deletedDiscussions", { LoadDeletedDiscussions(repo)() })
    val archivedUsersD    = fetch("archive/deletedUsers",    { loadDeletedUsers(repo) })
    val archivedPollsD    = fetch("archive/deletedPolls",   { LoadDeletedPolls(repo)() })
    val newslettersD      = fetch("docs",            { fetchNewsletters(repo) })
    val minBuildD         = fetch("meta/app",        { LoadAppBuild(repo)() })
    // Every fetch is already running before the first await below. Awaiting in sequence only
    // orders the stores; it does not serialize the network work.
    val lastUpdatedD      = fetch("meta/properties", { fetchPropertiesLastUpdated(repo) })

    // Encodes the value as JSON and stores it; an encoding failure skips the entry
    fun <T> DebugArchive.save(name: String, value: T, ser: KSerializer<T>, count: Int) =
        runCatching { json.encodeToString(ser, value).encodeToByteArray() }
            .getOrNull()?.let { store(name, it, count) }

    // Write list collections one by one
    val users           = usersD.await()           ?: emptyList()
    // The count is the list size after the fallback, so a failed fetch stores "[]" with count 0.
    // If encoding throws, save returns null and store is never called for that name.
    DebugArchive.save("users",            users,           ListSerializer(UserProfile.serializer()),         users.size)

    val announcements   = announcementsD.await()   ?: emptyList()
    DebugArchive.save("announcements",    announcements,   ListSerializer(Announcement.serializer()),        announcements.size)

    val discussions     = discussionsD.await()     ?: emptyList()
    DebugArchive.save("discussions",      discussions,     ListSerializer(Discussion.serializer()),          discussions.size)

    val flags           = flagsD.await()           ?: emptyList()
    DebugArchive.save("flags",            flags,           ListSerializer(FlaggedItem.serializer()),         flags.size)

    val feedback        = feedbackD.await()        ?: emptyList()
    DebugArchive.save("feedback",         feedback,        ListSerializer(Feedback.serializer()),            feedback.size)

    val groups          = groupsD.await()          ?: emptyList()
    DebugArchive.save("groups",           groups,          ListSerializer(Group.serializer()),               groups.size)

    val helpPosts       = helpPostsD.await()       ?: emptyList()
    DebugArchive.save("helpPosts",        helpPosts,       ListSerializer(HelpPost.serializer()),            helpPosts.size)

    val polls           = pollsD.await()           ?: emptyList()
    DebugArchive.save("polls",            polls,           ListSerializer(Poll.serializer()),                polls.size)

    val pollResults     = pollResultsD.await()     ?: emptyList()
    DebugArchive.save("pollResults",      pollResults,     ListSerializer(PollResult.serializer()),          pollResults.size)

    val userLookup      = userLookupD.await()      ?: emptyList()
    DebugArchive.save("userLookup",       userLookup,      ListSerializer(UserLookupEntry.serializer()),     userLookup.size)

    val messages        = messagesD.await()        ?: emptyList()
    DebugArchive.save("messages",         messages,        ListSerializer(Message.serializer()),             messages.size)

    val engagements     = engagementsD.await()     ?: emptyList()
    DebugArchive.save("engagements",      engagements,     ListSerializer(EngagementExport.serializer()),    engagements.size)

    val adminActions    = adminActionsD.await()    ?: emptyList()
    DebugArchive.save("adminActions",     adminActions,    ListSerializer(AdminActionLog.serializer()),      adminActions.size)

    val edits           = editsD.await()           ?: emptyList()
    DebugArchive.save("edits",            edits,           ListSerializer(EditLog.serializer()),             edits.size)

    val joinReqs        = joinRequestsD.await()    ?: emptyList()
    DebugArchive.save("groupJoinRequests", joinReqs,       ListSerializer(GroupJoinRequest.serializer()),    joinReqs.size)

    // One archive entry containing all four sub-collections
    val archivedGroups  = archivedGroupsD.await()  ?: emptyList()
    // All four must resolve before the combined entry can be built, so the slowest of them gates
    // this store.
    val deletedDiscs    = deletedDiscsD.await()    ?: emptyList()
    val deletedUsers    = archivedUsersD.await()   ?: emptyList()
    val deletedPolls    = archivedPollsD.await()   ?: emptyList()
    // The count is fixed at 1 because this is one document, however many rejected groups, deleted
    // discussions, users or polls it holds.
    DebugArchive.save(
        "archive",
        ArchiveExport(
            rejectedGroups    = archivedGroups,
            deletedDiscussions = deletedDiscs,
            deletedUsers       = deletedUsers,
            deletedPolls       = deletedPolls
        ),
        ArchiveExport.serializer(),
        1
    )

    // Newsletters: a single string-to-string map
    val newsletters = newslettersD.await() ?: emptyMap()
    // A failed fetch stores an empty JSON object with count 1, not 0.
    DebugArchive.save("docs", newsletters, MapSerializer(String.serializer(), String.serializer()), 1)

    // Meta documents, with their values as strings
    val meta = listOf(
        mapOf("id" to "app",        "minVersionBuild"  to (minBuildD.await()?.toString() ?: "")),
        mapOf("id" to "properties", "lastUpdated"      to (lastUpdatedD.await()?.toString() ?: ""))
    )
    // The list always has two maps, so the count is always 2. A null or failed value becomes an
    // empty string, so a failed app fetch stores "minVersionBuild" as "" rather than dropping the
    // key.
    DebugArchive.save("meta", meta, ListSerializer(MapSerializer(String.serializer(), String.serializer())), meta.size)

    // Properties and residents are not stored here; only their file names are
    // reported when the fetch returned data.
    val properties = propertiesD.await()
    // Both awaits must happen before the scope can finish, because coroutineScope waits for every
    // child anyway.
    val residents  = residentsD.await()

    // A null result drops the name, whether it came from a caught failure or from the fetch
    // itself. For example, if properties succeeds and residents throws, the result is
    // ["properties.json"]; if both fail, it is an empty list.
    listOfNotNull(
        if (properties != null) "properties.json" else null,
        if (residents  != null) "propertyResidents.json" else null
    )
}

/**
 * The coroutines are started with async in the caller's scope. Because the exception is caught
 * inside the async body, a failing fetch completes normally with null and never cancels the
 * sibling fetches or the enclosing coroutineScope.
 */
private fun <T> CoroutineScope.fetch(name: String, block: suspend () -> T): Deferred<T?> =
    async {
        // Catching Throwable covers errors as well as exceptions. The message goes to standard
        // output with the label and the exception's toString.
        try { block() } catch (e: Throwable) {
            println("DebugArchive: failed to fetch $name: $e")
            null
        }
    }
