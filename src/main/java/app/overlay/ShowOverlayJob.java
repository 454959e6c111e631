/*
 * Coroutine body that shows the listening overlay at most once at a time. It keeps the overlay's
 * handle in the static ListeningOverlay.overlayView, so later calls do nothing while that handle
 * is set. The text goes into ListeningOverlay.partialText before launchAction builds the view.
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

public final class ShowOverlayJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String text;
    public final Context context;

    public ShowOverlayJob(String str, Context context, Continuation continuation) {
        super(2, continuation);
        this.text = str;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowOverlayJob(this.text, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        ((ShowOverlayJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Unit unit = Unit.INSTANCE;
        // A non-null overlayView means an overlay is already up; returning here prevents a second
        // window.
        if (ListeningOverlay.overlayView != null) {
            return unit;
        }
        try {
            // partialText is set before launchAction runs. If launchAction throws, the text stays
            // set but overlayView stays null, so the next call tries again.
            ListeningOverlay.partialText.setValue(this.text);
            ListeningOverlay.overlayView = (OverlayHandle) ListeningOverlay.launchAction.invoke(this.context, this.text);
        } catch (Exception e) {
            Log.e("ListeningOverlay", "show failed: " + e.getMessage());
        }
        return unit;
    }
}
