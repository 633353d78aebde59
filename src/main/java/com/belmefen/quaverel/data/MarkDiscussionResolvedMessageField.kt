/*
 * Encodes one value for a Firestore field update and pairs it with its key, but only when the
 * object is invoked. The file-wide suppression lets the code reach the library's internal encoder,
 * settings builder and copyFrom. Construction only stores dsl, key and value. invoke picks one of
 * three paths (null, special value or serialized value) and hands the outcome to toEncoded in the
 * DSL's scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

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
 * Deferred builder for one field update: invoking it encodes value under the update DSL's settings
 * and pairs it with key.
 */
internal class MarkDiscussionResolvedMessageField(
  private val dsl: FieldsAndValuesUpdateDSL,
  private val key: String,
  private val value: Any?,
) : Function0<FieldAndValue> {
  /**
   * Each invoke repeats the work. Calling the object twice builds two builders and two encoders
   * and encodes value twice.
   */
  @OptIn(InternalSerializationApi::class)
  override operator fun invoke(): FieldAndValue {
    // encoded is exactly what toEncoded receives: null, the original object, or the output the
    // encoder built.
    val encoded: Any? =
      if (value == null) {
        // A null value never reaches the encoder, so toEncoded gets null for key.
        null
      } else {
        // Special values are handed over unchanged instead of being serialized.
        if (isSpecialValue(value)) {
          value
        } else {
          // The builder and the encoder below are new on every call, so no encoding state carries
          // over between invocations.
          val settings = EncodeSettingsImpl.Builder()
  
          // Copying from dsl keeps this field's encoding consistent with the settings the update
          // DSL is using.
          settings.copyFrom(dsl)
  
          val encoder = FirebaseEncoderImpl(
            settings.buildEncodeSettings()
          )
          // Falls back to a serializer for the runtime class of the value
          val serializer = kotlin.runCatching {
               serializer<String>() as SerializationStrategy<Any>
          }.getOrElse {
               // Reached only if the String serializer lookup throws; a Set is then written as a
               // list.
               when (value) {
                    is Map<*, *> -> FirebaseMapSerializer()
                    is List<*> -> FirebaseListSerializer()
                    is Set<*> -> FirebaseListSerializer()
                    else -> value::class.serializer()
               } as SerializationStrategy<Any>
          }
  
          // For a String value such as "abc", this runs the String serializer picked above and
          // fills the encoder.
          encoder.encodeSerializableValue(serializer, value)
  
          // The encoder collects its output internally, so the result is read only after
          // encodeSerializableValue has run.
          encoder.value
        }
      }
    // toEncoded is called with dsl as receiver. That is why the call sits inside with(dsl), and it
    // yields the FieldAndValue for key.
    return with(dsl) { key.toEncoded(encoded) }
  }
}
