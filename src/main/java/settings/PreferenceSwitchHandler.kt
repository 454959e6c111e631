package settings

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

/**
 * A settings switch's change (kind 0: the blind-spot card's glow switch, "bsd_glow" in the
 * "blind_spot" file, which BlindSpotController reads for the window's pulse): the state follows
 * and the choice is stored.
 */
class PreferenceSwitchHandler(
    private val prefs: SharedPreferences,
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        state.value = checked
        prefs.edit().putBoolean("bsd_glow", checked).apply()
    }
}
