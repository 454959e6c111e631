package app.split

import android.content.Context
import android.content.SharedPreferences

/**
 * The split screen's settings (the "split" preferences): whether split mode is on (and starts by
 * itself), and the pair last shown, which a restart brings back.
 */
class SplitPreferences(context: Context) : SplitController {
    val prefs: SharedPreferences = context.getSharedPreferences("split", 0)

    fun isEnabled(): Boolean = prefs.getBoolean(KEY_ENABLED, false)

    fun isAutoEnabled(): Boolean = prefs.getBoolean(KEY_AUTO, false)

    /** Split mode may start a session (the feature switch). */
    fun isFeatureEnabled(): Boolean = isEnabled()

    override fun isActive(): Boolean = prefs.getBoolean(KEY_VISIBLE, false)

    override fun isSplit(): Boolean = isEnabled()

    /** The pair last shown, or null. */
    override fun getState(): SplitPair? {
        val narrow = prefs.getString(KEY_NARROW, null) ?: return null
        val wide = prefs.getString(KEY_WIDE, null) ?: return null
        val side = runCatching { SplitSide.valueOf(prefs.getString(KEY_SIDE, null) ?: "") }.getOrNull() ?: return null
        return SplitPair(narrow, wide, side)
    }

    fun getPair(): SplitPair? = state

    override fun setEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply()
    }

    /** Split mode on or off. */
    fun setListener(enabled: Boolean) = setEnabled(enabled)

    override fun setVisible(visible: Boolean) {
        prefs.edit().putBoolean(KEY_VISIBLE, visible).apply()
    }

    /** Keeps [listener] as the pair to show (and to restore after a restart). */
    override fun setListener(listener: SplitPair) {
        prefs.edit().putString(KEY_NARROW, listener.narrowPkg).putString(KEY_WIDE, listener.widePkg)
            .putString(KEY_SIDE, listener.narrowSide.name).apply()
    }

    fun onPairStarted(pair: SplitPair) {
        setListener(pair)
        setVisible(true)
    }

    fun onPairChanged(pair: SplitPair) = setListener(pair)

    fun updatePair(pair: SplitPair) = setListener(pair)

    fun saveLastSplit(pair: SplitPair) = setListener(pair)

    override fun clear() {
        prefs.edit().remove(KEY_NARROW).remove(KEY_WIDE).remove(KEY_SIDE).putBoolean(KEY_VISIBLE, false).apply()
    }

    private companion object {
        const val KEY_ENABLED = "split_enabled"
        const val KEY_AUTO = "split_auto"
        const val KEY_VISIBLE = "split_visible"
        const val KEY_NARROW = "split_narrow_pkg"
        const val KEY_WIDE = "split_wide_pkg"
        const val KEY_SIDE = "split_narrow_side"
    }
}
