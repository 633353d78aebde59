/*
 * Builds the encoded value for a Firestore equality filter, using the encode settings held by the
 * given FilterBuilder; encoding is deferred until the object is invoked as a function. The
 * file-level suppression is what lets it reach the library's internal encoder and serializer
 * types.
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
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer

class GroupPollsEqualTo(
    private val value: Any?,
    private val builder: FilterBuilder,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override fun invoke(): Any? =
        value
            ?.let {
                // Values the library reports as special bypass the encoder and are returned
                // unchanged.
                if (isSpecialValue(it)) {
                    return@let it
                }

                val encodeSettingsBuilder = EncodeSettingsImpl.Builder()
                // Copying from the builder makes this encoding follow the settings the filter
                // builder was configured with.
                encodeSettingsBuilder.copyFrom(builder)
                val encoder = FirebaseEncoderImpl(encodeSettingsBuilder.buildEncodeSettings())
                // Maps, lists and sets fall back to the Firebase serializers; other types to their class serializer.
                runCatching { serializer<String>() }.getOrElse { _ ->
                    when (it) {
                        is Map<*, *> -> FirebaseMapSerializer()
                        is List<*> -> FirebaseListSerializer()
                        is Set<*> -> FirebaseListSerializer()
                        else -> it::class.serializer()
                    }
                }.let { serializer -> encoder.encodeSerializableValue(serializer as SerializationStrategy<Any>, it) }
                // The encoder's accumulated value is the encoded form handed back to the filter.
                encoder.value
            }
}
