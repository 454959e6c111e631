package app.health;

/**
 * Keeps the state of a suspended refreshBatteryState call so the call can continue later.
 */
public final class ViewModelSuspendContinuation extends p3.c_2 {
    public int label;
    public final BatteryHealthViewModel outerViewModel;
    public Object result;
    public BatteryHealthViewModel viewModel;

    public ViewModelSuspendContinuation(BatteryHealthViewModel batteryHealthViewModel, p3.c_2 continuation) {
        super(continuation);
        this.outerViewModel = batteryHealthViewModel;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // marks the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        // Passes this same object back, so the state saved in label and result is reused.
        return BatteryHealthViewModel.refreshBatteryState(this.outerViewModel, this);
    }
}
