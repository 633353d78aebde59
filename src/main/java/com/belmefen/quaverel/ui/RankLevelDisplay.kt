/*
 * Maps each RankLevel to its localized title and unlock texts and to two hex color strings, then
 * turns those into Compose colors and a gradient brush. getLevelGradientBrush chains the rest:
 * getLevelGradient pairs getLevelColor's primary with a darker secondary, and String.toColor
 * parses each string.
 */
package com.belmefen.quaverel.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import quaverel.composeapp.generated.resources.Res
import quaverel.composeapp.generated.resources.rank_canyon_legend
import quaverel.composeapp.generated.resources.rank_peak_bagger
import quaverel.composeapp.generated.resources.rank_ridgeline
import quaverel.composeapp.generated.resources.rank_summit
import quaverel.composeapp.generated.resources.rank_switchback
import quaverel.composeapp.generated.resources.rank_trailhead
import quaverel.composeapp.generated.resources.rank_unlocks_ridgeline

import com.belmefen.quaverel.model.RankLevel

import org.jetbrains.compose.resources.StringResource

/** Localized display label for a [RankLevel]. */
fun rankTitleRes(level: RankLevel): StringResource = when (level) {
    // The when has no else, so a new RankLevel stops this from compiling until it gets a title.
    RankLevel.TRAILHEAD -> Res.string.rank_trailhead
    RankLevel.SWITCHBACK -> Res.string.rank_switchback
    RankLevel.RIDGELINE -> Res.string.rank_ridgeline
    RankLevel.SUMMIT -> Res.string.rank_summit
    RankLevel.PEAK_BAGGER -> Res.string.rank_peak_bagger
    RankLevel.CANYON_LEGEND -> Res.string.rank_canyon_legend
}

/**
 * Localized text describing what a rank unlocks, or null if it unlocks nothing.
 * Only Ridgeline currently has one.
 */
fun rankUnlocksRes(level: RankLevel): StringResource? = when (level) {
    // Every other level yields null, so a new level gets no unlock text unless it is listed here.
    RankLevel.RIDGELINE -> Res.string.rank_unlocks_ridgeline
    else -> null
}

fun getLevelColor(level: RankLevel): String {
    return when (level) {
        RankLevel.TRAILHEAD -> "#A8BCA0" // Sage
        RankLevel.SWITCHBACK -> "#D99676" // Terracotta
        RankLevel.RIDGELINE -> "#7B96A8" // Slate
        RankLevel.SUMMIT -> "#F4C430" // Gold
        RankLevel.PEAK_BAGGER -> "#CC7722" // Desert
        RankLevel.CANYON_LEGEND -> "#E35D5B" // Sunset
    }
}

/**
 * Returns (primary, secondary); both must stay in a form toColor can parse, because
 * getLevelGradientBrush passes them straight to it.
 */
fun getLevelGradient(level: RankLevel): Pair<String, String> {
    val primary = getLevelColor(level)
    val secondary = when (level) {
        RankLevel.TRAILHEAD -> "#8A9C82"
        RankLevel.SWITCHBACK -> "#B87D60"
        RankLevel.RIDGELINE -> "#627887"
        RankLevel.SUMMIT -> "#D1A728"
        RankLevel.PEAK_BAGGER -> "#A8621C"
        RankLevel.CANYON_LEGEND -> "#C04E4D"
    }
    return Pair(primary, secondary)
}

/**
 * Drops one leading '#', then reads eight hex digits as AARRGGBB and any other length as RRGGBB
 * with alpha forced to FF, so '#A8BCA0' becomes 0xFFA8BCA0. Text that is not hex makes toLong
 * throw NumberFormatException.
 */
fun String.toColor(): Color {
    val cleanHex = this.removePrefix("#")
    val colorInt = if (cleanHex.length == 8) {
        // AARRGGBB
        cleanHex.toLong(16)
    } else {
        // RRGGBB, fully opaque
        0xFF000000L or cleanHex.toLong(16)
    }
    return Color(colorInt)
}

fun getLevelGradientBrush(level: RankLevel): Brush {
    val (primaryHex, secondaryHex) = getLevelGradient(level)
    // The primary color sits at the top and the secondary at the bottom.
    return Brush.verticalGradient(
        listOf(primaryHex.toColor(), secondaryHex.toColor())
    )
}
