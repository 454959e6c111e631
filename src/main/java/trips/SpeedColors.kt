package trips

import com.solmeto.app.ui.theme.AppColors

/** The colours of a trip's route on the map by speed (the route's segments, ActionDispatcher kind 20). */
object SpeedColors {
    /** The packed colour (a Compose Color's value) of [speedKmh]: green below 30 km/h, the accent below 60, amber below 90, else red. */
    @JvmStatic
    fun colorForSpeed(speedKmh: Double): Long = when {
        speedKmh < 30.0 -> AppColors.successColor
        speedKmh < 60.0 -> AppColors.accent
        speedKmh < 90.0 -> AppColors.warning
        else -> AppColors.danger
    }
}
