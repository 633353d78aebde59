/*
 * Holds one field of an update until it is needed, then encodes key and value together through the
 * given DSL. On invoke, null and special values go to toEncoded untouched. Every other value is
 * written by String.serializer() into a new encoder whose settings come from the DSL. Because the
 * DSL also encodes the key, the pair follows one set of options, and the file-level suppression is
 * what opens the library's internal encoder and settings types to this code.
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
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer

/**
 * Deferred field update: keeps a key and raw value, and encodes them only when invoked.
 */
internal class UpdateDiscussionTitleValue(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?
) : () -> FieldAndValue {
    /**
     * Every call re-encodes the value with a fresh encoder, returning a new FieldAndValue.
     */
    override fun invoke(): FieldAndValue =
        with(dsl) { key.toEncoded(
            when {
                // Null is forwarded as is and never reaches a serializer.
                value == null -> null
                // Values the library treats as special are forwarded without encoding.
                isSpecialValue(value) -> value
                else -> {
                    // A fresh builder each call keeps one invocation's settings separate from the
                    // next; copyFrom then fills it from the DSL.
                    val encodeSettingsBuilder = EncodeSettingsImpl.Builder()
                    // The encoder takes the update DSL's encode settings.
                    encodeSettingsBuilder.copyFrom(dsl)
                    // Built after copyFrom, so the DSL's options are already in the settings this
                    // encoder uses.
                    val e = FirebaseEncoderImpl(encodeSettingsBuilder.buildEncodeSettings())
                    // Falls back to a serializer picked from the runtime type
                    @Suppress("UNCHECKED_CAST")
                    e.encodeSerializableValue(
                        (runCatching { String.serializer() }.getOrElse {
                            // Used only when String.serializer() throws. Maps take
                            // FirebaseMapSerializer, while lists and sets take
                            // FirebaseListSerializer. Any other value uses the serializer looked
                            // up for its class.
                            when (value) {
                                is Map<*, *> -> FirebaseMapSerializer()
                                is List<*> -> FirebaseListSerializer()
                                is Set<*> -> FirebaseListSerializer()
                                else -> value::class.serializer()
                            }
                        }) as SerializationStrategy<Any>,
                        value
                    )
                    // The encoded result, not the raw value, goes to toEncoded.
                    e.value
                }
            }
        ) }
}
