package app.split

import app.settings.MiscUtils
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.GeoPoint

/**
 * With correctOffset set, taps pass through the inverse of MiscUtils.wgs84ToGcj02 before
 * reaching the callback.
 */
internal class MapTapListener(private val callback: (Double, Double) -> Unit, private val correctOffset: Boolean) : MapEventsReceiver {
    override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
        val coor = if (correctOffset) {
            val latitude = p.latitude
            val longitude = p.longitude
            // Points outside the offset area pass through unchanged.
            if (!MiscUtils.isInsideChinaBounds(latitude, longitude)) {
                latitude to longitude
            } else {
                // Undo the offset by mirroring the forward conversion around the tapped point.
                MiscUtils.wgs84ToGcj02(latitude, longitude).let { (lat, lng) -> latitude * 2 - lat to longitude * 2 - lng }
            }
        } else p.latitude to p.longitude
        callback(coor.first, coor.second)
        // True marks the tap as handled.
        return true
    }

    /**
     * Long presses are left unhandled.
     */
    override fun longPressHelper(p: GeoPoint): Boolean = false
}
