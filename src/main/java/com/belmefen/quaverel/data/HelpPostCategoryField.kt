/*
 * Produces one key/value entry of a Firestore update DSL when invoked, with the value encoded the
 * way the DSL is configured. The path is chosen in this order: a null value stays null, a special
 * sentinel passes through, and otherwise a fresh encoder writes the value with HelpCategory's
 * serializer. A serializer picked from the runtime type is used only if that lookup throws. The
 * suppression on the file grants access to the library's internal encoder, settings builder and
 * FieldAndValue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.HelpCategory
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

/**
 * Builds the update entry for key from value, encoded with the receiver's settings.
 */
internal class HelpPostCategoryField(
    private val receiver: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?,
) : Function0<FieldAndValue> {
    /**
     * The opt-in covers value::class.serializer(), which kotlinx.serialization marks as internal
     * API.
     */
    @OptIn(InternalSerializationApi::class)
    override operator fun invoke(): FieldAndValue {
            // These settings are built on every call, including when the value is null or special
            // and no encoder is created.
            val encodeSettings = EncodeSettingsImpl.Builder().apply {
                // Keeps this field encoded the same way as the rest of the update.
                copyFrom(receiver)
            }.buildEncodeSettings()

            // Special Firestore values are passed through without encoding
            return with(receiver) { key.toEncoded(when {
                // The null check comes first, so isSpecialValue only ever receives a non-null
                // value.
                value != null && isSpecialValue(value) -> value
                // A null value skips encoding and is handed to toEncoded as null.
                value != null -> {
                    // A new encoder for each call keeps encoded output from carrying over between
                    // invocations.
                    val encoder = FirebaseEncoderImpl(encodeSettings)

                    // value must be a HelpCategory: the serializer is cast unchecked, so a
                    // mismatch fails during encoding.
                    encoder.encodeSerializableValue(
                        runCatching {
                            // Only the serializer lookup is guarded; encoding errors still
                            // propagate.
                            HelpCategory.serializer()
                        }.getOrElse {
                            // Fallback chosen by runtime type; a Set is written as a list.
                            when (value) {
                                is Map<*, *> -> FirebaseMapSerializer()
                                is List<*> -> FirebaseListSerializer()
                                is Set<*> -> FirebaseListSerializer()
                                else -> value::class.serializer()
                            }
                        } as SerializationStrategy<Any>,
                        value
                    )

                    // The encoded result, not the HelpCategory object itself, becomes the value
                    // passed to toEncoded.
                    encoder.value
                }
                else -> null
            }) }
        }
}
