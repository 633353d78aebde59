/*
 * Produces a field/value pair for a Firestore update DSL on invocation, encoding the stored value
 * beforehand. A null value stays null, values that isSpecialValue accepts are left as they are,
 * and all others are encoded by a FirebaseEncoderImpl built from settings copied off the dsl. That
 * output is passed with the field name to the dsl's toEncoded. Suppressing visibility errors for
 * the file gives access to library members that are otherwise hidden.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.GroupPost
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
 * Nothing is encoded when the instance is created; the work starts only when it is called.
 */
internal class DeleteGroupPostReplyField(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val field: String,
    private val value: Any?,
) : () -> FieldAndValue {
    /**
     * The opt-in covers value::class.serializer(), which resolves a serializer from the value's
     * runtime class.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): FieldAndValue {
        // Depending on the branch, this ends up null, the original value, or encoded output.
        val transformedValue = when {
            value == null -> null
            // Special values bypass encoding and go to toEncoded as they are.
            isSpecialValue(value) -> value
            else -> FirebaseEncoderImpl(EncodeSettingsImpl.Builder().also { it.copyFrom(dsl) }.buildEncodeSettings()).also { encoder ->
                // Falls back to a serializer chosen from the runtime type if the list serializer cannot be built
                runCatching { ListSerializer(GroupPost.serializer()) }
                    .getOrElse {
                        // A Map uses FirebaseMapSerializer, a List or Set uses
                        // FirebaseListSerializer, and anything else uses a serializer looked up
                        // from its runtime class.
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

        // toEncoded is reached on the field name only inside the dsl's scope, hence the with(dsl)
        // call.
        return with(dsl) { field.toEncoded(transformedValue) }
    }
}
