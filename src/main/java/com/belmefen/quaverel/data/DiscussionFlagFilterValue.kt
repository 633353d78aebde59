/*
 * Converts a filter value into the form a query is given, but only when the object is called as a
 * function, so nothing is encoded at construction. Special values pass through unchanged, other
 * non-null values are encoded with settings copied from the given FilterBuilder, and null stays
 * null. The file-level suppression lets it use the library's internal encoder types.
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

class DiscussionFlagFilterValue(
    private val value: Any?,
    private val builder: FilterBuilder
) : () -> Any? {
    /**
     * Each call builds a fresh encoder, so repeated invocations share no encoding state.
     */
    override fun invoke(): Any? {
        val query = when {
            // Special values skip the encoder and are returned as they are.
            value != null && isSpecialValue(value) -> value
            value != null -> {
                val encodeSettingsBuilder = EncodeSettingsImpl.Builder()
                // Copying from builder makes this encoding follow the settings the filter was
                // built with.
                encodeSettingsBuilder.copyFrom(builder)

                val encodeSettings = encodeSettingsBuilder.buildEncodeSettings()
                val encoder = FirebaseEncoderImpl(encodeSettings)

                // Falls back to a serializer picked from the runtime type of the value
                encoder.encodeSerializableValue(
                    @Suppress("UNCHECKED_CAST")
                    (
                        try {
                            String.serializer()
                        } catch (ex: Throwable) {
                            when (value) {
                                is Map<*, *> -> FirebaseMapSerializer()
                                is List<*> -> FirebaseListSerializer()
                                is Set<*> -> FirebaseListSerializer()
                                else -> value::class.serializer()
                            }
                        } as SerializationStrategy<Any>
                    ),
                    value
                )
                // The query receives the encoder's output, not the original value.
                encoder.value
            }
            else -> null
        }
        return query
    }
}
