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
 * Shows an overlay window with title and text. The result is Boolean true on success and false if
 * it threw.
 */
public final class ShowNotificationJob extends i_2 implements d_2 {
    public final Context context;
    public final String title;
    public final String text;

    public ShowNotificationJob(Context context, String str, String str2, c_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.title = str;
        this.text = str2;
    }

    @Override
    public final c_2 h(Object obj, c_2 continuation) {
        String str = this.title;
        String str2 = this.text;
        return new ShowNotificationJob(this.context, str, str2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the other jobs, this returns k's Boolean instead of Unit.
        return ((ShowNotificationJob) h((z_2) obj, (c_2) obj2)).k(o_2.a);
    }

    @Override
    public final Object k(Object obj) {
        boolean z;
        r_2.V(obj);
        try {
            OverlayWindowKt.showOverlayWindow(this.context, this.title, this.text);
            z = true;
        } catch (Exception e) {
            Log.e("OverlayNotif", "show failed: " + e.getMessage());
            z = false;
        }
        return Boolean.valueOf(z);
    }
}
