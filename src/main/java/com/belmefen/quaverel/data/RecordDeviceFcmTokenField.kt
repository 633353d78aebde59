/*
 * Encodes one value for an update addressed by a FieldPath, but only when invoke is called, then
 * passes path and result to the DSL's toEncoded. The file suppression makes the library's internal
 * encoder, settings builder and copyFrom usable. A special value skips the encoder. Other values
 * get settings copied from the DSL and the builtin String serializer first, with a shape-based
 * fallback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.firestore.FieldPath
import dev.gitlive.firebase.firestore.FieldsAndValuesUpdateDSL
import dev.gitlive.firebase.firestore.isSpecialValue
import dev.gitlive.firebase.firestore.internal.FieldAndValue
import dev.gitlive.firebase.internal.EncodeSettingsImpl
import dev.gitlive.firebase.internal.FirebaseEncoderImpl
import dev.gitlive.firebase.internal.FirebaseListSerializer
import dev.gitlive.firebase.internal.FirebaseMapSerializer
import dev.gitlive.firebase.internal.buildEncodeSettings
import dev.gitlive.firebase.internal.copyFrom
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer

/**
 * Deferred encoding of one field update keyed by a FieldPath; each call to invoke encodes the
 * value again and hands the path and result to the DSL.
 */
internal class RecordDeviceFcmTokenField(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val path: FieldPath,
    private val value: Any?
) : () -> FieldAndValue {
    /**
     * The suppression covers the unchecked cast to SerializationStrategy<Any>, which lets any
     * chosen strategy be applied to value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): FieldAndValue {
        // Special Firestore values are passed through without encoding
        val encodedValue =
            if (value != null && isSpecialValue(value)) {
                // Returned unchanged, so the DSL sees the same object the caller stored.
                value
            } else {
                // Encode settings are copied from the DSL, so this field is encoded the same way
                // as the rest of the update.
                EncodeSettingsImpl.Builder().also { it.copyFrom(dsl) }.buildEncodeSettings()
                    .let { encodeSettings ->
                        value?.let {
                            // A null value skips encoding, and null is passed on as the field's
                            // value.
                            FirebaseEncoderImpl(encodeSettings).let {
                                // String.serializer() comes from the builtins import and is tried
                                // first. The fallback is used only when that lookup throws, and
                                // either choice is then cast to SerializationStrategy<Any>.
                                val strategy = kotlin
                                    .runCatching { String.serializer() }
                                    .getOrElse {
                                        // Maps, lists and sets use the Firebase collection
                                        // serializers; a set is written as a list.
                                        when (value) {
                                            is Map<*, *> -> FirebaseMapSerializer()
                                            is List<*> -> FirebaseListSerializer()
                                            is Set<*> -> FirebaseListSerializer()
                                            else -> value::class.serializer()
                                        }
                                    } as SerializationStrategy<Any>
                                // The encoder's value is only read after encodeSerializableValue
                                // has finished writing into it.
                                it.encodeSerializableValue(strategy, value)
                                // Becomes encodedValue. Example: value "abc" is encoded with the
                                // String serializer, while null becomes path.toEncoded(null).
                                it.value
                            }
                        }
                    }
            }
        // The DSL turns the path and value into the pair it expects.
        return with(dsl) { path.toEncoded(encodedValue) }
    }
}
