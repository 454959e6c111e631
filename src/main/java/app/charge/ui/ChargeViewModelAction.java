/*
 * Turns a small integer into one no-argument click action on a ChargeViewModel, so UI code can
 * store the action as a Function0 and remember it per view model. Period and filter kinds call the
 * view model's setters, and kinds 7 to 11 rewrite the view model's state flow with
 * FlagState.copyCharges. Kind 14 launches a coroutine in the view model's scope, while kind 12 and
 * every unlisted kind call cancelDelete. Every branch returns Unit.
 */
package app.charge.ui;

import androidx.lifecycle.ViewModelKt;
import com.solmeto.app.data.local.entity.ChargeEntity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ChargeViewModelAction implements Function0 {
    public final int kind;
    public final ChargeViewModel viewModel;

    /**
     * The kind is fixed at construction; ChargeButtonContent creates kinds 14 and 15.
     */
    public ChargeViewModelAction(ChargeViewModel chargeViewModel, int i) {
        this.kind = i;
        this.viewModel = chargeViewModel;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 and 13 set the stats period, and 4 to 6 set the filter type. Any other
        // kind, including 15, drops the selection as kind 12 does.
        switch (this.kind) {
            case 0: {
                StatsPeriod statsPeriod = StatsPeriod.WEEK;
                this.viewModel.setPeriod(statsPeriod);
                return Unit.INSTANCE;
            }
            case 1: {
                StatsPeriod statsPeriod = StatsPeriod.MONTH;
                this.viewModel.setPeriod(statsPeriod);
                return Unit.INSTANCE;
            }
            case 2: {
                StatsPeriod statsPeriod = StatsPeriod.YEAR;
                this.viewModel.setPeriod(statsPeriod);
                return Unit.INSTANCE;
            }
            case 3: {
                StatsPeriod statsPeriod = StatsPeriod.ALL;
                this.viewModel.setPeriod(statsPeriod);
                return Unit.INSTANCE;
            }
            case 4: {
                ChargeFilterType chargeFilterType = ChargeFilterType.ALL;
                this.viewModel.setFilter(chargeFilterType);
                return Unit.INSTANCE;
            }
            case 5: {
                ChargeFilterType chargeFilterType = ChargeFilterType.AC;
                this.viewModel.setFilter(chargeFilterType);
                return Unit.INSTANCE;
            }
            case 6: {
                ChargeFilterType chargeFilterType = ChargeFilterType.DC;
                this.viewModel.setFilter(chargeFilterType);
                return Unit.INSTANCE;
            }
            case 7: {
                ChargeViewModel chargeViewModel = this.viewModel;
                long currentTimeMillis = System.currentTimeMillis();
                // The entity gets 0 as its first argument, the current time as its second, and
                // that time plus 3,600,000 ms, one hour, as its third. A click at 1,000,000 ms
                // therefore gives 3,601,000 ms. It also carries the strings "AC" and "manual".
                ChargeEntity chargeEntity = new ChargeEntity(0L, currentTimeMillis, Long.valueOf(currentTimeMillis + 3600000), null, null, null, null, null, "AC", null, null, null, null, null, null, null, null, null, null, null, null, 0, null, null, Integer.valueOf(2), "manual");
                // copyCharges receives the new entity in the same argument slot that kind 9 fills
                // with the selected charge. Kind 11 uses the same last argument but passes null in
                // that slot.
                MutableStateFlow mutableStateFlow;
                Object value;
                // Retry until the state update wins the compare-and-set.
                do {
                    mutableStateFlow = chargeViewModel.state;
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, FlagState.copyCharges((FlagState) value, null, chargeEntity, null, 251658239)));
                return Unit.INSTANCE;
            }
            case 8: {
                ChargeViewModel chargeViewModel = this.viewModel;
                MutableStateFlow mutableStateFlow;
                Object value;
                // If another writer changes the state between getValue and compareAndSet, the loop
                // rereads the newer value and rebuilds the copy from it, so that writer's change
                // is not lost.
                do {
                    mutableStateFlow = chargeViewModel.state;
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, FlagState.copyCharges((FlagState) value, null, null, null, 260046847)));
                return Unit.INSTANCE;
            }
            case 9: {
                ChargeViewModel chargeViewModel = this.viewModel;
                MutableStateFlow mutableStateFlow;
                Object value;
                FlagState bounds;
                // The selected charge is read from the same snapshot that compareAndSet checks, so
                // a retry also picks up a newer selection.
                do {
                    mutableStateFlow = chargeViewModel.state;
                    value = mutableStateFlow.getValue();
                    bounds = (FlagState) value;
                } while (!mutableStateFlow.compareAndSet(value, FlagState.copyCharges(bounds, null, bounds.getSelectedCharge(), null, 243269631)));
                return Unit.INSTANCE;
            }
            case 10: {
                ChargeViewModel chargeViewModel = this.viewModel;
                MutableStateFlow mutableStateFlow;
                Object value;
                FlagState bounds;
                // Unlike kind 9, the selected charge goes into the third argument slot of
                // copyCharges, and a different last argument is passed.
                do {
                    mutableStateFlow = chargeViewModel.state;
                    value = mutableStateFlow.getValue();
                    bounds = (FlagState) value;
                } while (!mutableStateFlow.compareAndSet(value, FlagState.copyCharges(bounds, null, null, bounds.getSelectedCharge(), 226492415)));
                return Unit.INSTANCE;
            }
            case 11: {
                ChargeViewModel chargeViewModel = this.viewModel;
                MutableStateFlow mutableStateFlow;
                Object value;
                // Same last argument as kind 7, but with null in the entity slot.
                do {
                    mutableStateFlow = chargeViewModel.state;
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, FlagState.copyCharges((FlagState) value, null, null, null, 251658239)));
                return Unit.INSTANCE;
            }
            case 12:
                this.viewModel.cancelDelete();
                return Unit.INSTANCE;
            case 13: {
                StatsPeriod statsPeriod = StatsPeriod.TODAY;
                this.viewModel.setPeriod(statsPeriod);
                return Unit.INSTANCE;
            }
            case 14: {
                ChargeViewModel chargeViewModel = this.viewModel;
                // Starts a coroutine in viewModelScope with the default start and no extra
                // context, and returns at once without waiting for it. The
                // ChargeViewModelCoroutine is built with the view model and null.
                BuildersKt.launch(ViewModelKt.getViewModelScope(chargeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChargeViewModelCoroutine(chargeViewModel, null));
                return Unit.INSTANCE;
            }
            // Reached by kind 15, which the second ChargeButtonContent button uses, and by any
            // other unlisted value.
            default:
                this.viewModel.cancelDelete();
                return Unit.INSTANCE;
        }
    }
}
