/*
 * Replays one MapPreview call. It stores the coordinates, zoom, label, content, modifier and
 * flags, and on invoke calls PlacePickerKt.MapPreview with them and the given Composer.
 */
package app.places;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class PlaceLocationFormContent implements Function2 {
    public final double latitude;
    public final double longitude;
    public final int zoom;
    public final String label;
    public final Function2 content;
    public final Modifier modifier;
    public final int flags;

    public PlaceLocationFormContent(double latitude, double longitude, int zoom, String label, Function2 content, Modifier modifier, int flags) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
        this.label = label;
        this.content = content;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The incoming flags are only cast to Integer, which fails on anything else; their value
        // is ignored, and the stored flags are used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The low bit is set before the updateChangedFlags call. Flags 6 become 7.
        int a0 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        PlacePickerKt.MapPreview(this.latitude, this.longitude, this.zoom, this.label, this.content, this.modifier, composer, a0);
        return Unit.INSTANCE;
    }
}
