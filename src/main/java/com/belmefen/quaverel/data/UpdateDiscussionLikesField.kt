/*
 * Builds one encoded field-and-value pair for a Firestore update, and does the work only when the
 * object is invoked as a function. Special values pass through unchanged and null stays null. Any
 * other value goes through the library encoder with the DSL's settings, using the FieldValue
 * serializer or a runtime-type choice. The suppression lets the file reach the library's internal
 * types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belmefen.quaverel.data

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
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer

private class UpdateDiscussionLikesField(private val dsl: FieldsAndValuesUpdateDSL, private val key: String, private val value: Any?) :
  () -> FieldAndValue {
  override fun invoke() = with(dsl) { key.toEncoded(
    if (value?.let { isSpecialValue(it) } == true) {
      value
    } else {
      val settingsBuilder = EncodeSettingsImpl.Builder()
      // Copying from the DSL makes this encoding follow the settings the update was configured
      // with, not a fresh builder's defaults.
      settingsBuilder.copyFrom(dsl)
      val encodeSettings = settingsBuilder.buildEncodeSettings()

      value?.let { value ->
        val encoder = FirebaseEncoderImpl(encodeSettings)
        with(encoder) {
          encodeSerializableValue(firebaseSerializer(value), value)
        }
        encoder.value
      }
    }
  ) }

  // Uses the static serializer, or picks one from the runtime type if that fails.
  private fun firebaseSerializer(value: Any): SerializationStrategy<Any> = runCatching {
    FieldValue.serializer() as SerializationStrategy<Any>
  }.getOrElse {
    // Maps get the map serializer, and Lists and Sets both get the list serializer, so a Set is
    // written as a list. Any other class falls back to a serializer looked up from its own type.
    when (value) {
      is Map<*, *> -> FirebaseMapSerializer()
      is List<*>   -> FirebaseListSerializer()
      is Set<*>    -> FirebaseListSerializer()
      else         -> value::class.serializer()
    }
      .let {
        @Suppress("UNCHECKED_CAST")
        return@getOrElse it as SerializationStrategy<Any>
      }
  }
}
