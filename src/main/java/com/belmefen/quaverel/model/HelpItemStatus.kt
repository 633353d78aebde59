/*
 * The SerialName strings are the stored form, and a document holding a string not listed here
 * fails to decode.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Stored as the lowercase SerialName strings, like the other status enums. */
@Serializable
enum class HelpItemStatus {
    @SerialName("active") ACTIVE,
    @SerialName("in_progress") IN_PROGRESS,
    @SerialName("fulfilled") FULFILLED
}
