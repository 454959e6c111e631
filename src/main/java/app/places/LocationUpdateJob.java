package app.places;

import F3.z_2;

import S.Z_2;

import W0.r_2;

import android.location.Location;

import i3.g_2;
import i3.o_2;

import n3.c_2;

import p3.i_2;

import w3.d_2;

/**
 * Copies the current Location from source into target as a g_2 holding latitude, then longitude.
 */
public final class LocationUpdateJob extends i_2 implements d_2 {
    public final Z_2 source;
    public final Z_2 target;

    public LocationUpdateJob(Z_2 mutableState, Z_2 mutableState2, c_2 continuation) {
        super(2, continuation);
        this.source = mutableState;
        this.target = mutableState2;
    }

    @Override
    public final c_2 h(Object obj, c_2 continuation) {
        return new LocationUpdateJob(this.source, this.target, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 unit = o_2.a;
        ((LocationUpdateJob) h((z_2) obj, (c_2) obj2)).k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        r_2.V(obj);
        Location location = (Location) this.source.getValue();
        // A null location leaves target unchanged, so any earlier pair stays.
        if (location != null) {
            this.target.setValue(new g_2(new Double(location.getLatitude()), new Double(location.getLongitude())));
        }
        return o_2.a;
    }
}
