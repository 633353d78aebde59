package com.belmefen.quaverel.ui

/**
 * Canyon-inspired level identifier colors.
 */
object CanyonLevelColors {
    /** Sage green */
    const val SAGE_MIST = "#A8BCA0"
    /** Clay/terracotta */
    const val CANYON_CLAY = "#D99676"
    /** Subtle gray-blue */
    const val SLATE_BLUE = "#7B96A8"
    /** Golden yellow */
    const val GOLDEN_HOUR = "#F4C430"
    /** Burnt ochre orange */
    const val BURNT_OCHRE = "#CC7722"
    /** Coral red */
    const val SUNSET_EMBER = "#E35D5B"
}
