/*
 * Gives the tests one shared Firebase setup and helpers that create, sign in, promote and sign out
 * accounts. The lazy `ready` value runs initFirebase once per JVM. Every helper goes through
 * init() or repo() first, so callers never have to order the setup themselves. signUp leaves the
 * new account signed in, and makeAdmin relies on that when it refreshes the current user's token.
 * signIn replaces whoever was signed in before.
 */
package com.belmefen.quaverel

import com.belmefen.quaverel.data.FirebaseRepository
import com.belmefen.quaverel.model.UserProfile
import com.belmefen.quaverel.model.UserRole
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.auth
import dev.gitlive.firebase.firestore.firestore
import java.util.concurrent.atomic.AtomicInteger

/** Shared test fixture: Firebase set up once per JVM against the backend stand-in (firebase.properties). */
object TestBackend {
    data class TestUser(val uid: String, val email: String, val password: String)

    /**
     * Kotlin's lazy is synchronized by default, so even concurrent first calls run initFirebase
     * only once.
     */
    private val ready by lazy { initFirebase() }
    private val counter = AtomicInteger()

    /** Sets up Firebase once; every helper calls it. */
    fun init() = ready

    /** The app's repository, after [init]. */
    fun repo(): FirebaseRepository { init(); return FirebaseRepository() }

    /**
     * Creates a fresh account with a unique e-mail and its users/{uid} profile, as the app's sign-up
     * saves them (profile, then name lookup). The new user stays signed in.
     */
    suspend fun signUp(firstName: String = "Test", lastName: String = "User", password: String = "secret123"): TestUser {
        val repo = repo()
        val email = "user${System.nanoTime()}-${counter.incrementAndGet()}@test.local"
        val uid = repo.register(email, password)
        repo.saveUser(UserProfile(uid = uid, email = email, firstName = firstName, lastName = lastName))
        // The lookup key is the full name in lower case, e.g. "Test User" becomes "test user". It
        // is written after the profile, in the same order the sign-up uses.
        repo.saveUserLookup("$firstName $lastName".lowercase(), uid)
        return TestUser(uid, email, password)
    }

    /** Signs in as [user] (signing out whoever was signed in). */
    suspend fun signIn(user: TestUser) {
        repo().signIn(user.email, user.password)
    }

    /** Sets users/{uid}.role to "admin"; when [user] is the signed-in one, refreshes the token until it carries the role. */
    suspend fun makeAdmin(user: TestUser) {
        init()
        Firebase.firestore.collection("users").document(user.uid).updateFields { "role" to "admin" }
        // The refresh is skipped for a user who isn't signed in, because it acts on the current
        // session's token.
        if (Firebase.auth.currentUser?.uid == user.uid) FirebaseRepository().refreshTokenUntilRoleMatches(UserRole.ADMIN)
    }

    suspend fun signOut() {
        repo().signOut()
    }
}
