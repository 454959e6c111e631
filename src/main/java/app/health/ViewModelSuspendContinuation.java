/*
 * Serves as the continuation object for BatteryHealthViewModel.refreshBatteryState. invokeSuspend
 * records the resumed result, flags label and calls refreshBatteryState again with this object, so
 * that it can resume from the state held here.
 */
package app.health;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ViewModelSuspendContinuation extends ContinuationImpl {
    public int label;
    public final BatteryHealthViewModel outerViewModel;
    public Object result;
    public BatteryHealthViewModel viewModel;

    public ViewModelSuspendContinuation(BatteryHealthViewModel batteryHealthViewModel, Continuation continuation) {
        super(continuation);
        this.outerViewModel = batteryHealthViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return BatteryHealthViewModel.refreshBatteryState(this.outerViewModel, this);
    }
}
