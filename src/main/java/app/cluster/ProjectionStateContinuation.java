/*
 * Continuation for ClusterFrameUi7.joinCluster. While joinCluster is suspended it keeps the helper
 * client, the entry point, a Mutex, a frame reference, a boxed Integer and two untyped locals,
 * plus result and label.
 */
package app.cluster;

import app.ipc2.HelperClient2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;

public final class ProjectionStateContinuation extends ContinuationImpl {
    public Object L$0;
    public HelperClient2 L$1;
    public EntryPoint L$2;
    public Mutex L$3;
    public ClusterFrameUi7 L$4;
    public Object L$5;
    public Integer L$6;
    public Object result;
    public int label;
    public final ClusterFrameUi7 this$0;

    public ProjectionStateContinuation(ClusterFrameUi7 joinClusterWithProbe, Continuation continuation) {
        super(continuation);
        this.this$0 = joinClusterWithProbe;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets label's top bit and re-enters joinCluster with two nulls and this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.joinCluster(null, null, this);
    }
}
