/*
 * Builds the FieldAndValue entry for one Float-typed update field named by a String key, evaluated
 * each time the function is invoked. Special values are passed through as they are, null is kept,
 * and other values are encoded with a FirebaseEncoderImpl. The encoder uses settings copied from
 * the DSL at call time. The file-level suppression lets it use the library's internal encoding
 * types. The DSL is the only shared object: it provides the settings and, via with(dsl), the
 * toEncoded extension that pairs the key with the encoded result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

import dev.gitlive.firebase.EncodeSettings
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
 * Wraps one update entry as a no-argument function, so the key and value are encoded only when
 * invoked, using the DSL's encode settings at that moment.
 */
internal class SetDiscussionImageScaleField(
    private val dsl: FieldsAndValuesUpdateDSL, private val key: String, private val value: Any?
) : Function0<FieldAndValue> {
  /**
   * The opt-in allows value::class.serializer(), an internal serialization API that finds a
   * serializer from the runtime class.
   */
  @OptIn(InternalSerializationApi::class)
  override operator fun invoke(): FieldAndValue = with(dsl) { key.toEncoded(run {
      // Values the library treats as special are passed through without encoding
      if (value != null && isSpecialValue(value)) value else run {
          // A fresh builder is made per invoke, so settings from earlier calls are never reused.
          val builder = EncodeSettingsImpl.Builder()
          // Copies the DSL's encode settings, so this value is encoded the same way as the rest of
          // the update.
          builder.copyFrom(dsl)
          // The built settings capture the DSL's options as they are during this invoke.
          val settings = builder.buildEncodeSettings()
          // A local helper on the settings receiver. It encodes one non-null value with the given
          // serializer and returns the encoder's result.
          fun EncodeSettings.encode(serializer: SerializationStrategy<*>, value: Any): Any? {
              // A new encoder for each call keeps results from separate invokes apart.
              val encoder = FirebaseEncoderImpl(this)

              // The unchecked cast lets any value through here; a serializer that does not match
              // the value fails only while encoding.
              @Suppress("UNCHECKED_CAST") val serializationStrategy = serializer as SerializationStrategy<Any>

              // Example: a value of 2.0f is encoded by serializer<Float>() through this encoder.
              encoder.encodeSerializableValue(serializationStrategy, value)
              // The output is read back from the encoder, since the encode call returns nothing.
              return encoder.value
          }
          // A null value stays null and never reaches a serializer.
          if (value == null) null else settings.encode(run {
              try {
                  // Float's serializer is tried first; the runtime-type choice runs only if this
                  // call throws.
                  serializer<Float>()
              } catch (t: Throwable) {
                  // Fallback chosen by runtime type: maps get the map serializer, and both lists
                  // and sets get the list serializer, so a set is written as a list.
                  @Suppress("UNCHECKED_CAST")
                  when(value) {
                      is Map<*,*> -> FirebaseMapSerializer()
                      is List<*> -> FirebaseListSerializer()
                      is Set<*> -> FirebaseListSerializer()
                      else -> value::class.serializer()
                  } as SerializationStrategy<Float>
              }
          } , value)
      }
  }) }
}
