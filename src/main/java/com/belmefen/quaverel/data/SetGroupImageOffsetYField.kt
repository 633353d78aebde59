/*
 * Builds the FieldAndValue entry for one Float-typed update field named by a String key, running
 * the encoding on each invoke. A special Firestore value is returned as the same instance, a null
 * value stays null, and any other value is encoded through a FirebaseEncoderImpl. That encoder
 * uses settings copied from the DSL. The file-level suppression is what lets the code call the
 * library's internal builder and encoder. The class holds no mutable state. Every call builds new
 * settings and a new encoder, so it always uses the DSL's current settings.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.firestore.FieldsAndValuesUpdateDSL
import dev.gitlive.firebase.internal.buildEncodeSettings
import dev.gitlive.firebase.internal.copyFrom
import kotlinx.serialization.serializer

/**
 * Encodes the value passed to the update DSL's "to" for a single field.
 */
internal class SetGroupImageOffsetYField(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?,
) : kotlin.jvm.functions.Function0<dev.gitlive.firebase.firestore.internal.FieldAndValue> {
    /**
     * Returns the field path paired with its encoded value. A special value goes through
     * untouched, a null value is stored as null, and anything else is encoded with the DSL's own
     * settings.
     */
    override fun invoke(): dev.gitlive.firebase.firestore.internal.FieldAndValue {
        // The branches are checked in order, so a special value returns before any settings are
        // built.
        val encoded = when {
            // Special values are passed through as they are, because running them through the
            // encoder would turn them into plain data.
            value != null && dev.gitlive.firebase.firestore.isSpecialValue(
                value
            ) -> value
            else -> {
                // A new builder per invoke; no settings survive from earlier calls.
                val builder = dev.gitlive.firebase.internal.EncodeSettingsImpl.Builder()
                // Copying settings from the DSL keeps this field's encoding in line with the rest
                // of the update.
                builder.copyFrom(
                    dsl
                )
                // The settings match the DSL's options as they stand during this call.
                val settings = builder.buildEncodeSettings()
                // Null skips the encoder and reaches toEncoded as null.
                if (value != null) {
                    // A separate encoder for each call keeps the encoded results apart.
                    val encoder = dev.gitlive.firebase.internal.FirebaseEncoderImpl(
                        settings
                    )
                    // Falls back to a serializer chosen by the value's runtime type.
                    val serializer = runCatching {
                        // This lookup cannot throw, so the runtime-type fallback below is never
                        // reached and every non-null value is encoded as a float.
                        kotlinx.serialization.internal.FloatSerializer
                    }.getOrElse {
                        // Maps get the map serializer, and lists and sets the list serializer.
                        // Other classes are matched through their runtime KClass.
                        when (value) {
                            is Map<*, *> -> dev.gitlive.firebase.internal.FirebaseMapSerializer()
                            is List<*> -> dev.gitlive.firebase.internal.FirebaseListSerializer()
                            is Set<*> -> dev.gitlive.firebase.internal.FirebaseListSerializer()
                            else -> value::class.serializer()
                        }
                    }
                    // The cast is unchecked, so a value that is not a Float fails only inside
                    // encodeSerializableValue.
                    @Suppress("UNCHECKED_CAST")
                    encoder.encodeSerializableValue(
                        serializer as kotlinx.serialization.SerializationStrategy<Any>,
                        value
                    )
                    // Example: a value of -3.0f is encoded by the Float serializer and read back
                    // from the encoder here.
                    encoder.value
                } else null
            }
        }
        // with(dsl) brings toEncoded into scope, pairing the key with the encoded value or null.
        return with(dsl) { key.toEncoded(encoded) }
    }
}
