// Stands in for Firebase's servers (Firestore, Auth, Storage, Functions) for local runs and tests:
// the Storage REST calls (resumable upload, metadata, download, delete, list) and the HTTPS function
// checkStorageIntegrity, plus the newsletter host.
package standin.firebase

import com.google.firestore.v1.Value
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLConnection
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.Instant
import java.util.Base64
import java.util.UUID

class Storage(private val store: Store, private val baseUrl: String) {
    private class Upload(val bucket: String, val path: String, val contentType: String, val metadata: Map<String, String>) {
        val bytes = ByteArrayOutputStream()
    }
    private val uploads = HashMap<String, Upload>()

    /**
     * Unlike Firebase Storage, which checks each request against the bucket's security rules, this
     * stub never reads the Authorization header, so any caller can list, read, upload or delete
     * any object.
     */
    fun handle(c: Call): Reply {
        // /v0/b/<bucket>/o[/<path>]; the path stays encoded until split off.
        val parts = c.path.removePrefix("/v0/b/").split("/o", limit = 2)
        val bucket = parts[0]
        val path = parts.getOrNull(1)?.removePrefix("/")?.let { URLDecoder.decode(it, "UTF-8") }.orEmpty()
        synchronized(store) {
            // Objects are keyed by path alone, so every bucket name in the URL reaches the same
            // objects, unlike Cloud Storage, where each bucket holds its own objects.
            val objects = store.state.objects
            return when {
                c.method == "POST" && c.query["uploadType"] == "resumable" -> upload(c, bucket)
                path.isEmpty() && c.method == "GET" -> json(200, list(bucket, c.query["prefix"].orEmpty(), c.query["delimiter"]))
                objects[path] == null -> json(404, error(404, "Not Found."))
                c.method == "DELETE" -> {
                    objects.remove(path)
                    store.changed()
                    Reply(204)
                }
                c.method == "GET" && c.query["alt"] == "media" ->
                    objects[path]!!.let { Reply(200, Base64.getDecoder().decode(it.data), it.contentType) }
                c.method == "GET" -> json(200, metadata(bucket, path, objects[path]!!))
                else -> json(405, error(405, "Method not allowed."))
            }
        }
    }

    private fun upload(c: Call, bucket: String): Reply {
        val command = c.header("X-Goog-Upload-Command").orEmpty()
        val id = c.query["upload_id"]
        if (command == "start") {
            val meta = c.body.decodeToString().ifBlank { "{}" }.let { JsonParser.parseString(it).asJsonObject }
            val type = c.header("X-Goog-Upload-Header-Content-Type") ?: meta.get("contentType")?.asString ?: "application/octet-stream"
            val custom = meta.getAsJsonObject("metadata")?.entrySet()?.associate { it.key to it.value.asString }.orEmpty()
            val up = Upload(bucket, c.query["name"] ?: meta.get("name").asString, type, custom)
            val newId = UUID.randomUUID().toString()
            uploads[newId] = up
            val url = "$baseUrl/v0/b/$bucket/o?name=${URLEncoder.encode(up.path, "UTF-8")}&uploadType=resumable&upload_id=$newId"
            return Reply(200, headers = mapOf("X-Goog-Upload-URL" to url, "X-Goog-Upload-Status" to "active"))
        }
        val up = uploads[id] ?: return json(404, error(404, "Upload session not found."))
        when {
            command == "cancel" -> uploads.remove(id)
            command.contains("upload") -> {
                val offset = c.header("X-Goog-Upload-Offset")?.toInt() ?: up.bytes.size()
                val have = up.bytes.toByteArray()
                up.bytes.reset()
                up.bytes.write(have, 0, minOf(offset, have.size))
                up.bytes.write(c.body)
            }
        }
        if (!command.contains("finalize")) {
            return Reply(200, headers = mapOf(
                "X-Goog-Upload-Status" to if (command == "cancel") "cancelled" else "active",
                "X-Goog-Upload-Size-Received" to up.bytes.size().toString()))
        }
        uploads.remove(id)
        val now = System.currentTimeMillis()
        val old = store.state.objects[up.path]
        val obj = StoredObject(up.contentType, up.metadata, old?.timeCreated ?: now, now, System.nanoTime() / 1000,
            old?.downloadTokens ?: UUID.randomUUID().toString(), Base64.getEncoder().encodeToString(up.bytes.toByteArray()))
        store.state.objects[up.path] = obj
        store.changed()
        return json(200, metadata(up.bucket, up.path, obj), mapOf("X-Goog-Upload-Status" to "final"))
    }

