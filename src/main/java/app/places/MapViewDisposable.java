package app.places;

import S.F_2;

import org.osmdroid.views.MapView;

public final class MapViewDisposable implements F_2 {
    public final int kind;
    public final MapView mapView;

    public MapViewDisposable(int i, MapView mapView) {
        this.kind = i;
        this.mapView = mapView;
    }

    /**
     * Both kinds pause the map and then detach it. kind never changes behaviour.
     */
    @Override // S.F_2
    public final void a() {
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
