package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/**
 * @property devices the user's devices, keyed by device id.
 */
@Serializable
data class UserDevices(val devices: Map<String, UserDevice> = mapOf())
