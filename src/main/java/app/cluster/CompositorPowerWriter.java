/*
 * Suspend lambda that records in the cluster_projection preferences that the compositor is powered
 * on. It commits synchronously and returns the commit's Boolean result.
 */
package app.cluster;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CompositorPowerWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public CompositorPowerWriter(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per launch keeps the same Context but gets its own coroutine state.
        return new CompositorPowerWriter(this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CompositorPowerWriter) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows a failed resumption before anything is written.
        kotlin.ResultKt.throwOnFailure($result);
        // Mode 0 is Context.MODE_PRIVATE; this lambda only ever writes true, and nothing in it
        // resets the flag to false.
        return this.context.getSharedPreferences("cluster_projection", 0)
            .edit()
            .putBoolean("compositor_powered_on", true)
            .commit();
    }
}
