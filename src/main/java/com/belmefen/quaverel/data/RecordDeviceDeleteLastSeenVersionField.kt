/*
 * Encodes one value for an update addressed by a string path, pairing the result with that path
 * through the DSL's toEncoded. The file suppression opens the library's internal encoder, settings
 * builder and copyFrom. A value the library marks as special is handed on directly. Any other
 * non-null value is encoded with settings copied from the DSL and a serializer tried first from
 * FieldValue. Null ends up as null.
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
 * Builds one string-keyed field update. Nothing is encoded until invoke runs, and each call
 * encodes the value again.
 */
internal class RecordDeviceDeleteLastSeenVersionField(
    private val dsl: FieldsAndValuesUpdateDSL,
    private val path: String,
    private val value: Any?
) : () -> FieldAndValue {
    /**
     * The unchecked cast below is covered by this suppression. It lets any selected strategy be
     * used for value, whose static type is Any?.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): FieldAndValue {
        // Special Firestore values are passed through without encoding
        val encodedValue =
            if (value != null && isSpecialValue(value)) {
                // No encoding takes place here; the DSL receives the stored object itself.
                value
            } else {
                // Encoding options are copied from the DSL so every field in the update follows
                // the same settings.
                EncodeSettingsImpl.Builder().also { it.copyFrom(dsl) }.buildEncodeSettings()
                    .let { encodeSettings ->
                        value?.let {
                            // Reached only for non-null value. For null, value?.let
                            // short-circuits, so encodedValue is null even though the encode
                            // settings were already built.
                            FirebaseEncoderImpl(encodeSettings).let {
                                // FieldValue.serializer() is tried first. Only when that lookup
                                // throws does selection fall back by the value's runtime shape.
                                val strategy = kotlin
                                    .runCatching { FieldValue.serializer() }
                                    .getOrElse {
                                        // Maps go to the map serializer, and lists and sets to the
                                        // list serializer, so sets arrive as lists.
                                        when (value) {
                                            is Map<*, *> -> FirebaseMapSerializer()
                                            is List<*> -> FirebaseListSerializer()
                                            is Set<*> -> FirebaseListSerializer()
                                            else -> value::class.serializer()
                                        }
                                    } as SerializationStrategy<Any>
                                // The encoder's value is read after encodeSerializableValue has
                                // populated it.
                                it.encodeSerializableValue(strategy, value)
                                // This is the value that becomes encodedValue and reaches
                                // toEncoded.
                                it.value
                            }
                        }
                    }
            }
        // Example: a null value gives path.toEncoded(null). A special value gives
        // path.toEncoded(value), and no encoder is built.
        return with(dsl) { path.toEncoded(encodedValue) }
    }
}
