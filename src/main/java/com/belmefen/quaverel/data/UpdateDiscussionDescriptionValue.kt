/*
 * Defers encoding of one update field: the instance holds the DSL, key and raw value, and invoke
 * turns them into a FieldAndValue. Null and special values skip the encoder. Any other value is
 * serialized with String.serializer() through an encoder carrying the DSL's settings, and the DSL
 * then encodes the key and pairs the two. The file-level suppression gives access to the library's
 * internal encoder and settings types used here.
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
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer

/**
 * Deferred field update: stores a key and raw value, and encodes them each time it is invoked.
 */
internal class UpdateDiscussionDescriptionValue(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?
) : () -> FieldAndValue {
    /**
     * No encoded state survives between calls; each one builds a new encoder and pair.
     */
    override fun invoke(): FieldAndValue =
        with(dsl) { key.toEncoded(
            when {
                // Null is passed on directly without serialization.
                value == null -> null
                // Library special values are forwarded as is.
                isSpecialValue(value) -> value
                else -> {
                    // The builder is local to the call, so each invocation starts from defaults
                    // before copyFrom applies the DSL's options.
                    val encodeSettingsBuilder = EncodeSettingsImpl.Builder()
                    // The encoder copies the DSL's settings so output matches the enclosing
                    // update.
                    encodeSettingsBuilder.copyFrom(dsl)
                    // Settings are fixed when the encoder is built, so copyFrom has to run first
                    // or the DSL's options would not reach the encoding.
                    val e = FirebaseEncoderImpl(encodeSettingsBuilder.buildEncodeSettings())
                    // Falls back to a serializer picked from the runtime type
                    @Suppress("UNCHECKED_CAST")
                    e.encodeSerializableValue(
                        (runCatching { String.serializer() }.getOrElse {
                            // Reached only if String.serializer() throws. A Map, List or Set takes
                            // the Firebase collection serializers, and anything else takes the
                            // serializer found for its runtime class.
                            when (value) {
                                is Map<*, *> -> FirebaseMapSerializer()
                                is List<*> -> FirebaseListSerializer()
                                is Set<*> -> FirebaseListSerializer()
                                else -> value::class.serializer()
                            }
                        }) as SerializationStrategy<Any>,
                        value
                    )
                    // The encoded value is what gets paired with the key.
                    e.value
                }
            }
        ) }
}
