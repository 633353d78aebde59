/*
 * Produces the encoded form of an equalTo filter value when invoked as a function, using the
 * encode settings of the filter builder it came from. Special Firestore values and null are
 * returned as given; any other value goes through the Firebase encoder, and its output is
 * returned.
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
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer

// Encodes the value of an equalTo filter with the filter's encode settings;
// special Firestore values are passed through unchanged.
class EncodedFilterValue(
    private val value: Any?,
    private val builder: FilterBuilder,
) : () -> Any? {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        // Special values return before any settings are built, so they skip encoding entirely.
        if (value != null && isSpecialValue(value)) return value
        // copyFrom takes the encode settings from the filter builder this value belongs to.
        val encoderSettings = EncodeSettingsImpl.Builder()
            .apply { copyFrom(builder) }
            .buildEncodeSettings()
        if (value == null) return null
        val encoder = FirebaseEncoderImpl(encoderSettings)
        val strategy: SerializationStrategy<Any> = runCatching {
            String.serializer() as KSerializer<*>
        }.getOrElse {
            when (value) {
                is Map<*, *> -> FirebaseMapSerializer()
                is List<*> -> FirebaseListSerializer()
                is Set<*> -> FirebaseListSerializer()
                else -> value::class.serializer()
            }
        } as SerializationStrategy<Any>
        encoder.encodeSerializableValue(strategy, value)
        // The encoder keeps its output itself, so the result is read from encoder.value after
        // encodeSerializableValue rather than taken from that call.
        return encoder.value
    }
}
