/*
 * Carries one submitted feedback entry as a serializable value.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input with any key missing.
 */
@Serializable
data class Feedback(
    val id: String = "",
    val text: String = "",
    val submittedAt: Long = 0,
    val userName: String = "",
    val address: String = "",
    val uid: String = "",
    val appVersion: String = "",
    val imageUrl: String = ""
)
