/*
 * Builds the encoded update entry for one key when invoked, for a value meant to be a
 * NotificationMode. Settings are copied from the receiver DSL before any branch is taken. A
 * special value is forwarded as is, and null reaches toEncoded as null. Any other value is
 * serialized with NotificationMode.serializer() into a new encoder, whose output is paired with
 * the key by the receiver. The file-level suppression is what lets this code use the library's
 * internal encoder and settings classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.NotificationMode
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
internal class UpdateNotificationModeField(
    private val receiver: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?,
) : Function0<FieldAndValue> {
    /**
     * Stateless between calls: settings and encoder are rebuilt on each invocation, and a new
     * FieldAndValue is returned every time.
     */
    @OptIn(InternalSerializationApi::class)
    override operator fun invoke(): FieldAndValue {
            // Built on every call, whichever branch the when below takes.
            val encodeSettings = EncodeSettingsImpl.Builder().apply {
                // Copies the DSL's settings so this field is encoded like the others in the
                // update.
                copyFrom(receiver)
            }.buildEncodeSettings()

            // Special Firestore values are passed through without encoding
            return with(receiver) { key.toEncoded(when {
                // Comes before the general non-null branch because when stops at the first match,
                // which keeps special values away from the serializer.
                value != null && isSpecialValue(value) -> value
                // A null value skips the encoder and is passed to toEncoded as null.
                value != null -> {
                    // A new encoder for this value only. Nothing from a previous invoke carries
                    // over.
                    val encoder = FirebaseEncoderImpl(encodeSettings)

                    // value must be a NotificationMode: the serializer is cast unchecked, so
                    // another type fails while encoding.
                    encoder.encodeSerializableValue(
                        runCatching {
                            // Only the serializer lookup is guarded; errors thrown while encoding
                            // propagate.
                            NotificationMode.serializer()
                        }.getOrElse {
                            // Fallback by runtime type; a Set is written as a list.
                            when (value) {
                                is Map<*, *> -> FirebaseMapSerializer()
                                is List<*> -> FirebaseListSerializer()
                                is Set<*> -> FirebaseListSerializer()
                                else -> value::class.serializer()
                            }
                        } as SerializationStrategy<Any>,
                        value
                    )

                    // The serialized result, rather than the NotificationMode object, is what
                    // toEncoded receives.
                    encoder.value
                }
                else -> null
            }) }
        }
}
