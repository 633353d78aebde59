/*
 * Builds, on each call, the value an array-contains filter compares against: values that
 * isSpecialValue accepts pass through unchanged. Any other value is encoded by the library's
 * internal FirebaseEncoderImpl with settings copied from the FilterBuilder, so the filter's own
 * serialization settings apply. The file-wide Suppress is what lets this code reach those internal
 * library members.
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
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer

internal class ArrayContainsValue(
    private val value: Any?,
    private val builder: FilterBuilder,
) : () -> Any {
    /**
     * A null value takes the encode branch and comes back null, so the non-null assertion throws
     * NullPointerException; callers must pass a non-null value.
     */
    override fun invoke(): Any = (
        if (value != null && isSpecialValue(value)) value else encode(value)
    )!!

    private fun encode(value: Any?): Any? = value?.let {
        val settings = EncodeSettingsImpl.Builder().apply { copyFrom(builder) }.buildEncodeSettings()
        val encoder = FirebaseEncoderImpl(settings)
        encoder.encodeSerializableValue(it.strategyFor(), it)
        // After encodeSerializableValue runs, the encoder's value holds the Firestore-ready
        // result.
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
