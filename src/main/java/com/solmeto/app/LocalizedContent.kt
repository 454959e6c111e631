package com.solmeto.app

import android.content.res.Configuration
import android.view.ContextThemeWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import model.ConsumptionThresholds
import model.LocalConsumptionThresholds

/**
 * MainActivity's screen in the chosen language: the configuration with that locale and a context
 * wrapping the activity with it (string resources follow), the consumption thresholds, and the main
 * screen (MainActivityContent kind 0).
 */
@Composable
fun LocalizedContent(config: Configuration, thresholds: ConsumptionThresholds, activity: MainActivity) {
    val context = remember(config) { ContextThemeWrapper(activity, 0).apply { applyOverrideConfiguration(config) } }
    CompositionLocalProvider(
        LocalConfiguration provides config,
        LocalContext provides context,
        LocalConsumptionThresholds provides thresholds,
    ) {
        MainActivityContent(activity, 0).invoke(currentComposer, 0)
    }
}
