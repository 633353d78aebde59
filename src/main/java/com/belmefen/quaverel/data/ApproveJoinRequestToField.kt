/*
 * Delays encoding one named field value for a Firestore update until it is invoked, then passes
 * the result to toEncoded within the update DSL. Null stays null and special values pass through
 * untouched. Anything else goes through an encoder built from the DSL's settings. The suppression
 * gives access to library declarations that are internal to the Firebase module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.firestore.FieldValue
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
import kotlinx.serialization.serializer

internal class ApproveJoinRequestToField(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val name: String,
    private val value: Any?,
) : () -> FieldAndValue {
    @OptIn(InternalSerializationApi::class)
    override fun invoke() = with(dsl) { name.toEncoded(when {
        value == null -> null
        isSpecialValue(value) -> value
        else -> {
            // A new encoder is built for each invocation from the DSL's settings, so repeated
            // calls encode independently.
            val encoder = FirebaseEncoderImpl(EncodeSettingsImpl.Builder().also { it.copyFrom(dsl) }.buildEncodeSettings())
            // Falls back to a serializer picked from the runtime type if the expected one can't be created
            @Suppress("UNCHECKED_CAST")
            val strategy = runCatching {
                // When this serializer is chosen, the cast below relies on the value being a
                // FieldValue at runtime.
                FieldValue.serializer()
            }.getOrElse {
                when (value) {
                    is Map<*, *> -> FirebaseMapSerializer()
                    is List<*>, is Set<*> -> FirebaseListSerializer()
                    else -> value::class.serializer()
                }
            } as SerializationStrategy<Any>
            encoder.encodeSerializableValue(strategy, value)
            // This is only meaningful after encodeSerializableValue has filled the encoder.
            encoder.value
        }
    }) }
}