    private fun metadata(bucket: String, path: String, o: StoredObject) = JsonObject().apply {
        val bytes = Base64.getDecoder().decode(o.data)
        addProperty("name", path)
        addProperty("bucket", bucket)
        addProperty("generation", o.generation.toString())
        addProperty("metageneration", "1")
        addProperty("contentType", o.contentType)
        addProperty("timeCreated", Instant.ofEpochMilli(o.timeCreated).toString())
        addProperty("updated", Instant.ofEpochMilli(o.updated).toString())
        addProperty("storageClass", "STANDARD")
        addProperty("size", bytes.size.toString())
        addProperty("md5Hash", Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(bytes)))
        addProperty("contentEncoding", "identity")
        addProperty("downloadTokens", o.downloadTokens)
        if (o.metadata.isNotEmpty()) add("metadata", JsonObject().apply { o.metadata.forEach { (k, v) -> addProperty(k, v) } })
    }

    /**
     * Listing returns every match in one reply and ignores maxResults and pageToken, so no
     * nextPageToken is ever sent, unlike Firebase Storage, which pages its results.
     */
    private fun list(bucket: String, prefix: String, delimiter: String?) = JsonObject().apply {
        val prefixes = sortedSetOf<String>()
        val items = JsonArray()
        store.state.objects.keys.filter { it.startsWith(prefix) }.forEach { name ->
            val rest = name.removePrefix(prefix)
            if (delimiter != null && rest.contains(delimiter)) prefixes += prefix + rest.substringBefore(delimiter) + delimiter
            else items.add(JsonObject().apply { addProperty("name", name); addProperty("bucket", bucket) })
        }
        add("prefixes", JsonArray().apply { prefixes.forEach { add(it) } })
        add("items", items)
    }

    private fun error(code: Int, message: String) = JsonObject().apply {
        add("error", JsonObject().apply { addProperty("code", code); addProperty("message", message) })
    }
}

/** The HTTPS functions port: `checkStorageIntegrity` for admins, and the newsletter files. */
class Functions(private val store: Store, private val auth: Auth, private val newsletters: File?) {
    private val storageUrl = Regex("""^https?://[^/]+/v0/b/([^/]+)/o/([^?#]+)""")

    fun handle(c: Call): Reply = when {
        c.path == "/checkStorageIntegrity" -> checkStorageIntegrity(c)
        c.path.startsWith("/newsletter/wp-content/uploads/") -> {
            val file = newsletters?.let { File(it, URLDecoder.decode(c.path.substringAfter("/uploads/"), "UTF-8")) }
            if (file == null || !file.isFile || file.canonicalFile.parentFile != newsletters.canonicalFile) text(404, "Not found")
            else Reply(200, file.readBytes(), URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream")
        }
        else -> text(404, "Not found")
    }

    /** Orphaned: stored objects no document references. Broken: referenced URLs whose object is missing. */
    private fun checkStorageIntegrity(c: Call): Reply {
        val claims = synchronized(store) { auth.claims(c.header("Authorization")?.removePrefix("Bearer ")) }
            ?: return text(401, "Unauthenticated: a valid ID token is required")
        if (claims.get("role")?.asString !in setOf("admin", "superadmin")) return text(403, "Permission denied: admins only")
        val report = synchronized(store) {
            val urls = sortedSetOf<String>()
            fun scan(v: Value) {
                when {
                    v.hasStringValue() -> if (storageUrl.containsMatchIn(v.stringValue)) urls += v.stringValue
                    v.hasArrayValue() -> v.arrayValue.valuesList.forEach(::scan)
                    v.hasMapValue() -> v.mapValue.fieldsMap.values.forEach(::scan)
                }
            }
            store.docs.values.forEach { d -> d.fieldsMap.values.forEach(::scan) }
            val objects = store.state.objects.keys
            val referenced = urls.associateWith { URLDecoder.decode(storageUrl.find(it)!!.groupValues[2], "UTF-8") }
            JsonObject().apply {
                addProperty("checkedAt", System.currentTimeMillis())
                addProperty("totalStorageObjects", objects.size)
                addProperty("totalReferencedImages", urls.size)
                add("orphaned", JsonArray().apply { (objects - referenced.values.toSet()).forEach { add(it) } })
                add("broken", JsonArray().apply { referenced.filterValues { it !in objects }.keys.forEach { add(it) } })
            }
        }
        return json(200, report)
    }
}
