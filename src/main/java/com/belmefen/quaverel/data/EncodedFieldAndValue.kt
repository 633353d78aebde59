/*
 * Produces one encoded field-and-value pair for a Firestore update DSL when invoked. A value that
 * is non-null and not accepted by isSpecialValue is encoded by the library's internal
 * FirebaseEncoderImpl, using settings copied from the DSL. Null and special values are passed on
 * unchanged. The pair itself comes from the DSL's key.toEncoded. Unlike the array-contains filter
 * value, null is allowed here and stays null.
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
import kotlinx.serialization.serializer

internal class EncodedFieldAndValue(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?,
) : () -> FieldAndValue {
    /**
     * with(dsl) is needed because toEncoded is a member extension reachable only in the DSL's
     * scope.
     */
    override fun invoke(): FieldAndValue = with(dsl) { key.toEncoded(
        if (value != null && !isSpecialValue(value)) encode(value) else value,
    ) }

    private fun encode(value: Any?): Any? = value?.let {
        // Copying the settings from the DSL keeps this field's encoding consistent with the rest
        // of the update.
        val settings = EncodeSettingsImpl.Builder().apply { copyFrom(dsl) }.buildEncodeSettings()
        val encoder = FirebaseEncoderImpl(settings)
        encoder.encodeSerializableValue(it.strategyFor(), it)
        encoder.value
    }

    // Falls back to a runtime-chosen serializer when the String serializer is unavailable.
    @Suppress("UNCHECKED_CAST")
    private fun Any.strategyFor(): SerializationStrategy<Any> = kotlin.runCatching {
        serializer<String>() as SerializationStrategy<Any>
    }.getOrElse { exception ->
        return@getOrElse when (this) {
            is Map<*, *> -> FirebaseMapSerializer() as SerializationStrategy<Any>
            is List<*> -> FirebaseListSerializer() as SerializationStrategy<Any>
            is Set<*> -> FirebaseListSerializer() as SerializationStrategy<Any>
            else -> this::class.serializer() as SerializationStrategy<Any>
        }
    }
}
