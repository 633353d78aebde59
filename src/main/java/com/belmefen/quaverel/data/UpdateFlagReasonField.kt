/*
 * Produces the encoded field-and-value pair for one key of a Firestore update when invoked.
 * Special values skip encoding and null is passed through. Other values are encoded with settings
 * copied from the update DSL, trying the String serializer first. The suppression is what lets the
 * internal encoder classes be imported.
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
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer

private class UpdateFlagReasonField(private val dsl: FieldsAndValuesUpdateDSL, private val key: String, private val value: Any?) :
  () -> FieldAndValue {
  override fun invoke() = with(dsl) { key.toEncoded(
    if (value?.let { isSpecialValue(it) } == true) {
      value
    } else {
      val settingsBuilder = EncodeSettingsImpl.Builder()
      // Settings are taken from the DSL each time invoke runs, so a changed DSL configuration
      // shows up in later calls.
      settingsBuilder.copyFrom(dsl)
      val encodeSettings = settingsBuilder.buildEncodeSettings()

      value?.let { value ->
        val encoder = FirebaseEncoderImpl(encodeSettings)
        with(encoder) {
          // firebaseSerializer ignores the value's type unless building the String serializer
          // throws. Only then does it pick one by runtime type.
          encodeSerializableValue(firebaseSerializer(value), value)
        }
        encoder.value
      }
    }
  ) }

  // Uses the static serializer, or picks one from the runtime type if that fails.
  private fun firebaseSerializer(value: Any): SerializationStrategy<Any> = runCatching {
    String.serializer() as SerializationStrategy<Any>
  }.getOrElse {
    // Example: if the fallback is reached with a Set of two strings, it matches the Set branch and
    // is encoded by the list serializer, just like a List would be.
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
