package com.belmefen.quaverel.viewmodel

/** The text on one line (whitespace runs folded to a space), cut to 120 characters, for feed rows. */
internal fun String.toPreview(): String = replace(Regex("\\s+"), " ").trim().take(120)
