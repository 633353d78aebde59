/*
 * Produces the encoded update entry for one key when invoked, for a value meant to be a Long.
 * Settings are built from the receiver DSL first. Then the when picks one of three paths: a
 * special value passes through, any other non-null value is serialized by Long.serializer() into a
 * fresh encoder, and null goes to toEncoded as null. The receiver also encodes the key, so key and
 * value follow the same settings, and the file-level suppression gives access to the library's
 * internal encoder types.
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
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer

/**
 * Builds the update entry for key from value, encoded with the receiver's settings.
 */
internal class UpdateMovedInDateField(
    private val receiver: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?,
) : Function0<FieldAndValue> {
    /**
     * Encode settings are built on every call, even when value is null or special and the encoder
     * is never used.
     */
    @OptIn(InternalSerializationApi::class)
    override operator fun invoke(): FieldAndValue {
            val encodeSettings = EncodeSettingsImpl.Builder().apply {
                // Uses the receiver's settings so this field matches the rest of the update.
                copyFrom(receiver)
            }.buildEncodeSettings()

            // Special Firestore values are passed through without encoding
            return with(receiver) { key.toEncoded(when {
                // Listed before the general non-null branch because when takes the first match.
                // With the order swapped, special values would be serialized instead of passed
                // through.
                value != null && isSpecialValue(value) -> value
                // A null value bypasses the encoder and reaches toEncoded as null.
                value != null -> {
                    // One encoder per call, created only on this branch. Its output is read as
                    // soon as encoding finishes.
                    val encoder = FirebaseEncoderImpl(encodeSettings)

                    // value must be a Long: the serializer is cast unchecked, so another type
                    // fails while encoding.
                    encoder.encodeSerializableValue(
                        runCatching {
                            // Only the serializer lookup is guarded; failures while encoding
                            // propagate.
                            Long.serializer()
                        }.getOrElse {
                            // Fallback by runtime type; a Set is encoded as a list.
                            when (value) {
                                is Map<*, *> -> FirebaseMapSerializer()
                                is List<*> -> FirebaseListSerializer()
                                is Set<*> -> FirebaseListSerializer()
                                else -> value::class.serializer()
                            }
                        } as SerializationStrategy<Any>,
                        value
                    )

                    // The encoder's output, not value itself, becomes the update's value.
                    encoder.value
                }
                else -> null
            }) }
        }
}
