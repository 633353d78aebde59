/*
 * Drives AuthViewModel and AppViewModel against the test backend. It covers sign-up and sign-in,
 * the mapped error for a wrong password, the app-wide reset on logout, avatar upload, and claiming
 * a property through a profile update. Callback-style view model methods are wrapped in
 * suspendCancellableCoroutine so each test can await the returned error string, where null means
 * success. Every test initialises the backend first and runs under a 60 s timeout. Email addresses
 * embed System.nanoTime() so repeated runs never collide with existing accounts.
 */
package com.belmefen.quaverel.viewmodel

import com.belmefen.quaverel.AppLogoutCollector
import com.belmefen.quaverel.TestBackend
import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.model.UserProfile
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.readRawBytes
import kotlin.coroutines.resume
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.jetbrains.compose.resources.getString
import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.auth_error_invalid_credentials

class AuthViewModelTest {
    /**
     * Each call builds a fresh view model with its own UserProvider, so no profile state carries
     * over between view models.
     */
    private fun authVm() = AuthViewModel(userProvider = UserProvider(UsersProvider()))

    /**
     * Turns authenticate's completion callback into a suspend call. The coroutine resumes with the
     * callback's value: null on success, an error message otherwise. The create flag chooses
     * sign-up over sign-in.
     */
    private suspend fun AuthViewModel.auth(email: String, password: String, create: Boolean): String? =
        suspendCancellableCoroutine { c ->
            authenticate(password, create, UserProfile(email = email, firstName = "Ann", lastName = "Lee"), false) { c.resume(it) }
        }

    /**
     * Polls the repository's current user every 50 ms until it is gone; the caller's timeout
     * bounds the loop.
     */
    private suspend fun awaitSignedOut() {
        while (TestBackend.repo().currentUserId != null) delay(50)
    }

    private fun test(block: suspend () -> Unit) = runBlocking { TestBackend.init(); withTimeout(60_000) { block() } }

    @Test
    fun signUpThenSignIn() = test {
        val vm = authVm()
        val email = "ann${System.nanoTime()}@test.local"
        assertNull(vm.auth(email, "secret123", create = true))
        // Takes the new account's uid from the first non-null profile, so the later sign-in can be
        // checked to restore the same account.
        val uid = vm.currentProfile.first { it != null }!!.uid
        vm.logout()
        awaitSignedOut()
        assertNull(vm.auth(email, "secret123", create = false))
        val profile = vm.currentProfile.first { it?.uid == uid }!!
        assertEquals("Ann", profile.firstName)
        assertEquals(uid, TestBackend.repo().currentUserId)
    }

    @Test
    fun wrongPasswordShowsMappedError() = test {
        val user = TestBackend.signUp()
        TestBackend.signOut()
        // Compares against the resource string rather than fixed text, so the check follows
        // whatever the resources resolve to.
        assertEquals(getString(Res.string.auth_error_invalid_credentials), authVm().auth(user.email, "not-the-password", create = false))
    }

    @Test
    fun signOutResetsAppState() = test {
        TestBackend.signOut()
        val appVm = AppViewModel()
        // Waits until the app view model has made its first auth decision before driving it.
        while (appVm.authDecision == null) delay(20)
        val authVm = authVm()
        assertNull(authVm.auth("bo${System.nanoTime()}@test.local", "secret123", create = true))
        appVm.onLoggedIn()
        appVm.navigateTo(MainNavigation.Discussions)
        // A single emission into the logout collector must reset both view models: the decision
        // becomes false, navigation becomes None, Discussions leaves the back stack, and the
        // profile is cleared.
        AppLogoutCollector(authVm, appVm).emit(Unit)
        assertEquals(false, appVm.authDecision)
        assertEquals(MainNavigation.None, appVm.navigation)
        assertFalse(appVm.isOnBackStack(MainNavigation.Discussions))
        assertNull(authVm.currentProfile.value)
        awaitSignedOut()
    }

    @Test
    fun avatarUploadSetsPhotoUrl() = test {
        val user = TestBackend.signUp()
        val vm = authVm()
        vm.currentProfile.first { it?.uid == user.uid }
        val bytes = byteArrayOf(1, 2, 3, 4)
        vm.updateAvatar(bytes)
        // The upload finishes asynchronously, so this waits for photoUrl to be filled. The same
        // URL must then be on the stored user and must serve back exactly the four bytes.
        val url = vm.currentProfile.first { !it?.photoUrl.isNullOrEmpty() }!!.photoUrl
        assertEquals(url, TestBackend.repo().getUser(user.uid)?.photoUrl)
        assertContentEquals(bytes, HttpClient().get(url).readRawBytes())
    }

    @Test
    fun profileUpdateClaimsThenUnclaimsProperty() = test {
        // An admin account creates the property first; a fresh account then signs up, so the claim
        // runs as that new user.
        TestBackend.makeAdmin(TestBackend.signUp("Prop", "Admin"))
        val address = "${System.nanoTime()} Juniper Way"
        TestBackend.repo().updateProperty(Property(address = address, section = 2, lot = listOf(5)))
        val user = TestBackend.signUp("Res", "Ident")
        val vm = authVm()
        val profile = vm.currentProfile.first { it?.uid == user.uid }!!
        // Wraps updateProfile's callback the same way auth does; null means the update succeeded.
        val update: suspend (UserProfile) -> String? = { p -> suspendCancellableCoroutine { c -> vm.updateProfile(p) { c.resume(it) } } }
        val repo = TestBackend.repo()

        assertNull(update(profile.copy(mailingAddress = "PO Box 7", claimedProperties = listOf(address))))
        assertEquals(listOf(address), repo.getUser(user.uid)?.claimedProperties)
        assertEquals("PO Box 7", repo.getUser(user.uid)?.mailingAddress)
        assertEquals(listOf(user.uid), repo.getProperty(address)?.claimedBy)

        // Dropping the address from claimedProperties must also remove the uid from the property's
        // claimedBy, which keeps both sides in step.
        assertNull(update(profile.copy(mailingAddress = "PO Box 7")))
        assertEquals(emptyList(), repo.getUser(user.uid)?.claimedProperties)
        assertEquals(emptyList(), repo.getProperty(address)?.claimedBy)
    }
}
