package com.belmefen.quaverel.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Widths from this on lay the home screens out wide, as the header banner does. */
internal val wideThreshold = 840.dp

/** The icon box of a home feed row: larger in the wide layout. */
internal fun mainScreenIconSize(wide: Boolean): Dp = if (wide) 56.dp else 40.dp
