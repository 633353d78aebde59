/*
 * Produces the FieldAndValue for one update addressed by a FieldPath only when invoked, encoding
 * value through the library's internal encoder. The file-wide suppression is what allows the
 * internal encoder, settings builder and copyFrom to be used. The class stores dsl, path and value
 * and nothing else. Every invoke builds fresh settings and a fresh encoder, so each call encodes
 * value again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.firestore.FieldPath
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
 * Encodes one FieldPath-keyed update lazily; the encoder copies its settings from the DSL, so both
 * share one configuration.
 */
@OptIn(InternalSerializationApi::class)
internal class RecordDeviceNameFieldValue(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val path: FieldPath,
    private val value: Any?
) : () -> FieldAndValue {

    /**
     * Branch order matters. Special values are matched before the general non-null case, so they
     * never reach the encoder. Null falls through to else and is paired with path as null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): FieldAndValue = with(dsl) { path.toEncoded(when {
            // Checked before encoding so values the library flags as special reach toEncoded
            // unchanged instead of being serialized.
            value != null && isSpecialValue(value) -> value
            // Created, configured and filled within also. The .value that follows reads the
            // encoder's output as the argument to path.toEncoded. Example: value "abc" is encoded
            // with the String serializer.
            value != null -> FirebaseEncoderImpl(
                EncodeSettingsImpl.Builder().apply { copyFrom(dsl) }.buildEncodeSettings()
            ).also {
                // The String serializer is tried first; the value's runtime type is only a fallback
                val strategy = runCatching { serializer<String>() }
                    .getOrElse {
                        // Runtime type decides the fallback serializer; map, list and set need
                        // library serializers because their element types are unknown here.
                        when (value) {
                            is Map<*, *> -> FirebaseMapSerializer()

                            is List<*> -> FirebaseListSerializer()

                            is Set<*> -> FirebaseListSerializer()

                            else -> value::class.serializer()
                        }
                    }
                // A strategy that does not match the value's runtime type throws here; a null
                // value never gets this far, being sent as null.
                it.encodeSerializableValue(strategy as SerializationStrategy<Any>, value)
            }.value

            else -> null
        }
    ) }
}
