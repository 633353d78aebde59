package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/**
 * @property fcmToken messaging token of this installation of the app.
 */
@Serializable
data class UserDevice(
    val fcmToken: String = "",
    val appVersion: String = "",
    val deviceName: String = "",
    val lastSeenTimestamp: String = ""

)
