package com.solmeto.app

import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import common.ComposeCallbacks
import java.util.Locale
import model.ConsumptionThresholds
import theme.AppTheme
import ui.AppScreen

/**
 * kind 0 renders AppScreen; any other value renders the localized, themed content.
 */
class MainActivityContent(
    private val activity: MainActivity,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Nothing changed and the composer may skip: keep the previous content.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val settingsRepository = activity.settingsRepository
                    val updateChecker = activity.updateChecker
                    AppScreen.render(settingsRepository, updateChecker, composer, 0)
                }
            }
            else -> {
                // Nothing changed and the composer may skip: keep the previous content.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val initialThresholds = ConsumptionThresholds.DEFAULT
                    // Remembered producer, recreated when the activity changes.
                    composer.startReplaceGroup(-1554688752)
                    val context = activity
                    val activityChanged = composer.changedInstance(context)
                    var producer: Any? = composer.rememberedValue()
                    val empty = Composer.Empty
                    // Rebuilt only when the activity changes or the slot holds the empty sentinel.
                    // Otherwise the same ThresholdCollector is passed to produceState (S.d_2.O) on
                    // every pass.
                    if (activityChanged || producer == empty) {
                        producer = ThresholdCollector(context)
                        composer.updateRememberedValue(producer)
                    }
                    // Closes the group opened by composer.startReplaceGroup above. Every
                    // startReplaceGroup here is paired with one endReplaceGroup(), so keep them
                    // paired when adding steps.
                    composer.endReplaceGroup()
                    val layoutState2 = S.d_2.O(
                        composer,
                        initialThresholds,
                        producer as ThresholdCollector
                    )
                    // Remembered locale preferences.
                    composer.startReplaceGroup(-1554667442)
                    var prefsValue: Any? = composer.rememberedValue()
                    if (prefsValue == empty) {
                        // Mode 0 is Context.MODE_PRIVATE.
                        prefsValue = context.applicationContext.getSharedPreferences("solmeto_locale", 0)
                        composer.updateRememberedValue(prefsValue)
                    }
                    val prefs = prefsValue as SharedPreferences
                    // Remembered language state, seeded from the preferences.
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1554661436)
                    var languageValue: Any? = composer.rememberedValue()
                    if (languageValue == empty) {
                        // A missing "app_language" falls back to "ru". The preference is read only
                        // while the slot is empty, not on every recomposition.
                        val valuePicker = prefs.getString("app_language", null) ?: "ru"
                        languageValue = mutableStateOf(valuePicker, structuralEqualityPolicy())
                        composer.updateRememberedValue(languageValue)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val mutableStateOf = languageValue as MutableState<String>
                    composer.endReplaceGroup()
                    // Remembered preference listener effect, recreated when the activity or preferences change.
                    composer.startReplaceGroup(-1554655494)
                    // The non-short-circuit or makes composer.changedInstance run for both context
                    // and prefs on every pass.
                    val listenerChanged = composer.changedInstance(context) or composer.changedInstance(prefs)
                    var listenerValue: Any? = composer.rememberedValue()
                    if (listenerChanged || listenerValue == empty) {
                        listenerValue = ComposeCallbacks(prefs, context, mutableStateOf, 8)
                        composer.updateRememberedValue(listenerValue)
                    }
                    val sharedPrefListener = listenerValue as ComposeCallbacks
                    composer.endReplaceGroup()
                    S.d_2.d(prefs, sharedPrefListener, composer)
                    val localeTag = mutableStateOf.value
                    // Remembered configuration, rebuilt when the language changes.
                    composer.startReplaceGroup(-1554623916)
                    val localeChanged = composer.changed(localeTag)
                    var configValue: Any? = composer.rememberedValue()
                    if (localeChanged || configValue == empty) {
                        // The current configuration is copied so that only the locale differs and
                        // the resources' own configuration is left unchanged.
                        val localeConfig = Configuration(context.resources.configuration)
                        configValue = localeConfig
                        localeConfig.setLocale(Locale.forLanguageTag(mutableStateOf.value))
                        composer.updateRememberedValue(configValue)
                    }
                    val localeConfig = configValue as Configuration
                    composer.endReplaceGroup()
                    val content = LocalizedAppContent(localeConfig, layoutState2, context)
                    AppTheme.render(a0.g_2.b(-1408945860, content, composer), composer, 6)
                }
            }
        }
    }
}
