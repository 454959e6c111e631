package app.charge.ui;

import androidx.lifecycle.S_2;
import com.solmeto.app.data.local.entity.ChargeEntity;

/**
 * A single no-argument action class serves many buttons, and the kind chosen at construction fixes
 * the effect.
 */
public final class ChargeViewModelAction implements w3.a_2 {
    public final int kind;
    public final ChargeViewModel viewModel;

    public ChargeViewModelAction(ChargeViewModel chargeViewModel, int i) {
        this.kind = i;
        this.viewModel = chargeViewModel;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 and 13 set the stats period, and 4 to 6 set the filter type. Any other
        // kind, including 15, clears the selection as kind 12 does.
        switch (this.kind) {
            case 0: {
                StatsPeriod statsPeriod = StatsPeriod.WEEK;
                this.viewModel.setPeriod(statsPeriod);
                return i3.o_2.a;
            }
            case 1: {
                StatsPeriod statsPeriod = StatsPeriod.MONTH;
                this.viewModel.setPeriod(statsPeriod);
                return i3.o_2.a;
            }
            case 2: {
                StatsPeriod statsPeriod = StatsPeriod.YEAR;
                this.viewModel.setPeriod(statsPeriod);
                return i3.o_2.a;
            }
            case 3: {
                StatsPeriod statsPeriod = StatsPeriod.ALL;
                this.viewModel.setPeriod(statsPeriod);
                return i3.o_2.a;
            }
            case 4: {
                ChargeFilterType chargeFilterType = ChargeFilterType.ALL;
                this.viewModel.setFilterType(chargeFilterType);
                return i3.o_2.a;
            }
            case 5: {
                ChargeFilterType chargeFilterType = ChargeFilterType.AC;
                this.viewModel.setFilterType(chargeFilterType);
                return i3.o_2.a;
            }
            case 6: {
                ChargeFilterType chargeFilterType = ChargeFilterType.DC;
                this.viewModel.setFilterType(chargeFilterType);
                return i3.o_2.a;
            }
            case 7: {
                ChargeViewModel chargeViewModel = this.viewModel;
                long currentTimeMillis = System.currentTimeMillis();
                // Draft charge for manual entry: start is now, end is one hour later (now +
                // 3600000 ms), type "AC", source "manual".
                ChargeEntity chargeEntity = new ChargeEntity(0L, currentTimeMillis, Long.valueOf(currentTimeMillis + 3600000), null, null, null, null, null, "AC", null, null, null, null, null, null, null, null, null, null, null, null, 0, null, null, Integer.valueOf(2), "manual", 16776952, null);
                I3.Y_2 mutableStateFlow;
                Object value;
                // Retry until the state update wins the compare-and-set.
                do {
                    // A fresh value is read on every pass, so a retry never writes a copy of stale
                    // state.
                    mutableStateFlow = chargeViewModel.state;
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.i(value, OverlayBounds.copy$default((OverlayBounds) value, null, null, null, null, null, null, null, false, false, false, false, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, null, null, null, null, null, null, null, chargeEntity, null, 0.0d, 0.0d, 251658239)));
                return i3.o_2.a;
            }
            // Same retry loop as kind 7. It passes null where kind 7 passes the draft charge.
            case 8: {
                ChargeViewModel chargeViewModel = this.viewModel;
                I3.Y_2 mutableStateFlow;
                Object value;
                do {
                    mutableStateFlow = chargeViewModel.state;
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.i(value, OverlayBounds.copy$default((OverlayBounds) value, null, null, null, null, null, null, null, false, false, false, false, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, null, null, null, null, null, null, null, null, null, 0.0d, 0.0d, 260046847)));
                return i3.o_2.a;
            }
            // Copies the current selectedCharge into the slot that kind 7 fills with the draft.
            case 9: {
                ChargeViewModel chargeViewModel = this.viewModel;
                I3.Y_2 mutableStateFlow;
                Object value;
                OverlayBounds bounds;
                do {
                    mutableStateFlow = chargeViewModel.state;
                    value = mutableStateFlow.getValue();
                    bounds = (OverlayBounds) value;
                } while (!mutableStateFlow.i(value, OverlayBounds.copy$default(bounds, null, null, null, null, null, null, null, false, false, false, false, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, null, null, null, null, null, null, null, bounds.selectedCharge, null, 0.0d, 0.0d, 243269631)));
                return i3.o_2.a;
            }
            // Copies selectedCharge one slot later instead, the slot that kind 9 passes as null.
            case 10: {
                ChargeViewModel chargeViewModel = this.viewModel;
                I3.Y_2 mutableStateFlow;
                Object value;
                OverlayBounds bounds;
                do {
                    mutableStateFlow = chargeViewModel.state;
                    value = mutableStateFlow.getValue();
                    bounds = (OverlayBounds) value;
                } while (!mutableStateFlow.i(value, OverlayBounds.copy$default(bounds, null, null, null, null, null, null, null, false, false, false, false, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, null, null, null, null, null, null, null, null, bounds.selectedCharge, 0.0d, 0.0d, 226492415)));
                return i3.o_2.a;
            }
            // Passes null in both charge slots, with the same last argument as kind 7.
            case 11: {
                ChargeViewModel chargeViewModel = this.viewModel;
                I3.Y_2 mutableStateFlow;
                Object value;
                do {
                    mutableStateFlow = chargeViewModel.state;
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.i(value, OverlayBounds.copy$default((OverlayBounds) value, null, null, null, null, null, null, null, false, false, false, false, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, null, null, null, null, null, null, null, null, null, 0.0d, 0.0d, 251658239)));
                return i3.o_2.a;
            }
            case 12:
                this.viewModel.clearSelection();
                return i3.o_2.a;
            case 13: {
                StatsPeriod statsPeriod = StatsPeriod.TODAY;
                this.viewModel.setPeriod(statsPeriod);
                return i3.o_2.a;
            }
            case 14: {
                ChargeViewModel chargeViewModel = this.viewModel;
                // Kind 14's work runs in a ChargeViewModelCoroutine that is built fresh on each
                // invoke.
                F3.C_2.v(S_2.i(chargeViewModel), null, null, new ChargeViewModelCoroutine(chargeViewModel, null), 3);
                return i3.o_2.a;
            }
            default:
                this.viewModel.clearSelection();
                return i3.o_2.a;
        }
    }
}
