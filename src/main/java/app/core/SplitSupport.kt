package app.core

import android.content.SharedPreferences
import app.split.FreeformVerdictStore
import app.split.SplitController
import app.split.SplitPair

// The split-screen and freeform classes as the settings screens import them (app.core).

/** The split preferences ("split" file) = [app.split.SplitPreferences]. */
typealias SplitPreferences = app.split.SplitPreferences

/** The pane an app picker is open for (WIDE / NARROW) = [app.split.SplitPane]. */
typealias SplitPane = app.split.SplitPane

/** The wide pane's app of a stored pair. */
val SplitPair.widePackage: String get() = widePkg

/** The narrow pane's app of a stored pair. */
val SplitPair.narrowPackage: String get() = narrowPkg

/** Whether split screen is switched on (the entry point hands the preferences out as [SplitController]). */
fun SplitController.isEnabled(): Boolean = isSplit()

/**
 * Whether freeform windows can be used: not while [FreeformVerdictStore] holds the "unsupported" verdict latched
 * after a reboot. [bootCount] gives the current boot count (-1 when unknown).
 */
class FreeformSupport(private val prefs: SharedPreferences, private val bootCount: () -> Any?) {
    fun isAvailable(): Boolean = !FreeformVerdictStore(prefs) { (bootCount() as? Number)?.toInt() ?: -1 }.isUnsupported()
}

/** Reads Android system properties (android.os.SystemProperties, hidden API); null when unset or unreadable. */
object BuildProps {
    @JvmField
    val reader: (String) -> String? = { key ->
        runCatching {
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String?
        }.getOrNull()?.takeIf { it.isNotEmpty() }
    }
}
