/*
 * Stores the device's preferences as one JSON map, loaded from a file the first time any setting
 * is used. Each property is delegated to a `Setting`, which uses the property's name as its key
 * and its serializer to convert the value. Every write updates the in-memory map and then rewrites
 * the whole file. Reads and writes lock the object, so concurrent callers see each change whole.
 */
package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.TextSize
import com.belmefen.quaverel.platform.getPlatform
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.uuid.Uuid
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * The device's [UserPreferences], kept as one JSON object in `settings.json` in the platform
 * files dir: read at first use, written again on each change.
 */
object AppSettings : UserPreferences {
    private const val FILE_NAME = "settings.json"

    /**
     * A missing, unreadable or non-object file yields an empty map. Every setting then returns its
     * default until the next write replaces the file.
     */
    private val values: MutableMap<String, JsonElement> by lazy {
        getPlatform().readBytesFromFilesDir(FILE_NAME)
            ?.let { runCatching { Json.parseToJsonElement(it.decodeToString()).jsonObject.toMutableMap() }.getOrNull() }
            ?: mutableMapOf()
    }

    /**
     * A stored value that fails to decode, for example after its type changed, returns the default
     * rather than throwing.
     */
    private fun <T> read(key: String, serializer: KSerializer<T>, default: T): T = synchronized(this) {
        values[key]?.let { runCatching { Json.decodeFromJsonElement(serializer, it) }.getOrNull() } ?: default
    }

    /**
     * Each single change serializes the entire map and saves it to the file.
     */
    private fun <T> write(key: String, serializer: KSerializer<T>, value: T) = synchronized(this) {
        values[key] = Json.encodeToJsonElement(serializer, value)
        getPlatform().saveBytesToFilesDir(FILE_NAME, JsonObject(values).toString().encodeToByteArray())
        Unit
    }

    private class Setting<T>(private val serializer: KSerializer<T>, private val default: T) :
        ReadWriteProperty<Any?, T> {
        /**
         * The key is the Kotlin property name, so renaming a property leaves its stored value
         * behind under the old key.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = read(property.name, serializer, default)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = write(property.name, serializer, value)
    }

    private val timestamps = MapSerializer(String.serializer(), Long.serializer())

    /**
     * The whole read-or-create step holds the lock, so two threads cannot both generate an id. The
     * nested `read` and `write` take the same lock, which the JVM allows. An empty or absent
     * stored value gets a random UUID, which is saved and then kept.
     */
    override val installId: String
        get() = synchronized(this) {
            read("installId", String.serializer(), "").ifEmpty {
                Uuid.random().toString().also { write("installId", String.serializer(), it) }
            }
        }
    override var rememberMe by Setting(Boolean.serializer(), false)
    override var lastAuthUid by Setting(String.serializer(), "")
    override var textSize by Setting(serializer<TextSize>(), TextSize.Medium)
    override var useMainFeed by Setting(Boolean.serializer(), false)
    override var discussionDetailsExpanded by Setting(Boolean.serializer(), false)
    override var helpPostDetailsExpanded by Setting(Boolean.serializer(), false)
    override var groupDetailsExpanded by Setting(Boolean.serializer(), false)
    /**
     * Zero means never synced.
     */
    override var propertiesSyncedAt by Setting(Long.serializer(), 0L)
    override var propertyResidentsSyncedAt by Setting(Long.serializer(), 0L)
    /**
     * Maps a string id to a Long timestamp. The same map serializer is shared by the four
     * seen-timestamp settings.
     */
    override var seenAnnouncementTimestamps by Setting(timestamps, emptyMap())
    override var seenHelpPostTimestamps by Setting(timestamps, emptyMap())
    override var seenDiscussionTimestamps by Setting(timestamps, emptyMap())
    override var seenGroupTimestamps by Setting(timestamps, emptyMap())
    /**
     * Stored as a JSON array of ids.
     */
    override var favoriteDiscussionIds by Setting(SetSerializer(String.serializer()), emptySet())
    override var seenNewsletterFilename by Setting(String.serializer(), "")
}
