/*
 * Keeps property residents, keyed by address, in a local JSON file and updates that file from the
 * repository by update time. load uses the file only when a sync time is stored. It then fetches
 * residents changed after that time and lays them over the cached map. With no usable file it does
 * a full fetch from time zero instead. The stored sync time is advanced only after save has run.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.PropertyResident
import com.belmefen.quaverel.platform.getPlatform
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

// Persists property residents locally so subsequent launches issue only an
// incremental read.
object PropertyResidentsCache {
    private val json = Json { prettyPrint = true; ignoreUnknownKeys = true }
    private val cacheSerializer = ListSerializer(PropertyResident.serializer())

    private fun readCacheFile(): Map<String, PropertyResident>? {
        val platform = getPlatform()
        if (!platform.fileExists("propertyResidents.json")) return null
        return try {
            val text = platform.readBytesFromFilesDir("propertyResidents.json")?.decodeToString() ?: return null
            // Keys entries by address; if two entries share an address, the later one in the list
            // wins.
            json.decodeFromString(cacheSerializer, text).associateBy { it.address }
        } catch (e: Exception) {
            println("PropertyResidentsCache: failed to decode propertyResidents.json, refetching: $e")
            null
        }
    }

    // Returns the cached resident map, fetching and persisting only the delta
    // since the last sync. Falls back to a full fetch when no cache exists yet.
    suspend fun load(repo: FirebaseRepository, preferences: UserPreferences): Map<String, PropertyResident> {
        val syncedAtSeconds = preferences.propertyResidentsSyncedAt
        // A stored time of zero means no sync has completed, so the file is not read.
        val cached = if (syncedAtSeconds > 0L) readCacheFile() else null
        if (cached == null) return refreshFromFull(repo, preferences)
        val delta = repo.getPropertyResidentsChangedAfter(syncedAtSeconds)
        if (delta.residents.isEmpty()) return cached
        // Delta entries replace cached entries with the same address, and cached residents missing
        // from the delta are kept.
        val merged = cached + delta.residents
        save(merged)
        // maxOf keeps the sync time from moving backwards.
        preferences.propertyResidentsSyncedAt = maxOf(delta.maxUpdatedAtSeconds, syncedAtSeconds)
        return merged
    }

    // Forces a full re-fetch, overwriting any existing cache.
    suspend fun refreshFromFull(
        repo: FirebaseRepository,
        preferences: UserPreferences,
    ): Map<String, PropertyResident> {
        val delta = repo.getPropertyResidentsChangedAfter(0L)
        save(delta.residents)
        // Kept at 1 or more so the next load reads the file and fetches a delta, even when the
        // fetch returned nothing.
        preferences.propertyResidentsSyncedAt = maxOf(delta.maxUpdatedAtSeconds, 1L)
        return delta.residents
    }

    fun save(residents: Map<String, PropertyResident>) {
        val text = json.encodeToString(cacheSerializer, residents.values.sortedBy { it.address })
        if (getPlatform().saveBytesToFilesDir("propertyResidents.json", text.encodeToByteArray()) == null) {
            println("PropertyResidentsCache: failed to write propertyResidents.json")
        }
    }
}
