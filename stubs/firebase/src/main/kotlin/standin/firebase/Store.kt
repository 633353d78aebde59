// Stands in for Firebase's servers (Firestore, Auth, Storage, Functions) for local runs and tests:
// the state they share, kept in memory and loaded from / saved to a JSON file.
package standin.firebase

import com.google.firestore.v1.Document
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.protobuf.Timestamp
import com.google.protobuf.util.JsonFormat
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class AuthUser(
    var localId: String = "",
    var email: String = "",
    var password: String = "",
    var displayName: String? = null,
    var photoUrl: String? = null,
    var createdAt: Long = 0,
    var lastLoginAt: Long = 0,
    var refreshToken: String = "",
)

class StoredObject(
    var contentType: String = "application/octet-stream",
    var metadata: Map<String, String> = emptyMap(),
    var timeCreated: Long = 0,
    var updated: Long = 0,
    var generation: Long = 0,
    var downloadTokens: String = "",
    /** The object's bytes, Base64. */
    var data: String = "",
)

/** What the state file holds; `documents` maps a document path to its Firestore REST JSON (fields, times). */
class State(
    var secret: String = "",
    var users: MutableMap<String, AuthUser> = LinkedHashMap(),
    var objects: MutableMap<String, StoredObject> = TreeMap(),
    var outbox: MutableList<Map<String, String>> = ArrayList(),
    var documents: JsonObject = JsonObject(),
)

/** All services lock on the store while they read or change it. */
class Store(private val file: File, val projectId: String, val bucket: String) {
    /**
     * Only the default database is served: Firestore also allows named databases in a project, but
     * every document name here is built under (default).
     */
    val root = "projects/$projectId/databases/(default)/documents"
    var state = State()
    val docs = TreeMap<String, Document>()
    private var lastMicros = 0L
    private var savePending = false
    private val saver = Executors.newSingleThreadScheduledExecutor { Thread(it).apply { isDaemon = true } }
    private val gson = GsonBuilder().setPrettyPrinting().create()

    fun name(path: String) = "$root/$path"

    /** Strictly increasing, so every commit and read gets its own version. */
    fun now(): Timestamp = synchronized(this) {
        lastMicros = maxOf(System.currentTimeMillis() * 1000, lastMicros + 1)
        Timestamp.newBuilder().setSeconds(lastMicros / 1_000_000).setNanos((lastMicros % 1_000_000).toInt() * 1000).build()
    }

    fun load() = synchronized(this) {
        if (file.exists()) state = gson.fromJson(file.readText(), State::class.java)
        if (state.secret.isEmpty()) state.secret = UUID.randomUUID().toString()
        val loadTime = now()
        for ((path, json) in state.documents.entrySet()) {
            val doc = Document.newBuilder().also { JsonFormat.parser().merge(json.toString(), it) }.setName(name(path))
            if (!doc.hasCreateTime()) doc.createTime = loadTime
            if (!doc.hasUpdateTime()) doc.updateTime = loadTime
            docs[path] = doc.build()
            val t = doc.updateTime
            lastMicros = maxOf(lastMicros, t.seconds * 1_000_000 + t.nanos / 1000)
        }
    }

    /** Saves a little later, so a burst of changes is written once. */
    fun changed() = synchronized(this) {
        if (!savePending) {
            savePending = true
            saver.schedule({ save() }, 300, TimeUnit.MILLISECONDS)
        }
    }

    fun save() = synchronized(this) {
        savePending = false
        state.documents = JsonObject().apply {
            docs.forEach { (path, doc) ->
                add(path, JsonParser.parseString(JsonFormat.printer().print(doc.toBuilder().clearName())))
            }
        }
        val tmp = File(file.absoluteFile.parentFile, file.name + ".tmp")
        tmp.writeText(gson.toJson(state))
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE)
    }
}
