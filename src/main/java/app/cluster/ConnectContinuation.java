/*
 * Holds ProjectionFlow.connect's locals across suspension points, together with the last resumed
 * value and the label recording where connect left off. The locals are untyped, string, integer
 * and flow slots plus three ints.
 */
package app.cluster;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ConnectContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public Integer L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public String L$7;
    public String L$8;
    public Object L$9;
    public ProjectionFlow L$10;
    public int I$0;
    public int I$1;
    public int I$2;
    public Object result;
    public int label;
    public final ProjectionFlow this$0;

    public ConnectContinuation(ProjectionFlow projectionFlow, Continuation continuation) {
        super(continuation);
        this.this$0 = projectionFlow;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets label's top bit, then re-enters connect with null and zeros for its ordinary
        // arguments and this object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.connect(null, 0, 0, this);
    }
}
