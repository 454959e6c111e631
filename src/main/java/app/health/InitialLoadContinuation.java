package app.health;

import androidx.lifecycle.ViewModelKt;

public final class InitialLoadContinuation extends p3.i_2 implements w3.d_2 {
    public final BatteryHealthViewModel viewModel;

    public InitialLoadContinuation(BatteryHealthViewModel viewModel, n3.c_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final n3.c_2 h(Object obj, n3.c_2 continuation) {
        return new InitialLoadContinuation(this.viewModel, continuation);
    }

    /**
     * Runs loadInsights directly. It then starts ActionResult and StartupTaskLambda in the view
     * model scope, so neither outlives the view model.
     */
    @Override
    public final Object k(Object obj) {
        W0.r_2.V(obj);
        BatteryHealthViewModel viewModel = this.viewModel;
        viewModel.loadInsights();
        F3.C_2.v(ViewModelKt.getViewModelScope(viewModel), null, null, new ActionResult(viewModel, null), 3);
        F3.C_2.v(ViewModelKt.getViewModelScope(viewModel), null, null, new StartupTaskLambda(viewModel, null), 3);
        return i3.o_2.a;
    }

    /**
     * Every call goes through h to get a new instance, so repeated calls do not share state.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        InitialLoadContinuation continuation = (InitialLoadContinuation) h((F3.z_2) obj, (n3.c_2) obj2);
        i3.o_2 unit = i3.o_2.a;
        continuation.k(unit);
        return unit;
    }
}
