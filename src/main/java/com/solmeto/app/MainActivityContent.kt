package com.solmeto.app

import android.content.SharedPreferences
import android.content.res.Configuration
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
) : Function2<S.p_2, Int, Unit> {
    override fun invoke(composer: S.p_2, changed: Int) {
        when (kind) {
            0 -> {
                // Nothing changed and the composer may skip: keep the previous content.
                if ((changed and 3) == 2 && composer.D()) {
                    composer.R()
                } else {
                    val settingsRepository = activity.settingsRepository
                    val updateChecker = activity.updateChecker
                    AppScreen.render(settingsRepository, updateChecker, composer, 0)
                }
            }
            else -> {
                // Nothing changed and the composer may skip: keep the previous content.
                if ((changed and 3) == 2 && composer.D()) {
                    composer.R()
                } else {
                    val initialThresholds = ConsumptionThresholds.DEFAULT
                    // Remembered producer, recreated when the activity changes.
                    composer.X(-1554688752)
                    val context = activity
                    val activityChanged = composer.i(context)
                    var producer: Any? = composer.M()
                    val empty = S.l_2.a
                    // Rebuilt only when the activity changes or the slot holds the empty sentinel.
                    // Otherwise the same ThresholdCollector is passed to S.d_2.O on every pass.
                    if (activityChanged || producer == empty) {
                        producer = ThresholdCollector(context)
                        composer.h0(producer)
                    }
                    // Closes the group opened by composer.X above. Every X here is paired with one
                    // q(false), so keep them paired when adding steps.
                    composer.q(false)
                    val layoutState2 = S.d_2.O(
                        composer,
                        initialThresholds,
                        producer as ThresholdCollector
                    )
                    // Remembered locale preferences.
                    composer.X(-1554667442)
                    var prefsValue: Any? = composer.M()
                    if (prefsValue == empty) {
                        // Mode 0 is Context.MODE_PRIVATE.
                        prefsValue = context.applicationContext.getSharedPreferences("solmeto_locale", 0)
                        composer.h0(prefsValue)
                    }
                    val prefs = prefsValue as SharedPreferences
                    // Remembered language state, seeded from the preferences.
                    var languageValue: Any? = C.u_2.c(-1554661436, composer, false)
                    if (languageValue == empty) {
                        // A missing "app_language" falls back to "ru". The preference is read only
                        // while the slot is empty, not on every recomposition.
                        val valuePicker = prefs.getString("app_language", null) ?: "ru"
                        languageValue = S.d_2.N(valuePicker, S.T_2.k)
                        composer.h0(languageValue)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val mutableStateOf = languageValue as S.Z_2<String>
                    composer.q(false)
                    // Remembered preference listener effect, recreated when the activity or preferences change.
                    composer.X(-1554655494)
                    // The non-short-circuit or makes composer.i run for both context and prefs on
                    // every pass.
                    val listenerChanged = composer.i(context) or composer.i(prefs)
                    var listenerValue: Any? = composer.M()
                    if (listenerChanged || listenerValue == empty) {
                        listenerValue = ComposeCallbacks(prefs, context, mutableStateOf, 8)
                        composer.h0(listenerValue)
                    }
                    val sharedPrefListener = listenerValue as ComposeCallbacks
                    composer.q(false)
                    S.d_2.d(prefs, sharedPrefListener, composer)
                    val localeTag = mutableStateOf.value
                    // Remembered configuration, rebuilt when the language changes.
                    composer.X(-1554623916)
                    val localeChanged = composer.g(localeTag)
                    var configValue: Any? = composer.M()
                    if (localeChanged || configValue == empty) {
                        // The current configuration is copied so that only the locale differs and
                        // the resources' own configuration is left unchanged.
                        val localeConfig = Configuration(context.resources.configuration)
                        configValue = localeConfig
                        localeConfig.setLocale(Locale.forLanguageTag(mutableStateOf.value))
                        composer.h0(configValue)
                    }
                    val localeConfig = configValue as Configuration
                    composer.q(false)
                    val content = LocalizedAppContent(localeConfig, layoutState2, context)
                    AppTheme.render(a0.g_2.b(-1408945860, content, composer), composer, 6)
                }
            }
        }
    }
}
