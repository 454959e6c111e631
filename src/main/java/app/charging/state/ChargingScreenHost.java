package app.charging.state;

import androidx.lifecycle.LifecycleOwner;

/**
 * Gives callers the charge screen's view model through getChargeViewModel.
 */
public interface ChargingScreenHost extends LifecycleOwner {
    app.charge.ui.ChargeViewModel getChargeViewModel();
}
