package app.ui

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display

/** What the cluster-projection settings show about the displays. */
object ClusterSupport {
    /** Whether a display besides the main one (the instrument cluster) is attached. */
    @JvmStatic
    fun displayState(context: Context): Boolean {
        val manager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        return manager.displays.any { it.displayId != Display.DEFAULT_DISPLAY }
    }
}
