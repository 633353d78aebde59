/*
 * Defers encoding of one update keyed by a string path until invoke runs, then pairs path with the
 * encoded value through the DSL's toEncoded. The file-wide suppression lets the code reach the
 * library's internal encoder, settings builder and copyFrom. Values flagged as special skip
 * encoding. Any other non-null value gets settings copied from the DSL and a serializer, tried
 * first from FieldValue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.firestore.FieldValue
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
import kotlinx.serialization.serializer

/**
 * Same as the FieldPath variant, but keyed by a field path string; invoke builds a fresh encoder
 * every time it runs.
 */
internal class RecordDeviceDeleteFcmTokenField(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val path: String,
    private val value: Any?
) : () -> FieldAndValue {
    /**
     * The suppression covers the cast to SerializationStrategy<Any>. That cast lets whichever
     * serializer is chosen be applied to value with no type match at compile time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): FieldAndValue {
        // Special Firestore values are passed through without encoding
        val encodedValue =
            if (value != null && isSpecialValue(value)) {
                // Returned as given, so the DSL receives the very object the caller stored.
                value
            } else {
                // Settings come from the DSL, so this field uses the same encoding options as the
                // rest of the update.
                EncodeSettingsImpl.Builder().also { it.copyFrom(dsl) }.buildEncodeSettings()
                    .let { encodeSettings ->
                        value?.let {
                            // Only reached for a non-null value. For null, value?.let yields null,
                            // so encodedValue is null even though the settings were already built.
                            FirebaseEncoderImpl(encodeSettings).let {
                                // The FieldValue serializer is looked up first. Only an exception
                                // from that lookup leads to the shape-based choice.
                                val strategy = kotlin
                                    .runCatching { FieldValue.serializer() }
                                    .getOrElse {
                                        // Collections are matched by shape; a set uses the list
                                        // serializer, so it is stored as an ordered list.
                                        when (value) {
                                            is Map<*, *> -> FirebaseMapSerializer()
                                            is List<*> -> FirebaseListSerializer()
                                            is Set<*> -> FirebaseListSerializer()
                                            else -> value::class.serializer()
                                        }
                                    } as SerializationStrategy<Any>
                                // Writes value into this encoder using the strategy picked above.
                                it.encodeSerializableValue(strategy, value)
                                // The result is read only after encodeSerializableValue has
                                // written into the encoder.
                                it.value
                            }
                        }
                    }
            }
        // Example: a null value gives path.toEncoded(null). A special value gives
        // path.toEncoded(value), and no encoder is created.
        return with(dsl) { path.toEncoded(encodedValue) }
    }
}
