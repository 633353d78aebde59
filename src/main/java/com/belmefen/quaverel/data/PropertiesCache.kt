package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Property
import com.belmefen.quaverel.platform.getPlatform

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Local cache for the properties collection.
 *
 *   1. Persists a snapshot to disk (`properties.json` in the platform files dir).
 *   2. On load, only fetches properties changed after the cursor we last saw.
 *      The cursor lives in [UserPreferences.propertiesSyncedAt].
 *   3. Falls back to a full fetch when there is no cursor yet (cursor == 0) or
 *      when the cached file is missing/corrupt.
 */
object PropertiesCache {
    private const val FILE_NAME = "properties.json"
    private val cacheSerializer = MapSerializer(String.serializer(), Property.serializer())

    /**
     * Loads properties for the app at startup, returning the merged map.
     * Mutates [preferences] to advance [UserPreferences.propertiesSyncedAt].
     */
    suspend fun load(repo: FirebaseRepository, preferences: UserPreferences): Map<String, Property> {
        val cursor = preferences.propertiesSyncedAt
        // A cursor of 0 or below skips reading the file, so a stale file left from before is
        // ignored.
        val cached = if (cursor > 0) readCacheFile() else null

        // Cursor missing or cache file lost: do a full fetch.
        if (cached == null) return refreshFromFull(repo, preferences)

        val delta = repo.getPropertiesChangedAfter(cursor)
        // With no changes, the cursor stays as it is and the file is not rewritten.
        if (delta.properties.isEmpty()) return cached

        // Map addition lets delta entries replace cached ones with the same key; deleted
        // properties are not removed here.
        val merged = cached + delta.properties
        save(merged)
        // Never move the cursor backwards.
        preferences.propertiesSyncedAt = maxOf(delta.maxUpdatedAtSeconds, cursor)
        return merged
    }

    /**
     * Full re-fetch. The cursor is set to at least 1 so the cached file is used next time.
     */
    suspend fun refreshFromFull(repo: FirebaseRepository, preferences: UserPreferences): Map<String, Property> {
        val result = repo.getPropertiesChangedAfter(0)
        save(result.properties)
        // A full fetch of an empty collection reports zero, so the floor of 1 keeps the next load
        // from treating the cursor as missing.
        preferences.propertiesSyncedAt = maxOf(result.maxUpdatedAtSeconds, 1L)
        return result.properties
    }

    private fun readCacheFile(): Map<String, Property>? {
        val platform = getPlatform()
        if (!platform.fileExists(FILE_NAME)) return null
        return try {
            val bytes = platform.readBytesFromFilesDir(FILE_NAME) ?: return null
            // Decode errors fall back to null, which makes the caller run a full fetch.
            Json.decodeFromString(cacheSerializer, bytes.decodeToString())
        } catch (e: Exception) {
            println("PropertiesCache: failed to decode $FILE_NAME, refetching: $e")
            null
        }
    }

    /**
     * Overwrites the whole file; a failed write is only logged, so the previous file stays and the
     * cursor is still advanced.
     */
    fun save(properties: Map<String, Property>) {
        val json = Json.encodeToString(cacheSerializer, properties)
        val written = getPlatform().saveBytesToFilesDir(FILE_NAME, json.encodeToByteArray())
        if (written == null) println("PropertiesCache: failed to write $FILE_NAME")
    }
}
