/*
 * Builds an encoded FieldAndValue for a Firestore update from one field name and one value, using
 * the update DSL's encode settings. Encoding waits until invoke runs. Null and special values pass
 * through unchanged, and any other value goes through a fresh encoder. The suppression lets the
 * file reach library members that are internal to the Firebase module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.firestore.FieldsAndValuesUpdateDSL
import dev.gitlive.firebase.firestore.internal.FieldAndValue
import dev.gitlive.firebase.firestore.isSpecialValue
import dev.gitlive.firebase.internal.EncodeSettingsImpl
import dev.gitlive.firebase.internal.FirebaseEncoderImpl
import dev.gitlive.firebase.internal.FirebaseListSerializer
import dev.gitlive.firebase.internal.FirebaseMapSerializer
import dev.gitlive.firebase.internal.buildEncodeSettings
import dev.gitlive.firebase.internal.copyFrom
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer

internal class AddReplyToField(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val name: String,
    private val value: Any?,
) : () -> FieldAndValue {
    @OptIn(InternalSerializationApi::class)
    override fun invoke() = with(dsl) { name.toEncoded(when {
        value == null -> null
        isSpecialValue(value) -> value
        else -> {
            // The settings are copied from the DSL, and each call gets its own encoder, so no
            // state carries over between invocations.
            val encoder = FirebaseEncoderImpl(EncodeSettingsImpl.Builder().also { it.copyFrom(dsl) }.buildEncodeSettings())
            // Falls back to a serializer picked from the runtime type if the expected one can't be created
            @Suppress("UNCHECKED_CAST")
            val strategy = runCatching {
                // When this serializer is used, the cast below requires the value to be a Map of
                // String keys to String values at runtime.
                MapSerializer(String.serializer(), String.serializer())
            }.getOrElse {
                when (value) {
                    is Map<*, *> -> FirebaseMapSerializer()
                    is List<*>, is Set<*> -> FirebaseListSerializer()
                    else -> value::class.serializer()
                }
            } as SerializationStrategy<Any>
            // This call must run before encoder.value is read, because only then does it hold the
            // result passed to toEncoded.
            encoder.encodeSerializableValue(strategy, value)
            encoder.value
        }
    }) }
}
