package com.belmefen.quaverel.viewmodel

/** Shared list sizes. */
object CanyonConstants {
    /** Posts the help board shows before the older ones are folded away. */
    const val HELP_BOARD_MIN_ITEMS = 20
}
