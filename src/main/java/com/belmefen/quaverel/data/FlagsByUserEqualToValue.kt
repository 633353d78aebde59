/*
 * Converts a Firestore filter value into the form the library's encoder produces, and returns it
 * from invoke. Special values pass through unchanged and null stays null. Anything else is encoded
 * by a FirebaseEncoderImpl whose settings are copied from the filter builder. The file-level
 * suppression allows use of the library's internal encoder and settings types.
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
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer

internal class FlagsByUserEqualToValue(
    private val value: Any?,
    private val filter: FilterBuilder,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        if (value != null && isSpecialValue(value)) return value
        val builder = EncodeSettingsImpl.Builder()
        // Settings come from the filter builder, so encoding options set there also apply to this
        // value.
        builder.copyFrom(filter)
        val settings = builder.buildEncodeSettings()
        // Checked before the encoder is created, so encodeSerializableValue only ever receives a
        // non-null value.
        if (value == null) return null
        val encoder = FirebaseEncoderImpl(settings)
        // Fall back to a serializer chosen from the runtime type
        runCatching {
            (String.serializer() as SerializationStrategy<Any>)
        }.getOrElse {
            when (value) {
                is Map<*, *> -> FirebaseMapSerializer()
                is List<*> -> FirebaseListSerializer()
                is Set<*> -> FirebaseListSerializer()
                else -> value::class.serializer()
            }
        }.let { encoder.encodeSerializableValue(it as SerializationStrategy<Any>, value) }
        // Once encoding finishes, the encoder's value holds the converted result, and invoke
        // returns that.
        return encoder.value
    }
}
