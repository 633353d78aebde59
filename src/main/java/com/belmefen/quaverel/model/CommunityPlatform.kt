/*
 * Lists the platforms an account can belong to, serialized by constant name.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

@Serializable
enum class CommunityPlatform { Facebook, NextDoor }
