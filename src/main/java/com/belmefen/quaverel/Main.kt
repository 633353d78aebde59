/*
 * Starts the app on the desktop JVM. It reads Firebase settings from a properties file and gives
 * the Firebase SDK a file-backed key-value store and a database folder under the platform files
 * dir. When an emulator host is set, it points Auth, Firestore and Storage at that host. `main`
 * does all of this before opening the window that hosts `App`, so Firebase is configured before
 * any screen runs.
 */
package com.belmefen.quaverel

import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import com.belmefen.quaverel.platform.getPlatform
import com.google.firebase.FirebasePlatform
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.FirebaseOptions
import dev.gitlive.firebase.auth.auth
import dev.gitlive.firebase.firestore.firestore
import dev.gitlive.firebase.initialize
import dev.gitlive.firebase.storage.storage
import java.io.File
import java.util.Properties

/**
 * Firebase settings: `firebase.properties` in the working directory, or the file named by the
 * `quaverel.firebase` system property. With `emulatorHost` set, Auth, Firestore and Storage go to
 * that host (the backend stand-in in stubs/firebase).
 */
fun loadFirebaseSettings(): Properties = Properties().apply {
    // The system property wins. A relative path resolves against the working directory.
    val file = File(System.getProperty("quaverel.firebase") ?: "firebase.properties")
    // A missing file leaves the `Properties` empty, so the ids are empty or null and no emulator
    // is used.
    if (file.exists()) file.inputStream().use { load(it) }
}

/** Firebase for the JVM: its stored values and databases live in the platform files dir. */
fun initFirebase(settings: Properties = loadFirebaseSettings()) {
    // `mkdirs` does nothing harmful when the folder already exists.
    val dir = File(getPlatform().getFilesDir(), "firebase").apply { mkdirs() }
    val store = File(dir, "platform.properties")
    // Loaded once into memory. All later reads come from this map, not from the file.
    val values = Properties().apply { if (store.exists()) store.inputStream().use { load(it) } }
    // `store` and `clear` rewrite the whole file after each change. Both lock `values`, so two
    // writers cannot interleave their updates or file writes.
    FirebasePlatform.initializeFirebasePlatform(object : FirebasePlatform() {
        override fun store(key: String, value: String) = synchronized(values) {
            values.setProperty(key, value); store.outputStream().use { values.store(it, null) }
        }
        override fun retrieve(key: String): String? = synchronized(values) { values.getProperty(key) }
        override fun clear(key: String) = synchronized(values) {
            values.remove(key); store.outputStream().use { values.store(it, null) }
        }
        // SDK log messages are discarded.
        override fun log(msg: String) = Unit
        override fun getDatabasePath(name: String): File = File(dir, name)
    })
    // `applicationId` and `apiKey` default to empty strings, while `projectId` and `storageBucket`
    // stay null when absent.
    Firebase.initialize(
        android.app.Application(),
        FirebaseOptions(
            applicationId = settings.getProperty("applicationId", ""),
            apiKey = settings.getProperty("apiKey", ""),
            projectId = settings.getProperty("projectId"),
            storageBucket = settings.getProperty("storageBucket"),
        )
    )
    // Once `emulatorHost` is set, all three port keys must be present and numeric, since each is
    // passed straight to `toInt`.
    settings.getProperty("emulatorHost")?.let { host ->
        Firebase.auth.useEmulator(host, settings.getProperty("authPort").toInt())
        Firebase.firestore.useEmulator(host, settings.getProperty("firestorePort").toInt())
        Firebase.storage.useEmulator(host, settings.getProperty("storagePort").toInt())
    }
}

fun main() {
    initFirebase()
    // Closing the window ends the whole application.
    application {
        Window(
            onCloseRequest = ::exitApplication,
            title = "QuaveRel",
            state = rememberWindowState(width = 480.dp, height = 860.dp),
        ) {
            App()
        }
    }
}
