/*
 * Encodes the lower bound of a greater-than filter, such as the updatedAt Timestamp, at evaluation
 * time with encode settings copied from the given FilterBuilder. It returns a non-null result. It
 * follows the same steps as PollResultsEqualToLambda but tries the Timestamp serializer first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.firestore.FilterBuilder
import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.isSpecialValue
import dev.gitlive.firebase.internal.EncodeSettingsImpl
import dev.gitlive.firebase.internal.FirebaseEncoderImpl
import dev.gitlive.firebase.internal.FirebaseListSerializer
import dev.gitlive.firebase.internal.FirebaseMapSerializer
import dev.gitlive.firebase.internal.buildEncodeSettings
import dev.gitlive.firebase.internal.copyFrom

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer

// Encodes the greaterThan value lazily, using the encode settings of the filter builder.
class PropertiesGreaterThanLambda(
    private val value: Any?,
    private val builder: FilterBuilder,
) : () -> Any {

    override operator fun invoke(): Any {
        // Special values skip encoding and are returned unchanged.
        if (value != null && isSpecialValue(value)) {
            return value
        }

        return when (value) {
            // A null value gives null here, and the trailing !! then throws NullPointerException,
            // so a non-null value is required.
            null -> null
            else -> {
                val settings = EncodeSettingsImpl.Builder()
                settings.copyFrom(builder)
                val encoder = FirebaseEncoderImpl(settings.buildEncodeSettings())
                encoder.encodeSerializableValue(
                    try {
                        // When found, the Timestamp serializer is used for whatever value was
                        // given. The runtime-type choice below applies only if this lookup throws.
                        Timestamp.serializer()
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
                encoder.value
            }
        }!!
    }
}
