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
 * Encodes [value] for the field [key] of a Firestore update.
 *
 * Special Firestore values pass through unchanged. Anything else is encoded with the
 * `Boolean` serializer, using the encode settings of [dsl]; if that serializer can't be
 * obtained, maps and lists/sets use the Firebase collection serializers and other values
 * the serializer of their runtime class.
 */
@PublishedApi
internal class NotifyOnReplyFieldValue(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?,
) : () -> FieldAndValue {
    override fun invoke(): FieldAndValue {
        val newValue = when {
            // A null value stays null and never reaches a serializer, so clearing a field needs no
            // encoder.
            value == null -> null
            // Special Firestore values must reach the update as they are; encoding them would turn
            // them into plain data.
            isSpecialValue(value) -> value
            else -> run {
                // The settings are copied from dsl so this field is encoded the same way as the
                // rest of the update.
                val builder = EncodeSettingsImpl.Builder().also { it.copyFrom(dsl) }
                @OptIn(InternalSerializationApi::class)
                FirebaseEncoderImpl(builder.buildEncodeSettings()).also { encoder ->
                    val strategy = runCatching { Boolean.serializer() }.getOrElse {
                        // This branch runs only if obtaining the Boolean serializer throws. Map is
                        // checked before the collections, and a Set is written as a list.
                        when (value) {
                            is Map<*, *> -> FirebaseMapSerializer()
                            is List<*> -> FirebaseListSerializer()
                            is Set<*> -> FirebaseListSerializer()
                            else -> value!!::class.serializer()
                        }
                    }
                    // The cast lets any value be passed. A value whose runtime type doesn't match
                    // the chosen serializer fails inside the encoder, not here.
                    @Suppress("UNCHECKED_CAST")
                    encoder.encodeSerializableValue(strategy as SerializationStrategy<Any>, value!!)
                }.value
            }
        }
        // The key is paired with the encoded value, or with null or the special value from the
        // first two branches.
        return with(dsl) { key.toEncoded(newValue) }
    }
}
