/*
 * Builds on demand the FieldAndValue for one update addressed by a FieldPath. It encodes value
 * using settings copied from the DSL when invoke runs. The file-wide suppression is what lets the
 * code call the library's internal encoder, settings builder and copyFrom. The object holds only
 * dsl, path and value. Each invoke creates new settings and a new encoder, so repeated calls
 * encode repeatedly.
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
 * FieldPath-keyed update built on demand; a null value is passed to toEncoded as null rather than
 * encoded.
 */
@OptIn(InternalSerializationApi::class)
internal class RecordDeviceEntryLastSeenFieldValue(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val path: FieldPath,
    private val value: Any?
) : () -> FieldAndValue {

    /**
     * The when picks the first branch that matches. A special value is passed through, any other
     * non-null value is encoded, and null reaches else and is sent as null. The chosen result goes
     * straight to path.toEncoded in the DSL's scope.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): FieldAndValue = with(dsl) { path.toEncoded(when {
            // Special values bypass the encoder; they must not go through a serializer chosen from
            // their runtime class.
            value != null && isSpecialValue(value) -> value
            // The encoder is created, configured from the DSL and filled inside also. The trailing
            // .value then reads its output. Example: value "abc" is encoded with the String
            // serializer.
            value != null -> FirebaseEncoderImpl(
                EncodeSettingsImpl.Builder().apply { copyFrom(dsl) }.buildEncodeSettings()
            ).also {
                // The String serializer is tried first; the value's runtime type is only a fallback
                val strategy = runCatching { serializer<String>() }
                    .getOrElse {
                        // Map gets the map serializer; List and Set both get the list serializer;
                        // any other class needs a serializer found from its class.
                        when (value) {
                            is Map<*, *> -> FirebaseMapSerializer()

                            is List<*> -> FirebaseListSerializer()

                            is Set<*> -> FirebaseListSerializer()

                            else -> value::class.serializer()
                        }
                    }
                // The unchecked cast defers type errors to encoding time; the encoder's resulting
                // value is what toEncoded receives.
                it.encodeSerializableValue(strategy as SerializationStrategy<Any>, value)
            }.value

            else -> null
        }
    ) }
}
