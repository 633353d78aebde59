/*
 * Turns one key and value into a FieldAndValue for a Firestore field update DSL. Values the
 * library counts as special go through unchanged. Any other value is encoded by a
 * FirebaseEncoderImpl whose settings are copied from the DSL, so this field follows the same
 * encoding rules as the rest of the update.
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
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer

// Encodes a field update value with the DSL's settings; Firestore special values pass through unchanged.
internal class SetGroupImageUrlField(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?
) : () -> FieldAndValue {
    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): FieldAndValue = with(dsl) { key.toEncoded(
        when {
            // A null value fails this test and falls to the else branch, where the let below
            // yields null, so the key is paired with null.
            value?.let { isSpecialValue(it) } == true -> value
            else -> {
                val settings = EncodeSettingsImpl.Builder().apply {
                    // Copying from the DSL gives the encoder the same settings the DSL was
                    // configured with.
                    copyFrom(dsl)
                }.buildEncodeSettings()
                value?.let { fieldValue ->
                    // String serializer first, otherwise one picked from the runtime type
                    val serializer = runCatching<KSerializer<*>> { serializer<String>() }.getOrElse {
                        // Map values get FirebaseMapSerializer, lists and sets get
                        // FirebaseListSerializer, and any other type gets the serializer looked up
                        // from its runtime class.
                        when (fieldValue) {
                            is Map<*, *> -> FirebaseMapSerializer()
                            is List<*> -> FirebaseListSerializer()
                            is Set<*> -> FirebaseListSerializer()
                            else -> fieldValue::class.serializer()
                        }
                    }
                    // The encoder's value after encoding the field value is what toEncoded pairs
                    // with the key.
                    FirebaseEncoderImpl(settings).apply {
                        encodeSerializableValue(serializer as SerializationStrategy<Any>, fieldValue)
                    }.value
                }
            }
        }
    ) }
}
