/*
 * Maps a fixed action index to one view model operation, so one class serves many no-argument
 * callbacks. Some indexes toggle state, and some select a tab or a StatsPeriod. Others launch a
 * coroutine in viewModelScope that is not awaited, so invoke returns at once.
 */
package app.health;

import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ScreenActionLambda implements Function0 {
    public final int actionIndex;
    public final BatteryHealthViewModel viewModel;

    /**
     * The view model comes first in the constructor and the index second.
     */
    public ScreenActionLambda(BatteryHealthViewModel batteryHealthViewModel, int i) {
        this.actionIndex = i;
        this.viewModel = batteryHealthViewModel;
    }

    @Override
    public final Object invoke() {
        // Several indexes share a behaviour: 0 and 6 toggle expansion, 5 and 14 toggle details, 1
        // and 7 select tab 1, and 3 and 8 select tab 2.
        switch (this.actionIndex) {
            case 0:
                this.viewModel.toggleExpanded();
                return Unit.INSTANCE;
            case 1:
                this.viewModel.selectTab(1);
                return Unit.INSTANCE;
            case 2:
                // The launched work is not awaited and is cancelled if the view model scope ends
                // first. Index 2 passes 1 to OverlaySurfaceCallback, and index 4 passes 2.
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OverlaySurfaceCallback(this.viewModel, 1, null));
                return Unit.INSTANCE;
            case 3:
                this.viewModel.selectTab(2);
                return Unit.INSTANCE;
            case 4:
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OverlaySurfaceCallback(this.viewModel, 2, null));
                return Unit.INSTANCE;
            case 5:
                this.viewModel.toggleDetails();
                return Unit.INSTANCE;
            case 6:
                this.viewModel.toggleExpanded();
                return Unit.INSTANCE;
            case 7:
                this.viewModel.selectTab(1);
                return Unit.INSTANCE;
            case 8:
                this.viewModel.selectTab(2);
                return Unit.INSTANCE;
            case 9:
                // Indexes 9 through 13 select the StatsPeriod values in declaration order, from
                // TODAY to ALL.
                this.viewModel.setSelectedPeriod(StatsPeriod.TODAY);
                return Unit.INSTANCE;
            case 10:
                this.viewModel.setSelectedPeriod(StatsPeriod.WEEK);
                return Unit.INSTANCE;
            case 11:
                this.viewModel.setSelectedPeriod(StatsPeriod.MONTH);
                return Unit.INSTANCE;
            case 12:
                this.viewModel.setSelectedPeriod(StatsPeriod.YEAR);
                return Unit.INSTANCE;
            case 13:
                this.viewModel.setSelectedPeriod(StatsPeriod.ALL);
                return Unit.INSTANCE;
            case 14:
                this.viewModel.toggleDetails();
                return Unit.INSTANCE;
            case 15:
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SavedLayout(this.viewModel, 7, null));
                return Unit.INSTANCE;
            // Every index outside 0 to 15, including negatives, lands here and launches
            // SavedLayout with 30, whereas index 15 passes 7.
            default:
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SavedLayout(this.viewModel, 30, null));
                return Unit.INSTANCE;
        }
    }
}
