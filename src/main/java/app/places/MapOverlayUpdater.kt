/*
 * Rebuilds an osmdroid map's overlays around one point on each call: a tap listener, an optional
 * radius circle and a centred marker, then it recentres and redraws the map.
 */
package app.places

import android.graphics.Color
import app.split.MapTapListener
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon

class MapOverlayUpdater(
    val latitude: Double,
    val longitude: Double,
    val radiusMeters: Int,
    val tapEnabled: Boolean,
    val onTap: (Double, Double) -> Unit,
) : Function1<MapView, Unit> {
    override fun invoke(mapView: MapView) {
        // Clearing first keeps repeated calls from stacking duplicate listeners, circles and
        // markers.
        mapView.overlays.clear()
        val geo = GeoPoint(latitude, longitude)
        mapView.overlays.add(MapEventsOverlay(MapTapListener(onTap, tapEnabled)))
        // Radius preview as a translucent circle, drawn only for a positive radius.
        if (radiusMeters > 0) {
            val circle = Polygon().apply {
                // pointsAsCircle builds a polygon that approximates a circle of radiusMeters
                // around the point, so a radius of 100 gives a ring 100 m out.
                points = Polygon.pointsAsCircle(geo, radiusMeters.toDouble())
                fillPaint.color = Color.argb(60, 64, 220, 120)
                outlinePaint.color = Color.argb(180, 64, 220, 120)
                outlinePaint.strokeWidth = 3f
                outlinePaint.isAntiAlias = true
            }
            mapView.overlays.add(circle)
        }
        // Marker without a title or info window.
        val marker = Marker(mapView)
        marker.position = geo
        // Bottom-centre anchoring puts the icon's lower tip on the coordinate.
        marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
        marker.setTitle(null)
        marker.infoWindow = null
        mapView.overlays.add(marker)
        mapView.controller.setCenter(geo)
        mapView.invalidate()
    }
}
