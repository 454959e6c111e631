/*
 * Holds the suspended frame of BatteryHealthState.updateState, which is re-entered with three
 * nulls and this frame after the sign bit of state is set.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StateContinuation extends ContinuationImpl {
    public BatteryHealthState healthState;
    public Object result;
    public int state;
    /**
     * The BatteryHealthState whose updateState owns this frame; healthState is a separate, mutable
     * slot.
     */
    public final BatteryHealthState owner;

    public StateContinuation(BatteryHealthState healthState, Continuation completion) {
        super(completion);
        this.owner = healthState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        state |= Integer.MIN_VALUE;
        return owner.updateState(null, null, null, this);
    }
}
