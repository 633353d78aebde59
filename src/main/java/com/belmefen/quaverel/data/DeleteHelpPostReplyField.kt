/*
 * Creates a field/value pair for a Firestore update DSL each time it is invoked, first encoding
 * the value it holds. Null stays null and values accepted by isSpecialValue are kept unchanged.
 * Any other value is encoded by a FirebaseEncoderImpl configured with settings copied from the
 * dsl, and the encoded result goes with the field name into the dsl's toEncoded. The file-wide
 * suppression gives the code access to library members that are not normally visible.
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
 * The dsl, field and value are only stored here; encoding waits until the instance is invoked.
 */
internal class DeleteHelpPostReplyField(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val field: String,
    private val value: Any?,
) : () -> FieldAndValue {
    /**
     * Without this opt-in, the call to value::class.serializer() would not compile, since it
     * resolves a serializer from a runtime class.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): FieldAndValue {
        // Ends up as null, the value unchanged, or the encoder's output.
        val transformedValue = when {
            value == null -> null
            // Special values are not run through the encoder but handed to toEncoded as they
            // stand.
            isSpecialValue(value) -> value
            else -> FirebaseEncoderImpl(EncodeSettingsImpl.Builder().also { it.copyFrom(dsl) }.buildEncodeSettings()).also { encoder ->
                // Falls back to a serializer chosen from the runtime type if the list serializer cannot be built
                runCatching { ListSerializer(HelpPostReply.serializer()) }
                    .getOrElse {
                        // Maps take FirebaseMapSerializer, lists and sets take
                        // FirebaseListSerializer, and other types take a serializer resolved from
                        // their runtime class.
                        when (value) {
                            is Map<*, *> -> FirebaseMapSerializer()
                            is List<*> -> FirebaseListSerializer()
                            is Set<*> -> FirebaseListSerializer()
                            else -> value::class.serializer()
                        }
                    }.let { serializer ->
                        @Suppress("UNCHECKED_CAST")
                        encoder.encodeSerializableValue(
                            serializer = serializer as SerializationStrategy<Any?>,
                            value = value,
                        )
                    }
            }.value
        }

        // Pairs the field with the transformed value through the dsl's toEncoded, which is
        // reachable only inside with(dsl).
        return with(dsl) { field.toEncoded(transformedValue) }
    }
}
