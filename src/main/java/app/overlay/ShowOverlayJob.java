package app.overlay;

import F3.z_2;

import W0.r_2;

import android.content.Context;
import android.util.Log;

import i3.o_2;

import n3.c_2;

import p3.i_2;

import w3.d_2;

/**
 * Shows the listening overlay at most once. While a handle is stored in
 * ListeningOverlay.overlayView, a run does nothing.
 */
public final class ShowOverlayJob extends i_2 implements d_2 {
    public final String text;
    public final Context context;

    public ShowOverlayJob(String str, Context context, c_2 continuation) {
        super(2, continuation);
        this.text = str;
        this.context = context;
    }

    @Override
    public final c_2 h(Object obj, c_2 continuation) {
        return new ShowOverlayJob(this.text, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 unit = o_2.a;
        ((ShowOverlayJob) h((z_2) obj, (c_2) obj2)).k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        r_2.V(obj);
        o_2 unit = o_2.a;
        if (ListeningOverlay.overlayView != null) {
            return unit;
        }
        try {
            // partialText is updated even if the launch below then fails.
            ListeningOverlay.partialText.j(this.text);
            ListeningOverlay.overlayView = (OverlayHandle) ListeningOverlay.launchAction.invoke(this.context, this.text);
        } catch (Exception e) {
            Log.e("ListeningOverlay", "show failed: " + e.getMessage());
        }
        return unit;
    }
}
