package com.belmefen.quaverel.model

enum class RankLevel(val minPoints: Int) {
    /**
     * Zero points must map here; forPoints throws if no entry qualifies, so negative points fail.
     */
    TRAILHEAD(0),
    SWITCHBACK(25),
    RIDGELINE(75),
    SUMMIT(150),
    /**
     * For example, 320 points reaches PEAK_BAGGER, since CANYON_LEGEND needs 500.
     */
    PEAK_BAGGER(300),
    CANYON_LEGEND(500);

    companion object {
        // Entries are declared in ascending order, so the last match is the highest rank reached.
        fun forPoints(points: Int): RankLevel = entries
            .last { points >= it.minPoints }
    }
}
