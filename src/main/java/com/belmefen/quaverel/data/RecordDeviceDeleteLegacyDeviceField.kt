/*
 * Turns one value into the form a Firestore update needs and pairs it with a string path, working
 * only when invoke is called. The file-wide suppression reaches the library's internal encoder,
 * settings builder and copyFrom. Special values skip encoding. Other non-null values are encoded
 * with settings copied from the DSL and a serializer tried from FieldValue before any shape-based
 * choice. A null value produces null.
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
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer

/**
 * Lazily encodes one field update addressed by a string path; each invoke creates its own encoder.
 */
internal class RecordDeviceDeleteLegacyDeviceField(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val path: String,
    private val value: Any?
) : () -> FieldAndValue {
    /**
     * The opt-in covers value::class.serializer() in the fallback. The suppression covers the
     * unchecked cast to SerializationStrategy<Any>, which lets any chosen strategy take value.
     */
    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): FieldAndValue {
        // Special Firestore values are passed through without encoding
        val encodedValue =
            if (value != null && isSpecialValue(value)) {
                // The stored object goes to toEncoded unchanged.
                value
            } else {
                // The DSL's settings are copied in so this field encodes the same way as its
                // sibling fields.
                EncodeSettingsImpl.Builder().also { it.copyFrom(dsl) }.buildEncodeSettings()
                    .let { encodeSettings ->
                        value?.let {
                            // Only runs for a non-null value. For null, value?.let gives null,
                            // which becomes encodedValue after the settings have been built.
                            FirebaseEncoderImpl(encodeSettings).let {
                                // The FieldValue serializer lookup comes first. Only an exception
                                // from it makes the when below choose by the value's runtime
                                // shape.
                                val strategy = kotlin
                                    .runCatching { FieldValue.serializer() }
                                    .getOrElse {
                                        // Sets share the list serializer with lists, so their
                                        // elements are written as a list.
                                        when (value) {
                                            is Map<*, *> -> FirebaseMapSerializer()
                                            is List<*> -> FirebaseListSerializer()
                                            is Set<*> -> FirebaseListSerializer()
                                            else -> value::class.serializer()
                                        }
                                    } as SerializationStrategy<Any>
                                // The encoder's value holds the encoded result only after
                                // encodeSerializableValue returns.
                                it.encodeSerializableValue(strategy, value)
                                // This encoder output becomes encodedValue.
                                it.value
                            }
                        }
                    }
            }
        // Example: null becomes path.toEncoded(null), and a special value becomes
        // path.toEncoded(value) with no encoder involved. The call runs inside with(dsl) because
        // toEncoded needs dsl as receiver.
        return with(dsl) { path.toEncoded(encodedValue) }
    }
}
