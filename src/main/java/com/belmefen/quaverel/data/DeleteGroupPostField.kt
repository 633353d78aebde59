/*
 * Builds one field/value pair for a Firestore update DSL when invoked, encoding the held value
 * first. Null passes through as null, values that isSpecialValue accepts pass through unchanged,
 * and anything else goes through a FirebaseEncoderImpl whose settings are copied from the dsl. The
 * result and the field name are then handed to the dsl's toEncoded. The file-level suppression
 * lets the code reach library members it could not normally see.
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
 * Holds its inputs until invoked, so no encoding happens at construction time.
 */
internal class DeleteGroupPostField(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val field: String,
    private val value: Any?,
) : () -> FieldAndValue {
    /**
     * The opt-in is required by value::class.serializer(), which looks up a serializer from a
     * runtime class.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): FieldAndValue {
        // Holds null, the untouched value, or the encoder's output, depending on the branch taken.
        val transformedValue = when {
            value == null -> null
            // Special values skip the encoder and reach toEncoded exactly as given.
            isSpecialValue(value) -> value
            else -> FirebaseEncoderImpl(EncodeSettingsImpl.Builder().also { it.copyFrom(dsl) }.buildEncodeSettings()).also { encoder ->
                // Falls back to a serializer chosen from the runtime type if the list serializer cannot be built
                runCatching { ListSerializer(GroupPost.serializer()) }
                    .getOrElse {
                        // Maps get FirebaseMapSerializer, lists and sets both get
                        // FirebaseListSerializer, and any other type gets a serializer found from
                        // its runtime class.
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

        // The with(dsl) scope is needed because toEncoded is called on the field name inside the
        // dsl's scope.
        return with(dsl) { field.toEncoded(transformedValue) }
    }
}
