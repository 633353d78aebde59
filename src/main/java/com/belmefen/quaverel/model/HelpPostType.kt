package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/** Stored by constant name, as the repository writes `type.name`. */
@Serializable
enum class HelpPostType { OFFERING, REQUEST }
