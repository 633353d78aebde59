/*
 * Creates the FieldAndValue for one Firestore update entry, and encodes the value only when invoke
 * is called. Null and special values are passed on as they are. Other values are serialized as a
 * list of HelpPostReply, using encode settings copied from the DSL, before the DSL pairs them with
 * the key. The suppressions allow calls into library members that are normally not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.HelpPostReply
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
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.serializer

/**
 * The fallback uses KClass.serializer, which needs this opt-in to the internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
internal class AddHelpPostReplyFieldValue(
    private val dsl: FieldsAndValuesUpdateDSL,
    val key: String,
    val value: Any?
) : () -> FieldAndValue {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): FieldAndValue {
        // Special values skip serialization so Firestore can apply them itself.
        val encodedValue = if (value == null || isSpecialValue(value)) {
            value
        } else {
            // Taken from the DSL at call time, so the encoding matches the DSL's settings.
            val settings = EncodeSettingsImpl.Builder()
                .also { settings ->
                    settings.copyFrom(dsl)
                }
                .buildEncodeSettings()

            value.let { v ->
                val encoder = FirebaseEncoderImpl(settings)
                // Falls back to a serializer picked from the runtime type if the list serializer can't be built
                val encodableArrayListSerializer =
                    runCatching { ListSerializer(HelpPostReply.serializer()) as SerializationStrategy<Any> }
                        .getOrElse {
                            // A Set is encoded with the list serializer and is written as an
                            // array.
                            when (v) {
                                is Map<*, *> -> FirebaseMapSerializer()
                                is List<*> -> FirebaseListSerializer()
                                is Set<*> -> FirebaseListSerializer()
                                else -> v::class.serializer()
                            } as SerializationStrategy<Any>
                        }

                encoder.encodeSerializableValue(encodableArrayListSerializer, v)
                // The encoder keeps its output in value; two HelpPostReply items give a list of
                // two encoded entries.
                encoder.value
            }
        }

        // Inside the DSL scope, toEncoded pairs the key with the encoded value.
        return with(dsl) { key.toEncoded(encodedValue) }
    }
}
