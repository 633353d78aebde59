/*
 * Wraps a field name and value as a zero-argument function that yields a FieldAndValue for a
 * Firestore update, so encoding happens only when the function is invoked. Each call settles the
 * value one of three ways: special values as given, null as null, and anything else through a new
 * FirebaseEncoderImpl. The file-wide suppression lets the code reach internal Firebase library
 * members such as EncodeSettingsImpl and toEncoded.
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

/**
 * Encodes a Boolean field value for a Firestore update, as the `to` function
 * of FieldsAndValuesUpdateDSL does. Special values are passed through unchanged.
 */
internal class EncodedFavoriteDiscussionUpdateField(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val fieldName: String,
    private val value: Any?
): () -> FieldAndValue {
    override fun invoke(): FieldAndValue {
        @OptIn(InternalSerializationApi::class)
        val encodedValue = when {
            value != null && isSpecialValue(value) -> value
            value != null -> {
                // The settings are copied from the dsl before they are built, so this encoder
                // follows the update builder's own options.
                val encodeSettings = with(EncodeSettingsImpl.Builder()) {
                    copyFrom(dsl)
                    buildEncodeSettings()
                }
                val encoder = FirebaseEncoderImpl(encodeSettings)
                // The Boolean serializer is tried first, and the runtime-type choice below runs
                // only if that lookup throws.
                val serializer: KSerializer<out Any> =
                    runCatching { serializer<Boolean>() }
                        .getOrElse {
                            when(value) {
                                is Map<*,*> -> FirebaseMapSerializer()
                                is List<*> -> FirebaseListSerializer()
                                is Set<*> -> FirebaseListSerializer()
                                else -> value::class.serializer()
                            }
                        }
                @Suppress("UNCHECKED_CAST")
                encoder.encodeSerializableValue(serializer as SerializationStrategy<Any>, value)
                // The encoder stores its result instead of returning it, so the value is read only
                // after encodeSerializableValue has run.
                encoder.value
            }
            else -> null
        }
        // toEncoded is a member extension of the dsl, which is why it is called inside with(dsl).
        return with(dsl) { fieldName.toEncoded(encodedValue) }
    }
}
