/*
 * Serves as the continuation object for BatteryHealthViewModel.computeHealth. invokeSuspend
 * records the resumed result, flags label and calls computeHealth again with this same object, so
 * that the method can pick up from the state held here.
 */
package app.health;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoadPageContinuation extends ContinuationImpl {
    public int label;
    public final BatteryHealthViewModel outerViewModel;
    public List pages;
    public Object result;
    public BatteryHealthViewModel viewModel;

    public LoadPageContinuation(BatteryHealthViewModel batteryHealthViewModel, Continuation continuation) {
        super(continuation);
        this.outerViewModel = batteryHealthViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return BatteryHealthViewModel.computeHealth(this.outerViewModel, this);
    }
}
