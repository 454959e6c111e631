/*
 * Holds a session count with its summed energy and cost totals.
 */
package com.solmeto.app.data.local.dao

data class ChargeSummary(
    val sessionCount: Int,
    val totalKwh: Double,
    val totalCost: Double
)
