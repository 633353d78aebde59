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

/** Encodes an equalTo filter value with the filter builder's settings; special values pass through unchanged. */
class EncodedFilterValue(
    private val value: Any?,
    private val filterBuilder: FilterBuilder,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Special values are returned before any encoding, so they reach the filter exactly as
        // given.
        if (value != null && isSpecialValue(value)) return value
        // The settings copy the filter builder's configuration, so filter values encode the same
        // way as that builder's other values.
        val settings = EncodeSettingsImpl.Builder().apply {
            copyFrom(filterBuilder)
        }.buildEncodeSettings()
        // Null needs no serializer and is returned as is.
        if (value == null) return null
        val encoder = FirebaseEncoderImpl(settings)
        val serializer = kotlin.runCatching {
            serializer<String>()
        }.getOrElse {
            when (value) {
                is kotlin.collections.Map<*, *> -> FirebaseMapSerializer()
                is kotlin.collections.List<*> -> FirebaseListSerializer()
                is kotlin.collections.Set<*> -> FirebaseListSerializer()
                else -> value::class.serializer()
            }
        } as SerializationStrategy<Any>
        encoder.encodeSerializableValue(serializer, value)
        // After encodeSerializableValue the encoder holds the encoded form, which is what the
        // filter receives.
        return encoder.value
    }
}
