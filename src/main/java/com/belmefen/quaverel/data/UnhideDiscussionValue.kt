/*
 * Builds one key and value pair for a Firestore update made through the given
 * FieldsAndValuesUpdateDSL, encoding the value with that DSL's encode settings. The file-level
 * suppression lets the code reach the library's internal encoder, serializer and settings types.
 * An instance is held as a function and invoked to get the pair.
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

internal class UnhideDiscussionValue(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?
) : () -> FieldAndValue {
    override fun invoke(): FieldAndValue =
        with(dsl) { key.toEncoded(
            when {
                // A null value goes through as null and never reaches the encoder.
                value == null -> null
                // Values the library reports as special are kept as they are, unencoded.
                isSpecialValue(value) -> value
                else -> {
                    val encodeSettingsBuilder = EncodeSettingsImpl.Builder()
                    // Copying from dsl makes this encoder use the same encode settings as the rest
                    // of the update.
                    encodeSettingsBuilder.copyFrom(dsl)
                    val e = FirebaseEncoderImpl(encodeSettingsBuilder.buildEncodeSettings())
                    // Falls back to a serializer picked from the runtime type
                    @Suppress("UNCHECKED_CAST")
                    e.encodeSerializableValue(
                        (runCatching { String.serializer() }.getOrElse {
                            // Reached only if obtaining String.serializer() throws; a Set is
                            // encoded with the list serializer, the same as a List.
                            when (value) {
                                is Map<*, *> -> FirebaseMapSerializer()
                                is List<*> -> FirebaseListSerializer()
                                is Set<*> -> FirebaseListSerializer()
                                else -> value::class.serializer()
                            }
                        }) as SerializationStrategy<Any>,
                        value
                    )
                    // After encoding, the encoder's value holds the result that toEncoded pairs
                    // with key.
                    e.value
                }
            }
        ) }
}
