/*
 * Sets or clears the light appearance of the status bar or the navigation bar on a platform
 * WindowInsetsController, with one static helper for each bar and direction.
 */
package app.insets;

import android.view.WindowInsetsController;

/** The light-bar appearance calls {@link InsetsControllerApi30} makes on the platform's insets controller. */
final class InsetsAppearance {
    private InsetsAppearance() {
    }

    /**
     * The flag is passed as both value and mask, so only that bar's light bit changes and the
     * other appearance bits stay as they were; passing 0 with the same mask clears it.
     */
    static void setStatusLight(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    static void clearStatusLight(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    static void setNavigationLight(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    static void clearNavigationLight(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
