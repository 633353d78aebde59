/*
 * Two priority levels, encoded by their exact constant names.
 */
package com.belmefen.quaverel.model

import kotlinx.serialization.Serializable

@Serializable
enum class Priority { Normal, Urgent }
