/*
 * Defers building one encoded update field until the instance is called, holding the DSL, key and
 * raw value until then. On invoke, null is kept as null, values that isSpecialValue accepts are
 * forwarded unchanged, and every other value goes through a FirebaseEncoderImpl whose settings are
 * copied from the DSL. The same DSL then encodes the key and pairs it with the result, so both
 * halves of the pair follow one set of options and the DSL must be ready before the call. The
 * file-wide suppression gives this code access to the library's internal encoder, settings builder
 * and FieldAndValue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.EncodeSettings
import dev.gitlive.firebase.firestore.FieldValue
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
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

/**
 * Builds one encoded field-and-value pair for an update, encoding the value only when invoked.
 */
internal class UnclaimPropertyUpdatedAtField(
    private val fieldsDsl: FieldsAndValuesUpdateDSL,
    private val key: String,
    private val value: Any?
) : Function0<FieldAndValue> {
    /**
     * Each call starts from scratch with its own builder and encoder, so repeated calls return
     * separate FieldAndValue objects and keep no state between them.
     */
    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): FieldAndValue {
        var encodedValue: Any?
        encodedValue = value
        // A null value skips encoding and is passed through as null.
        encodedValue = if (encodedValue != null) {
            // The value as a non-null Any. Every later step, including the encoder call, works on
            // this local instead of the mutable var.
            val rawValue: Any = encodedValue
            encodedValue =
                if (isSpecialValue(rawValue)) {
                    // Special values skip settings and encoder construction entirely and are
                    // paired with the key as they are.
                    rawValue
                } else {
                    run {
                        val settingsBuilder: EncodeSettings.Builder = EncodeSettingsImpl.Builder()
                        // The encoder copies the settings of the surrounding update DSL, so each
                        // field is encoded the same way as the rest of the update.
                        settingsBuilder.copyFrom(fieldsDsl)
                        // Created after copyFrom so that the DSL's options are part of the
                        // settings the encoder is built with.
                        val encodeSettings: EncodeSettings =
                            settingsBuilder.buildEncodeSettings()
                        val firebaseEncoder: FirebaseEncoderImpl = FirebaseEncoderImpl(encodeSettings)
                        // Prefer the FieldValue serializer; fall back to one picked from the runtime type.
                        val kSerializer: KSerializer<Any> = kotlin
                            .runCatching(object : Function0<KSerializer<FieldValue>> {
                                override operator fun invoke(): KSerializer<FieldValue> {
                                    // runCatching guards just this lookup. A throw here switches
                                    // to the type-based serializer below, but a throw during
                                    // encodeSerializableValue escapes invoke.
                                    return FieldValue.Companion.serializer()
                                }
                            })
                            .getOrElse({
                                // Sets take the list serializer, so they are written as arrays.
                                when (rawValue) {
                                    is Map<*, *> ->
                                        FirebaseMapSerializer()
                                    is List<*> ->
                                        FirebaseListSerializer()
                                    is Set<*> ->
                                        FirebaseListSerializer()
                                    else ->
                                        rawValue::class.serializer()
                                }
                            }) as KSerializer<Any>
                        // A non-special value is encoded with the FieldValue serializer whenever
                        // that lookup succeeds.
                        firebaseEncoder.encodeSerializableValue(kSerializer, rawValue)
                        firebaseEncoder.value
                    }
                }
            encodedValue
        } else {
            null
        }
        // The key is encoded by the DSL, which pairs it with the value already encoded above.
        return with(fieldsDsl) { key.toEncoded(encodedValue) }
    }
}
