/*
 * Serializable record of one named account on a community platform, with free text fields and
 * yes-no flags.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from serialized input and then take those defaults.
 */
@Serializable
data class CommunityAccount(
    val propId: String,
    val platform: CommunityPlatform,
    val name: String,
    val note: String = "",
    val joined: String = "",
    val joinedApproximate: Boolean = false,
    val reviewed: Boolean = false,
    val nonResident: Boolean = false,
    val section5GroupOnly: Boolean = false,
)
