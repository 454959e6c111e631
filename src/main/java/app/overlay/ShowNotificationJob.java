/*
 * Coroutine body that shows an overlay window with a title and text and reports whether that
 * worked. create() copies the captured context and strings into a fresh instance bound to the new
 * continuation. invoke() runs that copy at once, so each launch starts from its own state. The
 * body has no suspension point.
 */
package app.overlay;

import kotlin.ResultKt;

import android.content.Context;
import android.util.Log;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class ShowNotificationJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final String title;
    public final String text;

    public ShowNotificationJob(Context context, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.title = str;
        this.text = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.title;
        String str2 = this.text;
        return new ShowNotificationJob(this.context, str, str2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the other jobs, this returns invokeSuspend's Boolean instead of Unit.
        return ((ShowNotificationJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z;
        // Rethrows if the value it resumes with is a failure result.
        ResultKt.throwOnFailure(obj);
        // Any Exception from showOverlayWindow is caught and logged, so the caller gets false
        // instead of a failed coroutine; Errors still propagate.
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
