/*
 * Builds, when invoked, a single key/value entry for a Firestore update DSL. Nulls stay null,
 * special sentinels are kept as they are, and every other value goes through a FirebaseEncoderImpl
 * configured with the DSL's encode settings. FieldValue's serializer is used unless obtaining it
 * throws; only then is a serializer chosen by runtime type. The suppression covering the file
 * allows access to the library's internal encoding members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.firestore.FieldValue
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

/**
 * Builds one encoded field update for the DSL on demand, so the value is encoded only when
 * invoked.
 */
internal class ClaimPropertyUpdatedAtFieldAndValue(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?
) : () -> FieldAndValue {
    /**
     * Nothing is encoded before this call, so the value is read in whatever state it has at invoke
     * time.
     */
    override fun invoke(): FieldAndValue {
        val encoded = when {
            // Special values such as FieldValue sentinels pass through unencoded, since the
            // encoder must not turn them into plain data.
            value != null && isSpecialValue(value) -> value
            value != null -> {
                val encodeSettingsBuilder = EncodeSettingsImpl.Builder()
                // Encode settings are copied from the DSL so this value is encoded with the same
                // settings as the rest of the update.
                encodeSettingsBuilder.copyFrom(dsl)

                // Reads the builder only after copyFrom has filled it.
                val encodeSettings = encodeSettingsBuilder.buildEncodeSettings()
                // A new encoder for every call, so output from one field never mixes into another.
                val encoder = FirebaseEncoderImpl(encodeSettings)

                // Falls back to a serializer picked from the runtime type of the value
                @Suppress("UNCHECKED_CAST")
                val serializer = try {
                    // Only obtaining the serializer is guarded; an encoding failure further down
                    // is not caught.
                    FieldValue.serializer()
                } catch (ex: Throwable) {
                    // Example: a List or a Set both get FirebaseListSerializer, so a Set is stored
                    // as an array. A plain class needs a serializer reachable from its KClass, or
                    // this lookup throws.
                    when (value) {
                        is Map<*, *> -> FirebaseMapSerializer()
                        is List<*> -> FirebaseListSerializer()
                        is Set<*> -> FirebaseListSerializer()
                        else -> value::class.serializer()
                    }
                } as SerializationStrategy<Any>

                // The cast to SerializationStrategy<Any> is unchecked, so a type mismatch throws
                // here and propagates.
                encoder.encodeSerializableValue(serializer, value)
                // The entry is built from this encoded result.
                encoder.value
            }
            else -> null
        }
        // A null value reaches here as null, so the field is written as null, not skipped.
        return with(dsl) { key.toEncoded(encoded) }
    }
}
