/*
 * Three notification settings, each serialized under its lowercase @SerialName string rather than
 * its constant name.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class NotificationMode {
    @SerialName("all")
    ALL,

    @SerialName("selected")
    SELECTED,

    @SerialName("off")
    OFF
}
