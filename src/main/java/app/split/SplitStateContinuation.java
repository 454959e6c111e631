/*
 * Holds the suspended frame of BatteryHealthState.awaitState, keeping its state between
 * suspensions.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SplitStateContinuation extends ContinuationImpl {
    public BatteryHealthState healthState;
    public Object result;
    public int state;
    public final BatteryHealthState state2;

    public SplitStateContinuation(BatteryHealthState healthState, Continuation completion) {
        super(completion);
        this.state2 = healthState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Here state is the int resume label whose sign bit is set, while state2 is the
        // BatteryHealthState that is re-entered.
        state |= Integer.MIN_VALUE;
        return state2.awaitState(null, this);
    }
}
