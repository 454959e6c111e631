/*
 * Dispatches on kind: kinds 0 and 2 take a DisposableEffectScope, resume the map view and return a
 * MapViewDisposable built with 0 or 1, and any other kind takes a Context and returns the same map
 * view.
 */
package app.places

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import org.osmdroid.views.MapView

class MapViewCallback(
    val kind: Int,
    val mapView: MapView,
) : Function1<Any, Any> {
    override fun invoke(arg: Any): Any {
        return when (kind) {
            0 -> { arg as DisposableEffectScope; mapView.onResume(); MapViewDisposable(0, mapView) }
            1 -> { arg as Context; mapView }
            2 -> { arg as DisposableEffectScope; mapView.onResume(); MapViewDisposable(1, mapView) }
            else -> { arg as Context; mapView }
        }
    }
}
