package app.effects

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.blindspot.OverlayController
import app.widget.WidgetController

/**
 * The settings screens' lifecycle effects (DisposableEffect(owner) bodies): an observer on [owner]'s lifecycle,
 * removed when the effect leaves. Kind 14 (blind spot): the position preview goes away when the screen stops and
 * when the effect leaves. Kind 15 (main screen): on resume the floating widget is shown again if it is switched on
 * ("floating_widget_enabled"), since the settings may have changed it meanwhile.
 */
class LifecycleEffect(private val owner: LifecycleOwner, private val kind: Int, private val target: Any?) :
    (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        scope as DisposableEffectScope
        val observer = LifecycleEventObserver { _, event ->
            if (kind == 14) {
                if (event == Lifecycle.Event.ON_STOP) (target as OverlayController).removeOverlay()
            } else if (event == Lifecycle.Event.ON_RESUME) {
                val context = target as Context
                val prefs = context.getSharedPreferences("solmeto_widget", Context.MODE_PRIVATE)
                if (prefs.getBoolean("floating_widget_enabled", false)) WidgetController.setWidgetEnabled(context, true)
            }
        }
        owner.lifecycle.addObserver(observer)
        return object : DisposableEffectResult {
            override fun dispose() {
                owner.lifecycle.removeObserver(observer)
                if (kind == 14) (target as OverlayController).removeOverlay()
            }
        }
    }
}
