/*
 * Covers property claiming, the resident directory, newsletter download and master-list parsing.
 * Property addresses start with System.nanoTime(), so each test writes a fresh property. Claims
 * are checked from both sides: the user's claimedProperties and the property's claimedBy. The
 * newsletter test writes its own Firestore index document, then checks NewsletterProvider's
 * caching in the platform files directory, including that a failed download leaves no file. The
 * CSV test writes the master list file directly and checks which commas
 * LotsRepository.loadMasterList splits on.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.TestBackend
import com.belmefen.quaverel.data.LotsRepository
import com.belmefen.quaverel.model.MasterListHousehold
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.UserRole
import com.belmefen.quaverel.platform.getPlatform
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.firestore
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

class DirectoryLotsTest {
    /**
     * Initialises the backend before each body and caps the whole body at 60 s.
     */
    private fun test(block: suspend () -> Unit) = runBlocking { TestBackend.init(); withTimeout(60_000) { block() } }

    private suspend fun newProperty(section: Int): String {
        val address = "${System.nanoTime()} Juniper Ridge Ln"
        // Sets only the section and a single lot; the tests read the property back by its unique
        // address.
        TestBackend.repo().updateProperty(Property(address = address, section = section, lot = listOf(4)))
        return address
    }

    @Test
    fun claimThenUnclaimProperty() = test {
        val user = TestBackend.signUp("Clay", "Claimer")
        val address = newProperty(2)
        val repo = TestBackend.repo()
        repo.claimProperty(address, user.uid)
        // claimedBy holds uids, so one claim gives a one-element list. Unclaiming must leave an
        // empty list, not null.
        assertEquals(listOf(user.uid), repo.getProperty(address)?.claimedBy)
        repo.unclaimProperty(address, user.uid)
        assertEquals(emptyList(), repo.getProperty(address)?.claimedBy)
    }

    @Test
    fun directoryListsResidentUnderClaimedSection() = test {
        val user = TestBackend.signUp("Dora", "Resident")
        val address = newProperty(5)
        val repo = TestBackend.repo()
        // The directory lists members only; a new account is a plain user until approved.
        repo.saveUser(repo.getUser(user.uid)!!.copy(role = UserRole.MEMBER, claimedProperties = listOf(address)))
        repo.claimProperty(address, user.uid)
        // Starts the UsersProvider so its allUsers flow emits; the directory view model receives
        // only that flow.
        val vm = DirectoryViewModel(repo, usersFlow = UsersProvider(repo).apply { start() }.allUsers)
        vm.setSortMode(DirectorySortMode.SECTION)
        withTimeout(30_000) {
            // Matches uid and section together: under SECTION sorting, the resident's row must
            // carry the claimed property's section, 5.
            vm.directoryItems.first { items -> items.any { it is DirectoryListItem.UserRow && it.user.uid == user.uid && it.section == 5 } }
        }
    }

    @Test
    fun newsletterDownloadsOnceToFilesDir() = test {
        TestBackend.signUp("News", "Reader")
        val name = "bulletin-2026-12.pdf"
        Firebase.firestore.collection("docs").document("newsletters").set(mapOf("latest" to name, "December 2026" to name))
        // Deletes any copy left by an earlier run, so the first retry has to download.
        val local = File(getPlatform().getFilesDir(), name).apply { delete() }
        val provider = NewsletterProvider(TestBackend.repo())
        provider.retry()
        // Waits for either end state, so a failure ends the wait at once instead of running into
        // the timeout.
        val ready = provider.state.first { it is NewsletterState.Ready || it is NewsletterState.Error }
        assertEquals(NewsletterState.Ready("${getPlatform().getFilesDir()}/$name", name), ready)
        assertTrue(local.readText().startsWith("%PDF"))
        // A second open uses the stored file: the marker written here survives it.
        local.writeText("kept")
        provider.retry()
        assertEquals(ready, provider.state.first { it is NewsletterState.Ready || it is NewsletterState.Error })
        assertEquals("kept", local.readText())
        // A file the host does not have ends in an error, and its error page is not kept as the file.
        val missing = "missing-${System.nanoTime()}.pdf"
        provider.selectNewsletter(missing)
        // Stops on an error or on a Ready for the missing name. That way a stored error page would
        // appear as Ready and fail the equality below.
        val failed = provider.state.first { it is NewsletterState.Error || (it as? NewsletterState.Ready)?.filename == missing }
        assertEquals(NewsletterState.Error(), failed)
        assertFalse(File(getPlatform().getFilesDir(), missing).exists())
    }

    @Test
    fun masterListCsvKeepsQuotedComma() = test {
        val file = File(getPlatform().getFilesDir(), LotsRepository.MASTER_LIST_FILE).apply { parentFile.mkdirs() }
        // The first two lines are a title and a header. In the data row, the quoted fields keep
        // their inner commas. The test expects three addresses: street number and street name
        // joined into one, then the quoted mailing address, then the last column.
        file.writeText("Master list\nLastName,FirstName,Address,StNumber,StName,State,\nMartinez,\"Elena, Jose\",\"PO Box 12, Alpine\",101,Canyon View Rd,TX,14\n")
        assertEquals(
            listOf(MasterListHousehold("Martinez", "Elena, Jose", listOf("101 Canyon View Rd", "PO Box 12, Alpine", "14"))),
            LotsRepository.loadMasterList(),
        )
    }
}
