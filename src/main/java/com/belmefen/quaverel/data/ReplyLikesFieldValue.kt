/*
 * Encodes, when invoked, the value for one key of a Firestore update, with a list-of-Reply
 * serializer as the first choice. Nulls and special Firestore values skip encoding. Other values
 * are encoded by a fresh Firebase encoder using settings copied from the update DSL, and the
 * outcome goes to the DSL's toEncoded for the key.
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
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.serializer

/**
 * Variant of [NotifyOnReplyFieldValue] for `List<Reply>`: non-special values are encoded
 * with a list serializer of [Reply], with the same fallbacks.
 */
@PublishedApi
internal class ReplyLikesFieldValue(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?,
) : () -> FieldAndValue {
    override fun invoke(): FieldAndValue {
        val newValue = when {
            value == null -> null
            isSpecialValue(value) -> value
            else -> run {
                // A fresh builder is filled from the DSL on each call, so this encoder uses the
                // same encode settings as the update it belongs to.
                val builder = EncodeSettingsImpl.Builder().also { it.copyFrom(dsl) }
                @OptIn(InternalSerializationApi::class)
                FirebaseEncoderImpl(builder.buildEncodeSettings()).also { encoder ->
                    val strategy = runCatching { ListSerializer(Reply.serializer()) }.getOrElse {
                        // This fallback runs only when building the list serializer throws. Maps
                        // and collections get the generic Firebase serializers, so a Set is
                        // encoded like a List.
                        when (value) {
                            is Map<*, *> -> FirebaseMapSerializer()
                            is List<*> -> FirebaseListSerializer()
                            is Set<*> -> FirebaseListSerializer()
                            else -> value!!::class.serializer()
                        }
                    }
                    // The branches give strategies of differing types, so the cast unifies them
                    // for one encode call. The also block returns the encoder, whose value holds
                    // the result.
                    @Suppress("UNCHECKED_CAST")
                    encoder.encodeSerializableValue(strategy as SerializationStrategy<Any>, value!!)
                }.value
            }
        }
        return with(dsl) { key.toEncoded(newValue) }
    }
}
