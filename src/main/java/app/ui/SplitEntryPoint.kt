package app.ui

import app.hud.HudController
import app.split.SplitController

/** What the settings screens read from the singleton component (EntryPointAccessors.fromApplication). */
interface SplitEntryPoint {
    fun splitPreferences(): SplitController

    fun hudController(): HudController
}
