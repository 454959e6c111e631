package app.split;

import F3.z_2;
import W0.r_2;
import i3.o_2;
import n3.c_2;
import p3.i_2;
import w3.d_2;

// Coroutine body: on an OK result, clears the pending claim and shows the picker.
public final class ClearFocusJob extends i_2
        implements d_2 {
    public final ReplaceResult state;
    public final SplitOverlayController controller;

    public ClearFocusJob(ReplaceResult state, SplitOverlayController controller,
                              c_2 continuation) {
        super(2, continuation);
        this.state = state;
        this.controller = controller;
    }

    @Override
    public final c_2 h(Object obj, c_2 continuation) {
        return new ClearFocusJob(this.state, this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unit is returned whatever the body does; the body runs on a new copy made by h.
        o_2 dz;
        dz = o_2.a;
        ((ClearFocusJob) this.h((z_2) obj, (c_2) obj2)).k(dz);
        return dz;
    }

    @Override
    public final Object k(Object result) {
        r_2.V(result);
        // Any result other than OK leaves the pending claim untouched and does not show the
        // picker.
        if (this.state == ReplaceResult.OK) {
            // Cleared before showPicker, so the picker opens with no pending claim.
            this.controller.claimedPackages.pending = null;
            this.controller.showPicker();
        }
        return o_2.a;
    }
}
