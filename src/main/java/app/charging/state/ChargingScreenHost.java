package app.charging.state;

import androidx.lifecycle.v_2;

/**
 * Gives callers the charge screen's command registry through getChargeViewModel.
 */
public interface ChargingScreenHost extends v_2 {
    CommandRegistry getChargeViewModel();
}
