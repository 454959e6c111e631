/*
 * Observes both threshold settings as flows and pushes their latest pair into the produced state,
 * so the value updates whenever either setting changes.
 */
package com.solmeto.app

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import model.ConsumptionThresholds

/**
 * Feeds the good and bad consumption thresholds from the settings into the produced state.
 */
class ThresholdCollector(private val activity: MainActivity) : suspend (ProduceStateScope<ConsumptionThresholds>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<ConsumptionThresholds>) {
        val settingsDao = activity.settingsRepository.settingsDao
        // A missing or non-numeric setting falls back to a default: "abc" becomes 0.0 here, and
        // 10.0 for the bad threshold.
        val goodFlow = settingsDao.observe("consumption_good_threshold")
            .map { it?.toDoubleOrNull() ?: 0.0 }
        val badFlow = settingsDao.observe("consumption_bad_threshold")
            .map { it?.toDoubleOrNull() ?: 10.0 }

        // combine emits only after both flows have produced a value, then again on each later
        // change of either.
        combine(goodFlow, badFlow) { good, bad -> ConsumptionThresholds(good, bad) }
            .collect { scope.value = it }
    }
}
