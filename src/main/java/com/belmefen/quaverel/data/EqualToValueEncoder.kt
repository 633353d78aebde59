/*
 * Turns a filter value into the form a Firestore equality filter expects, as a function object the
 * caller invokes when needed. The file-level suppression lets it reach the library's internal
 * encoder, settings builder and serializers. On invoke, a special value passes through unchanged,
 * null stays null, and any other value is encoded with settings copied from the given
 * FilterBuilder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.firestore.FilterBuilder
import dev.gitlive.firebase.firestore.isSpecialValue
import dev.gitlive.firebase.internal.FirebaseEncoderImpl
import dev.gitlive.firebase.internal.FirebaseListSerializer
import dev.gitlive.firebase.internal.FirebaseMapSerializer
import dev.gitlive.firebase.internal.EncodeSettingsImpl
import dev.gitlive.firebase.internal.buildEncodeSettings
import dev.gitlive.firebase.internal.copyFrom
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

private class EqualToValueEncoder(
    private val filterValue: Any?,
    private val builder: FilterBuilder,
) : () -> Any? {
    override operator fun invoke(): Any? {
        // Values that isSpecialValue accepts skip both the settings and serialization and are
        // returned as they are.
        if (filterValue != null && isSpecialValue(filterValue)) return filterValue

        // Copying from the builder makes encoding follow the same settings as the filter being
        // built.
        val encodeSettings = EncodeSettingsImpl.Builder()
            .apply { copyFrom(builder) }
            .buildEncodeSettings()

        return when (filterValue) {
            // No encoder is created for a null filter value.
            null -> null
            else -> FirebaseEncoderImpl(encodeSettings).apply {
                @Suppress("UNCHECKED_CAST")
                val serializer = runCatching {
                    serializer<String>() as KSerializer<Any>
                }.getOrElse {
                    // Only reached if the lookup above throws: maps and lists use the Firebase
                    // collection serializers, sets share the list serializer, and anything else
                    // uses its own class serializer.
                    when (filterValue) {
                        is Map<*, *>  -> FirebaseMapSerializer() as KSerializer<Any>
                        is List<*>    -> FirebaseListSerializer() as KSerializer<Any>
                        is Set<*>     -> FirebaseListSerializer() as KSerializer<Any>
                        else          -> filterValue::class.serializer() as KSerializer<Any>
                    }
                }
                // After encoding, the encoder's value property holds the result returned below.
                encodeSerializableValue(serializer, filterValue)
            }.value
        }
    }
}
