/*
 * Defers encoding of an equalTo operand until the function object is invoked. The file-wide
 * suppression lets it reach the library's internal encoder, settings and serializer types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.firestore.FilterBuilder
import dev.gitlive.firebase.firestore.isSpecialValue
import dev.gitlive.firebase.internal.EncodeSettingsImpl
import dev.gitlive.firebase.internal.FirebaseEncoderImpl
import dev.gitlive.firebase.internal.FirebaseListSerializer
import dev.gitlive.firebase.internal.FirebaseMapSerializer
import dev.gitlive.firebase.internal.buildEncodeSettings
import dev.gitlive.firebase.internal.copyFrom
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer

// Encodes an equalTo operand with the encode settings of the filter builder
class EncodedEqualToValue(
    private val value: Any?,
    private val builder: FilterBuilder
): () -> Any? {
    override fun invoke(): Any? {
        if(value == null) return null
        if(isSpecialValue(value)) return value
        // A new settings builder takes on the filter builder's settings, so the encoder serializes
        // with the same configuration. The encoder's value after encoding is what invoke returns.
        return FirebaseEncoderImpl(EncodeSettingsImpl.Builder().apply { copyFrom(builder) }.buildEncodeSettings()).also { encoder ->
            val result = runCatching {
                serializer<String>()
            }
            @Suppress("UNCHECKED_CAST")
            val serializer = result.getOrElse {
                // This fallback picks by runtime type: maps use the map serializer, lists and sets
                // both use the list serializer, and any other value uses its class serializer.
                when (value) {
                    is Map<*, *> -> FirebaseMapSerializer()
                    is List<*> -> FirebaseListSerializer()
                    is Set<*> -> FirebaseListSerializer()
                    else -> value::class.serializer()
                }
            } as SerializationStrategy<Any>
            encoder.encodeSerializableValue(serializer, value)
        }.value
    }
}
