/*
 * Builds one field-and-value pair for a Firestore update by encoding value as a list of GroupPost,
 * using encode settings copied from the update DSL. Invoking the instance does all the work, and
 * the file-level suppression lets it reach internal members of the Firebase library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import com.belmefen.quaverel.model.GroupPost
import dev.gitlive.firebase.firestore.FieldsAndValuesUpdateDSL
import dev.gitlive.firebase.firestore.internal.FieldAndValue
import dev.gitlive.firebase.firestore.isSpecialValue
import dev.gitlive.firebase.internal.EncodeSettingsImpl
import dev.gitlive.firebase.internal.FirebaseEncoderImpl
import dev.gitlive.firebase.internal.FirebaseListSerializer
import dev.gitlive.firebase.internal.FirebaseMapSerializer
import dev.gitlive.firebase.internal.buildEncodeSettings
import dev.gitlive.firebase.internal.copyFrom
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer
import kotlinx.serialization.builtins.ListSerializer

/** Encodes a list of group posts for a Firestore field update; special values pass through unchanged. */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
internal class GroupPostReplyLikesField(private val dsl: FieldsAndValuesUpdateDSL, private val key: String, private val value: Any?) :
    () -> FieldAndValue {
    override fun invoke(): FieldAndValue {
        // Null skips both encoding branches and ends as null, and a value that isSpecialValue
        // accepts is handed on untouched.
        val encoded = if (value != null && isSpecialValue(value)) {
            value
        } else if (value != null) {
            val builder = EncodeSettingsImpl.Builder().apply {
                // The encoder takes the settings held by dsl rather than defaults.
                copyFrom(dsl)
            }
            val encodeSettings = builder.buildEncodeSettings()

            val encoder = FirebaseEncoderImpl(encodeSettings)

            @Suppress("UNCHECKED_CAST")
            val serializer = try {
                // Only building this serializer is guarded, so a value that is not a list of
                // GroupPost fails later in encodeSerializableValue, not in this catch.
                ListSerializer(GroupPost.serializer()) as SerializationStrategy<Any>
            } catch (e : Throwable) {
                // Resolve a serializer from the runtime type instead
                when (value) {
                    is Map<*, *> -> FirebaseMapSerializer()
                    is List<*> -> FirebaseListSerializer()
                    is Set<*> -> FirebaseListSerializer()
                    else -> value::class.serializer()
                } as SerializationStrategy<Any>
            }

            encoder.encodeSerializableValue(serializer, value)
            encoder.value
        } else {
            null
        }

        // The key is paired with the encoded result inside dsl's scope, where toEncoded is
        // available.
        return with(dsl) { key.toEncoded(encoded) }
    }
}
