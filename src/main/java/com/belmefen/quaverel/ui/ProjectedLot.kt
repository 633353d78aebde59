package com.belmefen.quaverel.ui

import androidx.compose.ui.geometry.Offset

import com.belmefen.quaverel.model.Lot

// A lot together with its polygon rings, projected for drawing.
internal data class ProjectedLot(
    val lot: Lot,
    // Each ring is a vertex list in projected coordinates.
    val rings: List<List<Offset>>,
)
