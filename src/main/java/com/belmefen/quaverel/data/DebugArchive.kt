package com.belmefen.quaverel.data

import com.belmefen.quaverel.platform.platform
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.text.encodeToByteArray

object DebugArchive {

    // In-memory store of serialized collections, written out by flush().
    private val cache: MutableMap<String, ByteArray> = mutableMapOf()

    @PublishedApi
    internal val json = Json { prettyPrint = true }

    /**
     * Serializes [list] to pretty-printed JSON and stores the result in memory as
     * a ByteArray in [cache] under [collectionName]. Call flush() to write to disk.
     *
     * Serialization failure is silently ignored — the previously stored data is kept.
     */
    inline fun <reified T> update(collectionName: String, list: List<T>) {
        val bytes = try {
            // The serializer is resolved for the element type T and wrapped in ListSerializer, so
            // a type without a serializer throws here rather than at compile time.
            json.encodeToString(ListSerializer(json.serializersModule.serializer<T>()), list).encodeToByteArray()
        } catch (_: Throwable) { return }
        store(collectionName, bytes, list.size)
    }

    /** Single-object variant of [update]. */
    inline fun <reified T> updateItem(collectionName: String, item: T) {
        val bytes = try {
            json.encodeToString(json.serializersModule.serializer<T>(), item).encodeToByteArray()
        } catch (_: Throwable) { return }
        store(collectionName, bytes, 1)
    }

    @PublishedApi
    internal fun store(collectionName: String, bytes: ByteArray, count: Int) {
        // A later call with the same name replaces the earlier bytes, so only the latest snapshot
        // per collection is kept until flush().
        cache[collectionName] = bytes
        println("DebugArchive: updated $collectionName ($count items)")
    }

    /**
     * Writes all in-memory debug archive files to disk.
     * Returns a list of the saved file URIs/paths; files the platform could not save are omitted.
     */
    fun flush(): List<String> =
        cache.mapNotNull { (name, bytes) -> platform.saveBytesToFilesDir("$name.json", bytes) }
}
