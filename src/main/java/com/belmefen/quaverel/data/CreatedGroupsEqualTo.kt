/*
 * Produces the value a Firestore equality filter compares against, encoding it with encode
 * settings copied from the given FilterBuilder. Null and any value isSpecialValue accepts are
 * returned unchanged. Any other value is written through FirebaseEncoderImpl with a serializer
 * picked by runCatching, and the encoder's result is returned. Encoding runs on each invoke call,
 * not at construction.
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

class CreatedGroupsEqualTo(private val value: Any?, private val builder: FilterBuilder) : () -> Any? {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? = if (value == null || isSpecialValue(value)) {
        value
    } else {
        // A new encoder is built on every call, so the builder's current settings are read each
        // time.
        FirebaseEncoderImpl(
            EncodeSettingsImpl.Builder()
                .apply { copyFrom(builder) }
                .buildEncodeSettings()
        ).also { it.encodeSerializableValue(runCatching { String.serializer() as SerializationStrategy<Any?> }.getOrElse { when (value) {
            is Map<*, *> -> FirebaseMapSerializer()
            is List<*> -> FirebaseListSerializer()
            is Set<*> -> FirebaseListSerializer()
            else -> value::class.serializer()
        } as SerializationStrategy<Any?> }, value) }.value
    }
}
