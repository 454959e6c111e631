/*
 * Fills an empty location state from the last fix the platform location service has cached, asking
 * GPS before network, so the first provider with a fix wins.
 */
package app.places

import android.content.Context
import android.location.LocationManager
import androidx.compose.runtime.MutableState
fun loadLastKnownLocation(
    locationState: MutableState<Pair<Double, Double>?>,
    context: Context,
) {
    if (locationState.value != null) return
    val manager = context.getSystemService("location") as LocationManager
    val providers = listOf(
        LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER
    )
    for (provider in providers) {
        try {
            // A null fix or a SecurityException moves on to the next provider; if no provider
            // answers, the state stays null.
            val loc = manager.getLastKnownLocation(provider) ?: continue
            val value = Pair(loc.latitude, loc.longitude)
            locationState.value = value
            return
        } catch (e: SecurityException) {
            // No permission for this provider; try the next one.
        }
    }
}
