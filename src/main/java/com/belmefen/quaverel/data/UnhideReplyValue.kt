/*
 * Builds one key and value pair for a Firestore update made through the given
 * FieldsAndValuesUpdateDSL, with the value encoded first as a list of Reply. The file-level
 * suppression lets the code reach the library's internal encoder, serializer and settings types.
 * Calling the instance as a function yields the pair.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.Reply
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
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.serializer

internal class UnhideReplyValue(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?
) : () -> FieldAndValue {
    override fun invoke(): FieldAndValue =
        with(dsl) { key.toEncoded(
            when {
                // A null value is passed on as null without creating an encoder.
                value == null -> null
                // Values the library reports as special skip encoding and are passed on unchanged.
                isSpecialValue(value) -> value
                else -> {
                    val encodeSettingsBuilder = EncodeSettingsImpl.Builder()
                    // Copying from dsl gives this encoder the same encode settings as the
                    // surrounding update.
                    encodeSettingsBuilder.copyFrom(dsl)
                    val e = FirebaseEncoderImpl(encodeSettingsBuilder.buildEncodeSettings())
                    // Falls back to a serializer picked from the runtime type
                    @Suppress("UNCHECKED_CAST")
                    e.encodeSerializableValue(
                        (runCatching { ListSerializer(Reply.serializer()) }.getOrElse {
                            // Used only when building the Reply list serializer throws; the
                            // serializer is then chosen from the runtime type, and a Set is
                            // encoded like a List.
                            when (value) {
                                is Map<*, *> -> FirebaseMapSerializer()
                                is List<*> -> FirebaseListSerializer()
                                is Set<*> -> FirebaseListSerializer()
                                else -> value::class.serializer()
                            }
                        }) as SerializationStrategy<Any>,
                        value
                    )
                    // The encoder's value now holds the encoded result that toEncoded pairs with
                    // key.
                    e.value
                }
            }
        ) }
}
