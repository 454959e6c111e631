/*
 * Suspend lambda that deletes the three saved UI7 frame entries from the frame's preferences in
 * one synchronous commit, then returns the Boolean the commit reports.
 */
package app.cluster;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearFrameStateWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ClusterFrameUi7 frame;

    public ClearFrameStateWriter(ClusterFrameUi7 frame, Continuation continuation) {
        super(2, continuation);
        this.frame = frame;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a new instance bound to the same frame, so separate runs never share
        // coroutine state.
        return new ClearFrameStateWriter(this.frame, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearFrameStateWriter) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed resumption is rethrown here, before any preference is touched.
        kotlin.ResultKt.throwOnFailure($result);
        // The three removals go through one editor, so they are applied together; commit() blocks
        // until written, and its success flag becomes the coroutine's result.
        return this.frame.prefs
            .edit()
            .remove("ui7_frame_saved_center")
            .remove("ui7_frame_saved_left")
            .remove("ui7_frame_saved_menu")
            .commit();
    }
}
