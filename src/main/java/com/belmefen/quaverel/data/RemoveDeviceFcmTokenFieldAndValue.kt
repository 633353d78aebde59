/*
 * Builds the FieldAndValue entry for one update field that is named by a plain String key. Special
 * Firestore values pass through untouched, null stays null, and any other value is encoded with
 * settings copied from the DSL. The file-level suppression gives access to internal library types
 * such as EncodeSettingsImpl and FirebaseEncoderImpl. Nothing is cached between calls. Every
 * invoke copies the settings again and creates a new encoder. It then hands the key and the result
 * to the DSL's toEncoded extension, which with(dsl) brings into scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.firestore.FieldValue
import dev.gitlive.firebase.firestore.FieldsAndValuesUpdateDSL
import dev.gitlive.firebase.firestore.isSpecialValue
import dev.gitlive.firebase.firestore.internal.FieldAndValue
import dev.gitlive.firebase.internal.EncodeSettingsImpl
import dev.gitlive.firebase.internal.FirebaseEncoderImpl
import dev.gitlive.firebase.internal.FirebaseListSerializer
import dev.gitlive.firebase.internal.FirebaseMapSerializer
import dev.gitlive.firebase.internal.buildEncodeSettings
import dev.gitlive.firebase.internal.copyFrom
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer

/**
 * Same as the path-keyed variant, but the field is addressed by a string key.
 */
internal class RemoveDeviceFcmTokenFieldAndValue(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?
) : () -> FieldAndValue {

    /**
     * The opt-in is required by value::class.serializer(), which resolves a serializer from the
     * runtime class and is internal serialization API.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): FieldAndValue {
        // Special Firestore values are passed through without encoding
        val encoded: Any? = if (value != null && isSpecialValue(value)) {
            // The special value is kept as the same instance, so the DSL receives it unchanged.
            value
        } else {
            // Settings are copied from the DSL so encoding follows the same options as the rest of
            // the update.
            val settings = EncodeSettingsImpl.Builder()
            // The settings are copied at call time. Invoking after the DSL's settings change gives
            // output that matches the new settings.
            settings.copyFrom(dsl)
            val encodeSettings = settings.buildEncodeSettings()
            if (value != null) {
                // A new encoder per call keeps each result separate from those of earlier invokes.
                val encoder = FirebaseEncoderImpl(encodeSettings)
                // The cast to Any is unchecked; a serializer that does not match the runtime type
                // fails inside encodeSerializableValue.
                @Suppress("UNCHECKED_CAST")
                val s = runCatching<SerializationStrategy<*>> { FieldValue.serializer() }.getOrElse {
                    // Fallback only when the fixed serializer cannot be obtained; Set shares the
                    // list serializer, so it is written as an ordered array.
                    when (value) {
                        is Map<*, *> -> FirebaseMapSerializer()
                        is List<*> -> FirebaseListSerializer()
                        is Set<*> -> FirebaseListSerializer()
                        else -> value::class.serializer()
                    }
                } as SerializationStrategy<Any>
                // Example: if FieldValue.serializer() throws for a Set value,
                // FirebaseListSerializer writes it the same way as a List.
                encoder.encodeSerializableValue(s, value)
                // The result is taken from the encoder's value property once encoding returns.
                encoder.value
            } else {
                // The null branch skips both the serializer lookup and the encoder.
                null
            }
        }
        // A null value still yields an entry with null, so the field is set to null rather than
        // left out.
        return with(dsl) { key.toEncoded(encoded) }
    }
}
