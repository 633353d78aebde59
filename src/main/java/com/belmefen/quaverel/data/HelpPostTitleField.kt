/*
 * Produces a single entry of a Firestore update DSL, with encoding deferred until invoke. Special
 * sentinels and nulls skip encoding. Other values are written with String's serializer by an
 * encoder configured from the DSL's settings. The runtime-type serializer choice is used only if
 * getting String's serializer throws. The file-level suppression lets it call the library's
 * internal encoder and settings members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.firestore.FieldsAndValuesUpdateDSL
import dev.gitlive.firebase.firestore.internal.FieldAndValue
import dev.gitlive.firebase.firestore.isSpecialValue
import dev.gitlive.firebase.internal.EncodeSettingsImpl
import dev.gitlive.firebase.internal.FirebaseEncoderImpl
import dev.gitlive.firebase.internal.FirebaseListSerializer
import dev.gitlive.firebase.internal.FirebaseMapSerializer
import dev.gitlive.firebase.internal.buildEncodeSettings
import dev.gitlive.firebase.internal.copyFrom
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer
import kotlinx.serialization.builtins.serializer

/** Encodes a string for a Firestore field update; special values pass through unchanged. */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
internal class HelpPostTitleField(private val dsl: FieldsAndValuesUpdateDSL, private val key: String, private val value: Any?) :
    () -> FieldAndValue {
    /**
     * Encoding happens on each call, so the value is read as it is at that moment.
     */
    override fun invoke(): FieldAndValue {
        // Special values such as server timestamps or deletes pass through as they are, because
        // encoding them would turn them into ordinary data.
        val encoded = if (value != null && isSpecialValue(value)) {
            // The sentinel is used as the encoded value without change.
            value
        } else if (value != null) {
            // copyFrom runs inside apply, so the builder is filled before it is returned and
            // built.
            val builder = EncodeSettingsImpl.Builder().apply {
                // Settings copied from the DSL keep this field's encoding consistent with the rest
                // of the update.
                copyFrom(dsl)
            }
            // Reached only for non-null, non-special values, so the other paths build no settings.
            val encodeSettings = builder.buildEncodeSettings()

            // A fresh encoder per call keeps output from one field out of another.
            val encoder = FirebaseEncoderImpl(encodeSettings)

            // The unchecked cast itself never throws, so the catch depends only on the serializer
            // lookup.
            @Suppress("UNCHECKED_CAST")
            val serializer = try {
                // The built-in String serializer is used by default; the fallback runs only if
                // obtaining it throws.
                String.serializer() as SerializationStrategy<Any>
            } catch (e : Throwable) {
                // Resolve a serializer from the runtime type instead
                when (value) {
                    is Map<*, *> -> FirebaseMapSerializer()
                    is List<*> -> FirebaseListSerializer()
                    is Set<*> -> FirebaseListSerializer()
                    else -> value::class.serializer()
                } as SerializationStrategy<Any>
            }

            // A non-String value throws here instead of using the fallback, since only the lookup
            // is guarded.
            encoder.encodeSerializableValue(serializer, value)
            // Read the encoded value only after encodeSerializableValue has finished writing it.
            encoder.value
        } else {
            // Example: a null title gives an entry with a null value.
            null
        }

        // A null value skips encoding and is stored as a Firestore null.
        return with(dsl) { key.toEncoded(encoded) }
    }
}
