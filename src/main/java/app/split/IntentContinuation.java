/*
 * Holds the suspended frame of BatteryHealthState.handleIntent, keeping its Intent and state
 * between suspensions.
 */
package app.split;

import android.content.Intent;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class IntentContinuation extends ContinuationImpl {
    public BatteryHealthState healthState;
    public Intent intent;
    public Object value;
    public int index;
    public final BatteryHealthState state;

    public IntentContinuation(BatteryHealthState healthState, Continuation completion) {
        super(completion);
        this.state = healthState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed outcome goes into value, and the sign bit of index marks the resume before
        // handleIntent is re-entered with nulls and this frame.
        this.value = obj;
        this.index |= Integer.MIN_VALUE;
        return state.handleIntent(null, null, null, this);
    }
}
