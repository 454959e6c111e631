package app.split;

import F3.z_2;
import W0.r_2;
import i3.o_2;
import n3.c_2;
import p3.i_2;
import w3.d_2;

// Coroutine body that calls updatePillSize(false) on the controller's pill view, if any.
public final class DismissPaneJob extends i_2
        implements d_2 {
    public final SplitOverlayController controller;

    public DismissPaneJob(SplitOverlayController controller, c_2 continuation) {
        super(2, continuation);
        this.controller = controller;
    }

    @Override
    public final c_2 h(Object obj, c_2 continuation) {
        return new DismissPaneJob(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 dz;
        dz = o_2.a;
        // Runs on a fresh copy from h; the controller is the only captured state.
        return ((DismissPaneJob) this.h((z_2) obj, (c_2) obj2)).k(dz);
    }

    @Override
    public final Object k(Object result) {
        r_2.V(result);
        SplitPillView splitPillView = this.controller.pillView;
        // The pill view is read when the body runs, so one created after scheduling is still
        // found.
        if (splitPillView != null) {
            splitPillView.updatePillSize(false);
            return o_2.a;
        }
        return null;
    }
}
