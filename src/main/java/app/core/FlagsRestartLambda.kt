/*
 * Two restart callbacks that re-run a settings composable with the Composer they are given. Each
 * rebuilds the changed flags from the stored value with the lowest bit set, then calls the
 * section. The file-level suppression lets them call Compose's updateChangedFlags, which the
 * runtime does not make public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.settings.AboutSection
import app.settings.BlindSpotSettings
import app.settings.ClusterProjectionSettings
import app.settings.FloatingWidgetSettings
import app.settings.SplitScreenSettings

/** Re-runs one of the settings sections that take no arguments; [kind] picks it (6..10, as their callers pass). */
class FlagsRestartLambda(private val changed: Int, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        val flags = updateChangedFlags(changed or 1)
        // Any kind other than 6 to 9 runs BlindSpotSettings, so 10 and any unexpected value end up
        // there.
        when (kind) {
            6 -> FloatingWidgetSettings(flags, composer)
            7 -> SplitScreenSettings(flags, composer)
            8 -> AboutSection(flags, composer)
            9 -> ClusterProjectionSettings(flags, composer)
            else -> BlindSpotSettings(flags, composer)
        }
    }
}

/** Re-runs LanguagePicker(value, onSelect) (kind 9, its only caller). */
class ValueRestartLambda(
    private val changed: Int,
    private val kind: Int,
    private val value: Any?,
    private val callback: Function1<Any?, Any?>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // value is cast to String, so a non-string value throws ClassCastException here.
        app.settings.LanguagePicker(value as String, callback, composer, updateChangedFlags(changed or 1))
    }
}
