package app.places

import app.settings.MiscUtils
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.GeoPoint

/**
 * A tap on the place map hands its coordinates to [onTap]. On the "amap" tiles ([gcj02] true) the map
 * shows GCJ-02 positions (MapPreview shifts the point with MiscUtils.wgs84ToGcj02), so a tap is shifted
 * back to WGS-84 (two steps of the inverse, well under a metre).
 */
class MapTapListener(val onTap: (Double, Double) -> Unit, val gcj02: Boolean) : MapEventsReceiver {

    override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
        var lat = p.latitude
        var lon = p.longitude
        if (gcj02) {
            repeat(2) {
                val shifted = MiscUtils.wgs84ToGcj02(lat, lon)
                lat += p.latitude - shifted.first
                lon += p.longitude - shifted.second
            }
        }
        onTap(lat, lon)
        return true
    }

    override fun longPressHelper(p: GeoPoint): Boolean = false
}
