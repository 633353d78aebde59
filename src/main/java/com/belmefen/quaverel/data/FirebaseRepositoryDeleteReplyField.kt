/*
 * Builds one field update for a Firestore update DSL and encodes the value with that DSL's own
 * encode settings. Calling the instance yields the encoded key and value pair. Values the library
 * flags as special pass through unchanged, and null stays null. The suppression lets this file
 * reach the library's internal encoding types.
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
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.serializer

internal class FirebaseRepositoryDeleteReplyField(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?,
) : () -> FieldAndValue {

    override fun invoke(): FieldAndValue =
        with(dsl) { key.toEncoded(
            when {
                // Special values skip serialization so the library receives them as given.
                value?.let { isSpecialValue(it) } == true -> value
                value != null -> FirebaseEncoderImpl(
                    EncodeSettingsImpl.Builder().apply {
                        // Copying from dsl keeps the encoder's settings in step with the update
                        // DSL's settings.
                        copyFrom(dsl)
                    }.buildEncodeSettings()
                )
                    .apply {
                        // The value is encoded as a list of Reply. The serializers chosen by
                        // runtime type are used only if building that serializer throws.
                        encodeSerializableValue(
                            (try {
                                // First attempt the standard path to infer serializer
                                ArrayListSerializer(Reply.serializer())
                            } catch (attempt: Throwable) {
                                // Otherwise try and use hardcoded ones
                                when (value) {
                                    is Map<*, *> -> FirebaseMapSerializer()
                                    is List<*> -> FirebaseListSerializer()
                                    is Set<*> -> FirebaseListSerializer()
                                    else -> value::class.serializer()
                                }
                            }) as SerializationStrategy<Any>,
                            value
                        )
                    }
                    .value

                else -> null
            }
        ) }

}
