package app.voice

import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import com.solmeto.app.data.local.dao.logWarning

/**
 * The listening orb's drag handler: a drag by (dx, dy) moves the orb window, and its label window follows [gap] px
 * below it. The same body stands as kind 2 of app.ui.actions.OverlayLambda (R8's lambda group), which does not compile
 * yet; once it does, this class can become a typealias of it.
 */
class OrbDragHandler(
    private val gap: Int,
    private val orbView: ComposeView,
    private val labelView: ComposeView,
    private val orbParams: WindowManager.LayoutParams,
    private val labelParams: WindowManager.LayoutParams,
    private val windowManager: WindowManager,
) : (Any?, Any?) -> Any? {
    override fun invoke(dx: Any?, dy: Any?): Any? {
        orbParams.x += (dx as Number).toInt()
        orbParams.y += (dy as Number).toInt()
        // The label takes its place from the orb, so an earlier mismatch is reset on every drag.
        labelParams.x = orbParams.x
        labelParams.y = orbParams.y + gap
        try {
            windowManager.updateViewLayout(orbView, orbParams)
            windowManager.updateViewLayout(labelView, labelParams)
        } catch (e: Exception) {
            // A view no longer attached: logged, and the handler keeps running.
            logWarning("drag updateViewLayout failed: ", e.message, "ListeningOverlay")
        }
        return Unit
    }
}
