package app.health;

import androidx.lifecycle.ViewModelKt;

/**
 * One class serves many click handlers. actionIndex chooses the action, so every index used at a
 * construction site must map to the case intended here.
 */
public final class ScreenActionLambda implements w3.a_2 {
    public final int actionIndex;
    public final BatteryHealthViewModel viewModel;

    public ScreenActionLambda(BatteryHealthViewModel batteryHealthViewModel, int i) {
        this.actionIndex = i;
        this.viewModel = batteryHealthViewModel;
    }

    @Override
    public final Object invoke() {
        // Several indexes repeat an action: 0 and 6, 1 and 7, 3 and 8, 5 and 14. Changing one of a
        // pair leaves the other unchanged.
        switch (this.actionIndex) {
            case 0:
                this.viewModel.toggleExpanded();
                return i3.o_2.a;
            case 1:
                this.viewModel.selectTab(1);
                return i3.o_2.a;
            case 2:
                // OverlaySurfaceCallback is bound to the view model scope, which ends when the
                // view model is cleared.
                F3.C_2.v(ViewModelKt.getViewModelScope(this.viewModel), null, null, new OverlaySurfaceCallback(this.viewModel, 1, null), 3);
                return i3.o_2.a;
            case 3:
                this.viewModel.selectTab(2);
                return i3.o_2.a;
            case 4:
                F3.C_2.v(ViewModelKt.getViewModelScope(this.viewModel), null, null, new OverlaySurfaceCallback(this.viewModel, 2, null), 3);
                return i3.o_2.a;
            case 5:
                this.viewModel.toggleDetails();
                return i3.o_2.a;
            case 6:
                this.viewModel.toggleExpanded();
                return i3.o_2.a;
            case 7:
                this.viewModel.selectTab(1);
                return i3.o_2.a;
            case 8:
                this.viewModel.selectTab(2);
                return i3.o_2.a;
            case 9:
                this.viewModel.setSelectedPeriod(StatsPeriod.TODAY);
                return i3.o_2.a;
            case 10:
                this.viewModel.setSelectedPeriod(StatsPeriod.WEEK);
                return i3.o_2.a;
            case 11:
                this.viewModel.setSelectedPeriod(StatsPeriod.MONTH);
                return i3.o_2.a;
            case 12:
                this.viewModel.setSelectedPeriod(StatsPeriod.YEAR);
                return i3.o_2.a;
            case 13:
                this.viewModel.setSelectedPeriod(StatsPeriod.ALL);
                return i3.o_2.a;
            case 14:
                this.viewModel.toggleDetails();
                return i3.o_2.a;
            case 15:
                // Indexes 15 and above both run SavedLayout, with the values 7 and 30
                // respectively.
                F3.C_2.v(ViewModelKt.getViewModelScope(this.viewModel), null, null, new SavedLayout(this.viewModel, 7, null), 3);
                return i3.o_2.a;
            // Every index above 15 lands here.
            default:
                F3.C_2.v(ViewModelKt.getViewModelScope(this.viewModel), null, null, new SavedLayout(this.viewModel, 30, null), 3);
                return i3.o_2.a;
        }
    }
}
