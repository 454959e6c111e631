package app.split;

import F3.z_2;
import W0.r_2;
import i3.o_2;
import java.util.List;
import n3.c_2;
import p3.i_2;
import w3.d_2;

// Coroutine body that publishes the given list to the pill view's anchor state.
public final class SetPaneValueJob extends i_2
        implements d_2 {
    public final SplitOverlayController controller;
    public final List values;

    public SetPaneValueJob(SplitOverlayController controller,
                                 List values, c_2 continuation) {
        super(2, continuation);
        this.controller = controller;
        this.values = values;
    }

    @Override
    public final c_2 h(Object obj, c_2 continuation) {
        return new SetPaneValueJob(this.controller, this.values, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 dz;
        dz = o_2.a;
        // Each invocation runs on a new copy from h carrying the same controller and list.
        return ((SetPaneValueJob) this.h((z_2) obj, (c_2) obj2)).k(dz);
    }

    @Override
    public final Object k(Object result) {
        r_2.V(result);
        SplitPillView splitPillView = this.controller.pillView;
        // The pill view is read when the body runs; if there is none yet, the list is not
        // published.
        if (splitPillView != null) {
            // The picker list in SplitPanelContent reads this value back from anchor.
            splitPillView.anchor.setValue((Object) this.values);
            return o_2.a;
        }
        return null;
    }
}
