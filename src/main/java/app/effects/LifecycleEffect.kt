package app.effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import app.blindspot.OverlayController
import observers.ObserverRemoval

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
        val observer = ObserverRemoval(if (kind == 14) 3 else 2, target)
        owner.lifecycle.addObserver(observer)
        return object : DisposableEffectResult {
            override fun dispose() {
                owner.lifecycle.removeObserver(observer)
                if (kind == 14) (target as OverlayController).removeOverlay()
            }
        }
    }
}
