/*
 * Turns a filter operand into its Firestore-encoded form on each call, using encode settings
 * copied from the FilterBuilder. A non-null special value is returned unchanged and null gives
 * null. Any other value is written through FirebaseEncoderImpl, and the encoder's value is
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
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer

class FlagsEqualTo(
    private val value: Any?,
    private val builder: FilterBuilder
) : () -> Any? {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        // This check runs first, so special values are never serialized.
        if (value != null && isSpecialValue(value)) return value
        val enc = EncodeSettingsImpl.Builder().apply { copyFrom(builder) }.buildEncodeSettings()
        val firebaseEncoder = FirebaseEncoderImpl(enc)
        // The encoder is already built when null returns here, but null never reaches
        // encodeSerializableValue.
        val v = value ?: return null
        val actualSerializer  = runCatching {
            String.serializer() as SerializationStrategy<Any?>
        }.getOrElse {
            // The fallback picks a serializer by runtime type: a Map uses FirebaseMapSerializer, a
            // List or Set uses FirebaseListSerializer, and anything else uses the serializer
            // looked up from its class.
            when (v) {
                is Map<*, *> -> FirebaseMapSerializer()
                is List<*> -> FirebaseListSerializer()
                is Set<*> -> FirebaseListSerializer()
                else -> v::class.serializer()
            } as SerializationStrategy<Any?>
        }

        firebaseEncoder.encodeSerializableValue(actualSerializer , v)
        // The encoder holds its output in value once encodeSerializableValue has finished.
        return firebaseEncoder.value
    }
}
