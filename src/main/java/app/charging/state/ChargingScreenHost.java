package app.charging.state;

import androidx.lifecycle.LifecycleOwner;

/**
 * Gives callers the charge screen's command registry through getChargeViewModel.
 */
public interface ChargingScreenHost extends LifecycleOwner {
    CommandRegistry getChargeViewModel();
}
