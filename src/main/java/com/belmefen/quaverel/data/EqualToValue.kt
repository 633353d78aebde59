/*
 * Turns a Firestore filter operand into the encoded value the query builder uses, reusing the
 * builder's own encoding settings. Null stays null. The file-level suppression lets it reach the
 * library's internal encoder, settings and collection serializers.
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

// Encodes a filter value with the builder's settings; special values pass through unchanged
fun Any?.equalToValue(builder: FilterBuilder): Any? {
    return this?.let {
        if (isSpecialValue(it)) {
            it
        } else {
            // The settings are copied from the builder, so the encoded value follows the same
            // rules as the rest of the query.
            val encodeSettings = EncodeSettingsImpl.Builder()
                .apply { copyFrom(builder) }
                .buildEncodeSettings()
            val encoder = FirebaseEncoderImpl(encodeSettings)
            val serializer = try {
                serializer<String>()
            } catch (_: Throwable) {
                // If the lookup throws, maps get the map serializer, lists and sets the list
                // serializer, and anything else its class serializer.
                when (it) {
                    is Map<*, *> -> FirebaseMapSerializer()
                    is List<*> -> FirebaseListSerializer()
                    is Set<*> -> FirebaseListSerializer()
                    else -> it::class.serializer()
                }
            }
            @Suppress("UNCHECKED_CAST")
            encoder.encodeSerializableValue(serializer as SerializationStrategy<Any?>, it)
            // The encoder holds its result after encoding, so the value is read here rather than
            // returned by the call.
            encoder.value
        }
    }
}
