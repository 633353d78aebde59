/*
 * Builds on demand the FieldAndValue for one update keyed by a plain String field name, encoding
 * value with settings copied from the DSL. The file suppression makes the library's internal
 * encoder, settings builder and copyFrom reachable. Construction only stores dsl, key and value.
 * Every invoke repeats the work with a new encoder, so two calls encode value twice.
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
import kotlinx.serialization.serializer

/**
 * Builds one encoded field update for the DSL, keyed by a String field name; encoding runs only
 * when invoke is called, not at construction.
 */
@OptIn(InternalSerializationApi::class)
internal class RecordDeviceUserLastSeenFieldValue(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?
) : () -> FieldAndValue {

    /**
     * The when branches are tried in order. A special value is returned as is, any other non-null
     * value is encoded, and null falls to else and is sent as null. All three feed key.toEncoded
     * inside with(dsl).
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): FieldAndValue = with(dsl) { key.toEncoded(when {
            // Values the library flags as special are passed through unencoded, so they reach
            // toEncoded as given.
            value != null && isSpecialValue(value) -> value
            // The encoder is configured and filled inside also. The trailing .value reads what
            // encodeSerializableValue wrote. Example: value "abc" is encoded with the String
            // serializer, and that output becomes the field's value.
            value != null -> FirebaseEncoderImpl(
                EncodeSettingsImpl.Builder().apply { copyFrom(dsl) }.buildEncodeSettings()
            ).also {
                // The String serializer is tried first; the value's runtime type is only a fallback
                val strategy = runCatching { serializer<String>() }
                    .getOrElse {
                        // Maps, lists and sets get the library's generic serializers because their
                        // element types are not known here; a set is written as a list.
                        when (value) {
                            is Map<*, *> -> FirebaseMapSerializer()

                            is List<*> -> FirebaseListSerializer()

                            is Set<*> -> FirebaseListSerializer()

                            else -> value::class.serializer()
                        }
                    }
                // The cast is unchecked; a strategy whose type does not match the value fails here
                // at runtime.
                it.encodeSerializableValue(strategy as SerializationStrategy<Any>, value)
            }.value

            else -> null
        }
    ) }
}
