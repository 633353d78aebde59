/*
 * Encodes one value for a Firestore query filter on demand, using the encode settings of the given
 * filter builder. Each invocation returns null unchanged and hands back special values untouched.
 * Anything else is serialized with an encoder created for that call. The file-level suppression
 * allows calls to library members marked internal in the Firebase module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.firestore.FilterBuilder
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

internal class ArchiveAndDeleteGroupSecondFilterValue(
    private val value: Any?,
    private val builder: FilterBuilder,
) : () -> Any? {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? = when {
        value == null -> null
        isSpecialValue(value) -> value
        else -> {
            // The encoder is rebuilt on every call with the builder's settings, so invocations
            // share no state.
            val encoder = FirebaseEncoderImpl(EncodeSettingsImpl.Builder().also { it.copyFrom(builder) }.buildEncodeSettings())
            // Falls back to a serializer picked from the runtime type if the expected one can't be created
            @Suppress("UNCHECKED_CAST")
            val strategy = runCatching {
                // The expected type is String, and the unchecked cast below holds only if the
                // value really is a String.
                String.serializer()
            }.getOrElse {
                when (value) {
                    is Map<*, *> -> FirebaseMapSerializer()
                    is List<*>, is Set<*> -> FirebaseListSerializer()
                    else -> value::class.serializer()
                }
            } as SerializationStrategy<Any>
            // The encoded result lands in the encoder, and the next line reads it back.
            encoder.encodeSerializableValue(strategy, value)
            encoder.value
        }
    }
}
