package app.cluster

import android.content.Context
import app.ipc2.HelperBootstrap
import app.ipc2.HelperClient2

/**
 * The cluster projection session the assistant and the action dispatcher hold (switch id 58): the
 * app context with the helper client and bootstrap the projection runs through. Shows and hides
 * the projection, and turns the trigger key into a toggle while mirroring is on.
 */
class ClusterSession(val context: Context, val helper: HelperClient2, val bootstrap: HelperBootstrap) {
    /** Projects the target app onto the cluster; true when it is shown. */
    suspend fun show(): Boolean {
        setProjectionMode(ProjectionMode.FULLSCREEN, "show", context, helper, bootstrap)
        return ClusterProjection.mode == ProjectionMode.FULLSCREEN
    }

    suspend fun hide(): Boolean = AppServiceLocator.hide(context, helper)

    /**
     * The trigger key (trigger_keycode, 351 unless set) while mirroring is on: its press is
     * consumed, its release toggles the projection. Other keys, or mirroring off, pass through.
     */
    fun triggerDecision(keyCode: Int, down: Boolean): ToggleDecision {
        val prefs = ClusterProjection.prefs(context)
        if (!prefs.getBoolean("mirror_enabled", false) || keyCode != prefs.getInt("trigger_keycode", 351)) {
            return ToggleDecision.PASS_THROUGH
        }
        return if (down) ToggleDecision.CONSUME else ToggleDecision.CONSUME_AND_TOGGLE
    }

    suspend fun onTriggerKey(keyCode: Int, down: Boolean): ToggleDecision {
        val decision = triggerDecision(keyCode, down)
        if (decision == ToggleDecision.CONSUME_AND_TOGGLE) {
            if (ClusterProjection.mode == ProjectionMode.OFF) show() else hide()
        }
        return decision
    }

    /** A cluster setting changed (mirror_enabled, the frame, target_package, the transport). */
    suspend fun settingChanged(key: String) = ClusterProjection.readPref(key, context, helper, bootstrap)
}
