/*
 * Exercises admin maintenance jobs against the emulator: the full archive export and the storage
 * integrity check. The archive test counts each collection through the repository and compares
 * that with the length of the JSON array written for it. It also expects the properties,
 * propertyResidents, archive, docs and meta files. The integrity test uploads an image nothing
 * refers to and points a profile at a file that was never uploaded. It then runs AdminViewModel's
 * check and expects the first listed as orphaned and the second as broken.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.ArchiveAllCollectionsAction
import com.belmefen.quaverel.TestBackend
import com.belmefen.quaverel.data.DebugArchive
import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.data.FirestoreUsageGuard
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.UserDevice
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.platform.getPlatform
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.firestore
import java.io.File
import java.net.URLDecoder
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray

class AdminMaintenanceTest {
    /**
     * Every test runs after Firebase setup and inside a 90-second timeout, so a hung backend call
     * fails the test instead of blocking the run.
     */
    private fun test(block: suspend () -> Unit) = runBlocking { TestBackend.init(); withTimeout(90_000) { block() } }

    @Test
    fun archiveHoldsEveryCollectionsCount() = test {
        TestBackend.makeAdmin(TestBackend.signUp("Archive", "Admin"))
        val repo = TestBackend.repo()
        // The nanoTime address adds a new property on every run, so the properties collection has
        // data when it is archived.
        repo.updateProperty(Property(address = "${System.nanoTime()} Archive Ave", section = 1))
        // As the admin screen's archive entry runs it; the whole store is read at once, more than the
        // usage guard allows in a window, and so are the counts below.
        FirestoreUsageGuard.withMonitoringPaused { archiveAndCompare(repo) }
    }

    private suspend fun archiveAndCompare(repo: FirebaseRepository) {
        // The action's result and the flushed archive are joined with +, so a file counts as saved
        // whichever of the two steps wrote it.
        val saved = ArchiveAllCollectionsAction(repo)() + DebugArchive.flush()
        assertTrue("properties.json" in saved && "propertyResidents.json" in saved)
        // Each count is a suspend lambda, so it runs only inside the loop right after its file is
        // checked, not when the map is built.
        val counts: Map<String, suspend () -> Int> = mapOf(
            "users" to { repo.getAllUsers().size }, "announcements" to { repo.getAllAnnouncements().size },
            "discussions" to { repo.getAllRawDiscussions().size }, "flags" to { repo.getFlaggedItems().size },
            "feedback" to { repo.getAllFeedback().size }, "groups" to { repo.getAllGroups().size },
            "helpPosts" to { repo.getAllHelpPosts().size }, "polls" to { repo.getAllPolls().size },
            "pollResults" to { repo.getAllPollResults().size }, "userLookup" to { repo.getAllUserLookups().size },
            "messages" to { repo.getAllMessages().size }, "engagements" to { repo.getAllEngagements().size },
            "adminActions" to { repo.getAllAdminActions().size }, "edits" to { repo.getAllEditLogs().size },
            "groupJoinRequests" to { repo.getAllGroupJoinRequests().size },
        )
        val dir = getPlatform().getFilesDir()
        for ((name, count) in counts) {
            val file = File(dir, "$name.json")
            assertTrue(file.name in saved, name)
            // The file must parse as a JSON array whose size equals a fresh count. A record added
            // between the export and the count would make the two differ.
            assertEquals(count(), Json.parseToJsonElement(file.readText()).jsonArray.size, name)
        }
        // These three files come with the archive itself rather than from one collection.
        listOf("archive", "docs", "meta").forEach { assertTrue("$it.json" in saved, it) }
    }

    @Test
    fun integrityReportListsOrphanedUploadAndBrokenReference() = test {
        val admin = TestBackend.signUp("Storage", "Admin")
        TestBackend.makeAdmin(admin)
        val repo = TestBackend.repo()
        val orphanUrl = repo.uploadImage(byteArrayOf(1, 2, 3), "integrity-test")
        // The object path sits percent-encoded between "/o/" and "?" in the download URL, so it is
        // decoded to match the report. For example, ".../o/integrity-test%2Fa.jpg?alt=media" gives
        // "integrity-test/a.jpg".
        val orphanPath = URLDecoder.decode(orphanUrl.substringAfter("/o/").substringBefore("?"), "UTF-8")
        // A reference to an object that was never uploaded.
        val brokenUrl = orphanUrl.substringBefore("/o/") + "/o/integrity-test%2Fmissing-${System.nanoTime()}.jpg?alt=media"
        // Storing the URL in the admin's profile turns it into a reference the integrity check can
        // find.
        Firebase.firestore.collection("users").document(admin.uid).updateFields { "photoUrl" to brokenUrl }

        // The view model gets empty user and device flows, since only the storage check is
        // exercised here.
        val vm = AdminViewModel(repo, MutableStateFlow(emptyList<UserProfile>()), MutableStateFlow(emptyMap<String, Map<String, UserDevice>>()))
        vm.checkStorageIntegrity()
        // Waits past any earlier states until the check ends in Success or Error. An Error makes
        // the next line fail with the state in its message.
        val state = vm.storageIntegrityState.first { it is StorageIntegrityState.Success || it is StorageIntegrityState.Error }
        val report = (state as? StorageIntegrityState.Success)?.report ?: error("check failed: $state")
        assertTrue(orphanPath in report.orphaned, report.toString())
        assertTrue(brokenUrl in report.broken, report.toString())
    }
}
