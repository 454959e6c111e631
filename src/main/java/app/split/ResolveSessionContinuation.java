/*
 * Holds the suspended frame of LayoutResolver.resolveSession, keeping the resolver and
 * SplitSession between suspensions.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResolveSessionContinuation extends ContinuationImpl {
    public LayoutResolver layout;
    public SplitSession session;
    public Object result;
    public int label;
    public final LayoutResolver resolver;

    public ResolveSessionContinuation(LayoutResolver resolver, Continuation completion) {
        super(completion);
        this.resolver = resolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks the resume before resolveSession is re-entered with null and
        // this frame.
        this.label |= Integer.MIN_VALUE;
        return this.resolver.resolveSession(null, this);
    }
}
