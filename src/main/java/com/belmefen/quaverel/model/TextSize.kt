package com.belmefen.quaverel.model

/**
 * User-selectable text size preference.
 */
enum class TextSize {
    /**
     * Listed smallest to largest, so ordinal and compareTo follow size.
     */
    Small,
    Medium,
    Large
}
