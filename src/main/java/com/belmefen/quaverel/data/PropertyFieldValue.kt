/*
 * Builds, when invoked, the encoded field/value pair for one key of a Firestore update. A null or
 * special Firestore value goes through untouched. Any other value is encoded by a new Firebase
 * encoder whose settings are copied from the update DSL, and the result is passed to the DSL's
 * toEncoded for the key. The FieldValue serializer is the first strategy tried.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.firestore.FieldValue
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
 * `FieldValue` counterpart of [NotifyOnReplyFieldValue]: non-special values are encoded
 * with the `FieldValue` serializer, with the same fallbacks.
 */
@PublishedApi
internal class PropertyFieldValue(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?,
) : () -> FieldAndValue {
    override fun invoke(): FieldAndValue {
        val newValue = when {
            value == null -> null
            isSpecialValue(value) -> value
            else -> run {
                val builder = EncodeSettingsImpl.Builder().also { it.copyFrom(dsl) }
                @OptIn(InternalSerializationApi::class)
                FirebaseEncoderImpl(builder.buildEncodeSettings()).also { encoder ->
                    val strategy = runCatching { FieldValue.serializer() }.getOrElse {
                        // Used only if getting the first serializer throws. Sets share the list
                        // serializer, and any other type needs a serializer for its runtime class.
                        when (value) {
                            is Map<*, *> -> FirebaseMapSerializer()
                            is List<*> -> FirebaseListSerializer()
                            is Set<*> -> FirebaseListSerializer()
                            else -> value!!::class.serializer()
                        }
                    }
                    // The branches give strategies of different types, so the cast lets one encode
                    // call take any of them. The encoder's value is the encoded result.
                    @Suppress("UNCHECKED_CAST")
                    encoder.encodeSerializableValue(strategy as SerializationStrategy<Any>, value!!)
                }.value
            }
        }
        return with(dsl) { key.toEncoded(newValue) }
    }
}
