package app.service

import android.content.Context
import android.os.PowerManager
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The boot power-save grant: when the service starts after a boot it checks whether the app is exempt from battery
 * optimizations (the car may otherwise suspend the tracking) and records the check as an [Event].
 */
class PowerSaveBootGrant(private val context: Context) {
    /** The recorded checks, newest last. */
    val events = MutableStateFlow<List<Event>>(emptyList())

    /** A run has one boot: the cold start and a boot-marked start command may both ask, the first one checks. */
    private val checked = java.util.concurrent.atomic.AtomicBoolean(false)

    suspend fun maybeGrant(fromBoot: Boolean) {
        if (!fromBoot || !checked.compareAndSet(false, true)) return
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        val granted = power?.isIgnoringBatteryOptimizations(context.packageName) == true
        events.value = events.value + Event(System.currentTimeMillis(), "power_save_boot_grant", "boot", 1,
            emptyList(), granted)
    }
}
