package app.places;

import F3.z_2;

import S.Z_2;

import W0.r_2;

import com.solmeto.app.data.local.entity.PlaceEntity;

import i3.g_2;
import i3.o_2;

import java.util.Arrays;

import n3.c_2;

import p3.i_2;

import w3.d_2;

/**
 * Fills the latitude and longitude fields from location when creating a new place.
 */
public final class CoordinateFormatJob extends i_2 implements d_2 {
    public final PlaceEntity place;
    public final g_2 location;
    public final Z_2 latField;
    public final Z_2 lonField;

    public CoordinateFormatJob(PlaceEntity placeEntity, g_2 pair, Z_2 mutableState, Z_2 mutableState2, c_2 continuation) {
        super(2, continuation);
        this.place = placeEntity;
        this.location = pair;
        this.latField = mutableState;
        this.lonField = mutableState2;
    }

    @Override
    public final c_2 h(Object obj, c_2 continuation) {
        return new CoordinateFormatJob(this.place, this.location, this.latField, this.lonField, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 unit = o_2.a;
        ((CoordinateFormatJob) h((z_2) obj, (c_2) obj2)).k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        r_2.V(obj);
        // Runs only with no place and both fields still empty, so it never overwrites typed input
        // or an existing place's coordinates.
        if (this.place == null && ((String) this.latField.getValue()).length() == 0 && ((String) this.lonField.getValue()).length() == 0) {
            g_2 pair = this.location;
            // With no location, both fields stay empty.
            if (pair != null) {
                // "%.6f" uses six decimals, so 52.52 becomes "52.520000". String.format uses the
                // default locale, so the decimal separator can be a comma.
                this.latField.setValue(String.format("%.6f", Arrays.copyOf(new Object[]{pair.f}, 1)));
                this.lonField.setValue(String.format("%.6f", Arrays.copyOf(new Object[]{pair.g}, 1)));
            }
        }
        return o_2.a;
    }
}
