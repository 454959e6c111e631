/*
 * Saves forEachCluster's loop state across a suspension so iteration continues from the same
 * element. This covers the source collection, its live iterator, a string, a second collection and
 * an int.
 */
package app.cluster;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ForEachContinuation extends ContinuationImpl {
    public ProjectionFlow L$0;
    public Collection L$1;
    public Iterator L$2;
    public ProjectionFlow L$3;
    public String L$4;
    public Collection L$5;
    public int I$0;
    public Object result;
    public int label;
    public final ProjectionFlow this$0;

    public ForEachContinuation(ProjectionFlow forEachClusterInternal, Continuation continuation) {
        super(continuation);
        this.this$0 = forEachClusterInternal;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Marks label's top bit and re-enters forEachCluster with this continuation as its only
        // argument.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.forEachCluster(this);
    }
}
