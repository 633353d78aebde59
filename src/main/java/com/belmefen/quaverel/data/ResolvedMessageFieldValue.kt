/*
 * Produces, when invoked, the encoded field/value pair for one key of a Firestore update, trying
 * the String serializer first. Null stays null, and special Firestore values pass through as they
 * are. Anything else is run through a new Firebase encoder configured from the update DSL's encode
 * settings. The encoded value is then paired with the key by the DSL's toEncoded.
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
 * Variant of [NotifyOnReplyFieldValue] for `String` payloads: non-special values are
 * encoded with the `String` serializer, with the same fallbacks.
 */
@PublishedApi
internal class ResolvedMessageFieldValue(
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
                    val strategy = runCatching { String.serializer() }.getOrElse {
                        // Only reached if getting the String serializer throws. Maps, lists and
                        // sets use the Firebase collection serializers, and other values use the
                        // serializer found for their runtime class.
                        when (value) {
                            is Map<*, *> -> FirebaseMapSerializer()
                            is List<*> -> FirebaseListSerializer()
                            is Set<*> -> FirebaseListSerializer()
                            else -> value!!::class.serializer()
                        }
                    }
                    @Suppress("UNCHECKED_CAST")
                    encoder.encodeSerializableValue(strategy as SerializationStrategy<Any>, value!!)
                }.value
            }
        }
        // toEncoded is reached through the DSL's scope, so it is called inside with(dsl).
        return with(dsl) { key.toEncoded(newValue) }
    }
}
