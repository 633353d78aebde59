/*
 * Serializable record pairing a lookup key with a uid string.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

@Serializable
data class UserLookupEntry(
    val key: String,
    val uid: String
)
