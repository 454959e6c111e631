package com.solmeto.app.settings

/** One row of the manual range table (range method "manual"): the range in km the car makes at a state of charge. */
data class ManualRangeEntry(val socPercent: Int, val rangeKm: Int)

/** The manual range table before the user fills it in: empty. */
fun defaultEntries(): List<ManualRangeEntry> = emptyList()
