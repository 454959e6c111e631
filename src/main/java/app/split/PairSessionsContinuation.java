/*
 * Holds the suspended frame of LayoutResolver.pairSessions, keeping two SplitSession values, a
 * lock and other locals between suspensions.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PairSessionsContinuation extends ContinuationImpl {
    public Object state;
    public SplitSession session;
    public Object value;
    public Object lock;
    public SplitSession pair;
    public int index;
    public Object result;
    public int label;
    public final LayoutResolver resolver;

    public PairSessionsContinuation(LayoutResolver resolver, Continuation completion) {
        super(completion);
        this.resolver = resolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // In this frame label holds the resume state; its sign bit is set before pairSessions is
        // re-entered with null and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.resolver.pairSessions(null, this);
    }
}
