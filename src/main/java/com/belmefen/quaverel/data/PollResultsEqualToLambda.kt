/*
 * Turns an equal-to filter value into the form the Firestore encoder produces, at the time the
 * filter is evaluated rather than when it is built. Encode settings are copied from the
 * FilterBuilder given at construction, so the output follows that builder's configuration.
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

// Encodes the equalTo value lazily, using the encode settings of the filter builder.
class PollResultsEqualToLambda(
    private val value: Any?,
    private val builder: FilterBuilder,
) : () -> Any? {

    override operator fun invoke(): Any? {
        // Values the library marks as special are returned as they are, without encoding.
        if (value != null && isSpecialValue(value)) {
            return value
        }

        return when (value) {
            null -> value
            else -> {
                val settings = EncodeSettingsImpl.Builder()
                settings.copyFrom(builder)
                val encoder = FirebaseEncoderImpl(settings.buildEncodeSettings())
                encoder.encodeSerializableValue(
                    try {
                        // The String serializer is tried first. Only if that lookup throws does
                        // the choice fall to the runtime type: maps use the map serializer, lists
                        // and sets use the list serializer, and other types use their class
                        // serializer.
                        serializer<String>()
                    } catch (failure : Throwable) {
                        when (value) {
                            is Map<*, *> -> FirebaseMapSerializer()
                            is List<*> -> FirebaseListSerializer()
                            is Set<*> -> FirebaseListSerializer()
                            else -> value::class.serializer()
                        }
                    } as SerializationStrategy<Any>,
                    value,
                )
                // After encodeSerializableValue returns, the encoder holds the encoded result.
                encoder.value
            }
        }
    }
}
