package observers

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.blindspot.OverlayController
import app.widget.WidgetController

/**
 * The settings screens' lifecycle observers (NavigationRunnable kinds 1 and 2 take them off again). Kind 3 (blind
 * spot): the position preview goes away when the screen stops. Kind 2 (main screen): on resume the floating widget is
 * shown again if it is switched on ("floating_widget_enabled"), since the settings may have changed it meanwhile.
 */
class ObserverRemoval(private val kind: Int, private val target: Any?) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (kind == 3) {
            if (event == Lifecycle.Event.ON_STOP) (target as OverlayController).removeOverlay()
        } else if (event == Lifecycle.Event.ON_RESUME) {
            val context = target as Context
            val prefs = context.getSharedPreferences("solmeto_widget", Context.MODE_PRIVATE)
            if (prefs.getBoolean("floating_widget_enabled", false)) WidgetController.setWidgetEnabled(context, true)
        }
    }
}
