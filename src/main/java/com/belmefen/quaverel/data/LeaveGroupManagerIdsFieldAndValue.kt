/*
 * Produces one key/value entry for a Firestore update DSL, with encoding done only in invoke. The
 * constructor just stores the receiver, key and value. On invoke, null stays null and a special
 * sentinel such as a FieldValue passes through. Other values are encoded with FieldValue's
 * serializer by a fresh encoder whose settings are copied from the receiver. The runtime-type
 * fallback applies only if that lookup fails. The suppression on the file lets it reach the
 * library's internal encoding members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.firestore.FieldValue
import dev.gitlive.firebase.firestore.FieldsAndValuesUpdateDSL
import dev.gitlive.firebase.firestore.internal.FieldAndValue
import dev.gitlive.firebase.firestore.isSpecialValue
import dev.gitlive.firebase.internal.FirebaseEncoderImpl
import dev.gitlive.firebase.internal.FirebaseListSerializer
import dev.gitlive.firebase.internal.FirebaseMapSerializer
import dev.gitlive.firebase.internal.EncodeSettingsImpl
import dev.gitlive.firebase.internal.buildEncodeSettings
import dev.gitlive.firebase.internal.copyFrom
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer

/**
 * Encodes a single field key-value pair being modified in an update.
 *
 * @param key the field key.
 * @param value the new field value.
 */
internal class LeaveGroupManagerIdsFieldAndValue : () -> FieldAndValue {
    /**
     * DSL whose settings are copied into the encoder and whose toEncoded creates the returned
     * entry.
     */
    private val receiver: FieldsAndValuesUpdateDSL

    /**
     * Field path, handed to toEncoded unchanged.
     */
    private val key: String

    /**
     * Value as supplied: null, a special sentinel, or something to be encoded.
     */
    private val value: Any?

    public constructor(receiver: FieldsAndValuesUpdateDSL, key: String, value: Any?) {
        // Nothing is encoded here; all work waits for invoke, so every call re-encodes the stored
        // value.
        this.receiver = receiver
        this.key = key
        this.value = value
    }

    /**
     * Special values such as FieldValue sentinels pass through unencoded, and a null value stays
     * null because the let block is skipped. Everything else is serialized before being paired
     * with the key.
     */
    public override operator fun invoke(): FieldAndValue = with(receiver) { key.toEncoded(
        if(value != null && isSpecialValue(value)) value
        else value?.let { current ->
            val settings = EncodeSettingsImpl.Builder().apply { copyFrom(receiver) }.buildEncodeSettings()
            // Settings are copied from the receiver, so this field is encoded with the same
            // options as the rest of the update.
            val encoder = FirebaseEncoderImpl(settings)

            // The serializer is looked up from the declared type, FieldValue. A lookup failure is
            // caught so encoding can fall back to the runtime type.
            val result = runCatching {
                // If this lookup succeeds, result.getOrThrow() below returns it and the
                // runtime-type branch never runs.
                serializer<FieldValue>()
            }
            // In the fallback, a Set is written with the list serializer, so it is stored as an
            // array.
            val serializer =
                result.exceptionOrNull()?.let {
                    // fall back to a serializer chosen from the runtime type of the value
                    when (current) {
                        is Map<*, *> -> FirebaseMapSerializer()
                        is List<*> -> FirebaseListSerializer()
                        is Set<*> -> FirebaseListSerializer()
                        else -> current::class.serializer()
                    } as SerializationStrategy<Any>
                } ?: result.getOrThrow()

            // Example: a Map value reaching the fallback is written with FirebaseMapSerializer.
            // The unchecked cast means a value the chosen serializer cannot handle throws inside
            // this call, and the exception reaches the caller.
            encoder.encodeSerializableValue(serializer as SerializationStrategy<Any>, current)
            // This holds the encoded form that is sent to the store, not the original object.
            encoder.value
        }
    ) }
}
