package com.belmefen.quaverel.viewmodel

/** The status chips of the manage-dues screen; no filter (null) shows every member. */
enum class DuesStatusFilter { OVERDUE, PAID, NASSOUR, VOLUNTARY_PAID }
