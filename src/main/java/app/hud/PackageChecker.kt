package app.hud

import android.content.Context
import app.guidance.GAODE_PACKAGES

/**
 * Whether a navigator the HUD reads is installed (DelegateSupplier kind 4 asks the package manager
 * for each of [packages]).
 */
class PackageChecker(val context: Context) {
    companion object {
        /** The navigators whose guidance the HUD shows (app.guidance). */
        val packages: Set<String> get() = GAODE_PACKAGES
    }
}
