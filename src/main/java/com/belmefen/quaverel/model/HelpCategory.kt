package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

/** Stored by constant name, as the repository writes `category.name`. */
@Serializable
enum class HelpCategory { SERVICE, ITEM }
