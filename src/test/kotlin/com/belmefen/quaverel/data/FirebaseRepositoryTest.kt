/*
 * Exercises FirebaseRepository against the emulator: device records, discussions with replies,
 * live flows, creator queries, the archive export and collectWithRetry. Each test signs up its own
 * user through TestBackend and makes its titles unique with nanoTime, so tests don't depend on
 * each other's data. A second Firestore client, `other`, is built under its own app name. It reads
 * and writes apart from the repository's client, which shows that data reached the server and that
 * flows pick up writes made elsewhere.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.TestBackend
import com.belmefen.quaverel.archiveAllCollections
import com.belmefen.quaverel.loadFirebaseSettings
import com.belmefen.quaverel.model.Discussion
import com.belmefen.quaverel.model.Group
import com.belmefen.quaverel.model.Reply
import com.belmefen.quaverel.platform.getPlatform
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.FirebaseOptions
import dev.gitlive.firebase.firestore.FirebaseFirestore
import dev.gitlive.firebase.firestore.firestore
import dev.gitlive.firebase.initialize
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/** A second Firestore client (its own app and connection) talking to the same stand-in. */
private val other: FirebaseFirestore by lazy {
    // init runs first, so the default Firebase app and the settings are in place before this
    // second app is added beside it.
    TestBackend.init()
    val s = loadFirebaseSettings()
    // The app name "other" keeps this app apart from the default one, so it gets its own Firestore
    // instance.
    val app = Firebase.initialize(
        android.app.Application(),
        FirebaseOptions(applicationId = s.getProperty("applicationId"), apiKey = s.getProperty("apiKey"), projectId = s.getProperty("projectId")),
        "other",
    )
    // Points the second instance at the same emulator host and port as the default client. The
    // port is parsed with toInt, so a non-numeric value fails on first use.
    Firebase.firestore(app).apply { useEmulator(s.getProperty("emulatorHost"), s.getProperty("firestorePort").toInt()) }
}

class FirebaseRepositoryTest {
    /** A recorded device shows under devices with its last-seen time, which is also the profile's. */
    @Test
    fun recordedDeviceShowsWithLastSeen() = runBlocking {
        val user = TestBackend.signUp("Dev", "Ice")
        val repo = TestBackend.repo()
        repo.recordDevice(repo.getUser(user.uid)!!, "install-1", "Desk PC", "token-1")
        val profile = repo.getUser(user.uid)!!
        // getValue throws if "install-1" is missing, so an unrecorded device fails here rather
        // than at a later null check.
        val device = profile.devices.getValue("install-1")
        assertEquals("Desk PC", device.deviceName)
        assertEquals("token-1", device.fcmToken)
        assertTrue(profile.lastSeenTimestamp.isNotEmpty())
        assertEquals(profile.lastSeenTimestamp, device.lastSeenTimestamp)
    }

    @Test
    fun discussionWithReplyReadsBack() = runBlocking {
        val user = TestBackend.signUp("Wren", "Writer")
        val repo = TestBackend.repo()
        val id = repo.saveDiscussion(Discussion(title = "Hedges", description = "Trim them?", createdBy = user.uid))
        repo.addReply(id, Reply(body = "Yes please", createdBy = user.uid))
        assertEquals(listOf("Yes please"), repo.getDiscussion(id)?.replies?.map { it.body })
        // Read from the other client too, so the reply is known to be stored on the server.
        val stored = other.collection("discussions").document(id).get().data<Discussion>()
        assertEquals("Hedges", stored.title)
        assertEquals(listOf("Yes please"), stored.replies.map { it.body })
    }

    @Test
    fun flowSeesAnotherClientsWrite() = runBlocking {
        TestBackend.signUp("Flo", "Watcher")
        val repo = TestBackend.repo()
        val title = "From elsewhere ${System.nanoTime()}"
        // The collector starts before the write, so it is already listening when the write
        // happens. first returns as soon as any emitted list holds the title, and withTimeout
        // fails the test after 20 seconds if the title never appears.
        val seen = async { withTimeout(20_000) { repo.getDiscussionsFlow().first { l -> l.any { it.title == title } } } }
        // The document id is built from the nanoTime title, so it is new on every run.
        other.collection("discussions").document("other-$title").set(Discussion(id = "other-$title", title = title))
        seen.await()
        // Makes the test body return Unit instead of the awaited list.
        Unit
    }

    @Test
    fun queryByCreatedBy() = runBlocking {
        val someoneElse = TestBackend.signUp("Sam", "Else")
        // A group by another user is requested first. The creator query must then filter by uid
        // rather than return every group.
        TestBackend.repo().requestGroup(Group(name = "Not mine", createdBy = someoneElse.uid))
        val me = TestBackend.signUp("Cora", "Creator")
        val repo = TestBackend.repo()
        repo.requestGroup(Group(name = "Gardeners", createdBy = me.uid))
        // Waits for the first non-empty list. If the other user's group got through, the names
        // would not equal just "Gardeners".
        val mine = withTimeout(20_000) { repo.getMyCreatedGroupsFlow(me.uid).first { it.isNotEmpty() } }
        assertEquals(listOf("Gardeners"), mine.map { it.name })
    }

    @Test
    fun archiveStoresWhatItFetched() = runBlocking {
        val user = TestBackend.signUp("Ari", "Archivist")
        val repo = TestBackend.repo()
        val title = "Archived ${System.nanoTime()}"
        repo.saveDiscussion(Discussion(title = title, createdBy = user.uid))
        // The whole store is read at once, more than the usage guard allows in a window.
        FirestoreUsageGuard.withMonitoringPaused { archiveAllCollections(repo) }
        // flush must report discussions.json among the files it wrote. The file in the platform
        // files directory must also contain this run's unique title, which shows the fetched data
        // was written.
        assertTrue("discussions.json" in DebugArchive.flush())
        assertTrue(title in File(getPlatform().getFilesDir(), "discussions.json").readText())
    }

    @Test
    fun collectWithRetryRetriesAfterFailure() = runBlocking {
        val user = TestBackend.signUp("Rory", "Retry")
        val repo = TestBackend.repo()
        val id = repo.saveDiscussion(Discussion(title = "Retry me", createdBy = user.uid))
        // attempts counts calls of the block, and read captures the discussion from the call that
        // succeeds.
        var attempts = 0
        var read: Discussion? = null
        repo.collectWithRetry("test") {
            attempts++
            if (attempts == 1) error("first attempt fails")
            read = repo.getDiscussion(id)
        }
        assertEquals(2, attempts)
        assertEquals("Retry me", read?.title)
    }
}
