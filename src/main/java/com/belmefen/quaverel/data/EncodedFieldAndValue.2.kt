@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.UserRole

import dev.gitlive.firebase.firestore.FieldsAndValuesUpdateDSL
import dev.gitlive.firebase.firestore.internal.FieldAndValue
import dev.gitlive.firebase.firestore.isSpecialValue
import dev.gitlive.firebase.internal.EncodeSettingsImpl.Builder
import dev.gitlive.firebase.internal.FirebaseEncoderImpl
import dev.gitlive.firebase.internal.FirebaseListSerializer
import dev.gitlive.firebase.internal.FirebaseMapSerializer
import dev.gitlive.firebase.internal.buildEncodeSettings
import dev.gitlive.firebase.internal.copyFrom

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer

/**
 * Supplies one field/value pair for a Firestore update, encoding the value only when the pair is
 * requested.
 */
class EncodedFieldAndValue(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val fieldName: String,
    private val fieldValue: Any?
) : () -> FieldAndValue {
    override fun invoke(): FieldAndValue {
        // Special values pass through unencoded, since running them through the serializer would
        // turn them into ordinary data.
        val encodedFieldValue = if (fieldValue != null && isSpecialValue(fieldValue)) {
            fieldValue
        }
        else fieldValue?.let {
            // Encoder settings are copied from the DSL so this field is encoded the same way as
            // the rest of the update.
            FirebaseEncoderImpl(Builder().apply { copyFrom(dsl) }.buildEncodeSettings()).also { encoder ->
                encoder.encodeSerializableValue(firebaseSerializer(it), it)
            }.value
        }
        // A null value skips encoding and is handed on as null.
        return with(dsl) { fieldName.toEncoded(encodedFieldValue) }
    }

    // Uses the UserRole serializer when it can be obtained, otherwise picks one from the value's runtime type.
    @Suppress("UNCHECKED_CAST")
    private fun firebaseSerializer(value: Any): SerializationStrategy<Any> {
        // Whenever UserRole.serializer() succeeds, it is used for every value, whatever its
        // runtime type.
        return if (runCatching { UserRole.serializer() }.isSuccess) {
            UserRole.serializer()
        }
        else when (value) {
            is Map<*, *> -> FirebaseMapSerializer()
            is List<*> -> FirebaseListSerializer()
            is Set<*> -> FirebaseListSerializer()
            else -> value::class.serializer()
        } as SerializationStrategy<Any>
    }
}
