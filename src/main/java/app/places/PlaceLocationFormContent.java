package app.places;

import S.d_2;
import S.p_2;

import e0.q_2;

import i3.o_2;

/**
 * Calls MapPreview again with the captured arguments and the composer it receives.
 */
public final class PlaceLocationFormContent implements w3.d_2 {
    public final double latitude;
    public final double longitude;
    public final int zoom;
    public final String label;
    public final w3.d_2 content;
    public final q_2 modifier;
    public final int flags;

    public PlaceLocationFormContent(double d, double d2, int i, String str, w3.d_2 content, q_2 modifier, int i2) {
        this.latitude = d;
        this.longitude = d2;
        this.zoom = i;
        this.label = str;
        this.content = content;
        this.modifier = modifier;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        ((Integer) obj2).getClass();
        // The low bit is set before the d_2.a0 call. Flags 6 become 7.
        int a0 = d_2.a0(this.flags | 1);
        PlacePickerKt.MapPreview(this.latitude, this.longitude, this.zoom, this.label, this.content, this.modifier, composer, a0);
        return o_2.a;
    }
}
