/*
 * Produces on demand a FieldAndValue for one update addressed by a FieldPath, encoding value with
 * settings copied from the DSL at invoke time. The file suppression gives access to the library's
 * internal encoder, settings builder and copyFrom. Construction only stores dsl, path and value.
 * Every invoke rebuilds settings and an encoder, so calling it twice encodes twice.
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
 * Same encoding as the String-keyed variant, but the target field is given as a FieldPath, so
 * nested or dotted names are addressed as a path.
 */
@OptIn(InternalSerializationApi::class)
internal class RecordDeviceAppVersionFieldValue(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val path: FieldPath,
    private val value: Any?
) : () -> FieldAndValue {

    /**
     * The when branches are checked in order. A special value is returned as is, any other
     * non-null value is encoded, and null falls to else and is sent as null. The chosen result
     * goes straight into path.toEncoded inside the DSL's scope.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): FieldAndValue = with(dsl) { path.toEncoded(when {
            // Special values skip the encoder and are handed to toEncoded unchanged, before any
            // serializer lookup can reject them.
            value != null && isSpecialValue(value) -> value
            // The encoder is configured and filled in a single expression through also. The .value
            // after also reads what encodeSerializableValue wrote. Example: value "abc" is encoded
            // with the String serializer.
            value != null -> FirebaseEncoderImpl(
                EncodeSettingsImpl.Builder().apply { copyFrom(dsl) }.buildEncodeSettings()
            ).also {
                // The String serializer is tried first; the value's runtime type is only a fallback
                val strategy = runCatching { serializer<String>() }
                    .getOrElse {
                        // Collections use the library's generic map and list serializers; a Set
                        // falls through to the list serializer, so its elements are stored as a
                        // list.
                        when (value) {
                            is Map<*, *> -> FirebaseMapSerializer()

                            is List<*> -> FirebaseListSerializer()

                            is Set<*> -> FirebaseListSerializer()

                            else -> value::class.serializer()
                        }
                    }
                // The unchecked cast lets any chosen strategy take the Any value; a mismatch
                // surfaces only as a runtime exception from encoding.
                it.encodeSerializableValue(strategy as SerializationStrategy<Any>, value)
            }.value

            else -> null
        }
    ) }
}
