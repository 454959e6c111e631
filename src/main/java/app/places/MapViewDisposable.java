/*
 * Compose dispose hook that pauses and then detaches an osmdroid MapView when its effect leaves
 * composition.
 */
package app.places;

import org.osmdroid.views.MapView;
import androidx.compose.runtime.DisposableEffectResult;

public final class MapViewDisposable implements DisposableEffectResult {
    public final int kind;
    public final MapView mapView;

    public MapViewDisposable(int i, MapView mapView) {
        this.kind = i;
        this.mapView = mapView;
    }

    @Override // DisposableEffectResult
    public final void dispose() {
        // Every kind value takes the same path: onPause first, then onDetach.
        switch (this.kind) {
            case 0:
                MapView mapView = this.mapView;
                mapView.onPause();
                mapView.onDetach();
                return;
            default:
                MapView mapView2 = this.mapView;
                mapView2.onPause();
                mapView2.onDetach();
                return;
        }
    }
}
