package app.service;

import android.content.Context;

import com.solmeto.app.service.TrackingService;

import java.io.File;

public final class CleanupCoroutine extends p3.i_2 implements w3.d_2 {
    public Object scope;

    public final TrackingService trackingService;

    public CleanupCoroutine(TrackingService trackingService, n3.c_2 continuation) {
        super(2, continuation);
        this.trackingService = trackingService;
    }

    @Override
    public final n3.c_2 h(Object scope, n3.c_2 continuation) {
        // Each invocation gets a new instance that keeps its scope.
        CleanupCoroutine cleanup = new CleanupCoroutine(this.trackingService, continuation);
        cleanup.scope = scope;
        return cleanup;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((CleanupCoroutine) h((F3.z_2) o, (n3.c_2) o2)).k(i3.o_2.a);
    }

    @Override
    public final Object k(Object o) {
        W0.r_2.V(o);
        F3.z_2 coroutineScope = (F3.z_2) this.scope;
        Context context = this.trackingService;
        // Any Throwable from deleting the "vosk" directory goes to W0.r_2.u instead of
        // propagating, so the coroutine still returns normally.
        try {
            u3.h_2.U(new File(context.getFilesDir(), "vosk"));
        } catch (Throwable e) {
            W0.r_2.u(e);
        }
        return i3.o_2.a;
    }
}
