package com.solmeto.app.cluster

import android.accessibilityservice.AccessibilityService
import android.view.KeyEvent
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.cluster.CaptureDecision
import app.cluster.CaptureResult
import app.cluster.ConsumedKeyCodes
import app.cluster.ToggleDecision
import com.solmeto.app.SingletonCImpl
import com.solmeto.app.SolmeToApp
import com.solmeto.app.clusterSessionProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The accessibility service that sees the steering-wheel keys. While a settings screen listens
 * ([isListening]), the next key released is captured into [resultFlow]: assignable unless the
 * system keeps it ([ConsumedKeyCodes]); an assignable key ends the listening.
 */
class SteeringWheelKeyService : AccessibilityService() {

    override fun onServiceConnected() {
        instance = this
        isRunning = true
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        isRunning = false
        super.onDestroy()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) { if (event?.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) app.widget.ForegroundApps.foregroundPackageFlow.value = event.packageName?.toString() }

    override fun onInterrupt() {}

    /** The active window's root node (read by the navigation-state readers). */
    fun rootNode(): AccessibilityNodeInfo? = rootInActiveWindow

    /** True consumes the key. */
    public override fun onKeyEvent(event: KeyEvent): Boolean {
        val decision = decideCapture(isListening, event.keyCode, event.action)
        if (decision == null && (app.voice.PushToTalk.onKey(this, event.keyCode, event.action) || handOn(event.keyCode, event.action))) return true
        if (decision == CaptureDecision.CAPTURE || decision == CaptureDecision.REJECT) {
            val assignable = decision == CaptureDecision.CAPTURE
            if (assignable) isListening = false
            resultFlow.value = CaptureResult(event.keyCode, assignable)
        }
        return decision == CaptureDecision.CAPTURE || decision == CaptureDecision.CONSUME
    }

    /** Where the cluster's trigger key toggles the projection. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * A code an enabled rule listens to ([app.network.AutomationEngine.steeringKeys]) is consumed and
     * its release fires the rules; else the cluster's trigger key goes to [app.cluster.ClusterSession]
     * (consumed while mirroring is on, its release toggles the projection). True consumes the key.
     */
    private fun handOn(keyCode: Int, action: Int): Boolean {
        val app = applicationContext as? SolmeToApp ?: return false
        val engine = app.automationRuleEngine
        if (keyCode in engine.steeringKeys.value) {
            if (action == KeyEvent.ACTION_UP) engine.onSteeringKey(keyCode)
            return true
        }
        val session = SingletonCImpl.clusterSessionProvider(app.generatedComponent() as SingletonCImpl).get()
        val down = action == KeyEvent.ACTION_DOWN
        if (session.triggerDecision(keyCode, down) == ToggleDecision.PASS_THROUGH) return false
        scope.launch { session.onTriggerKey(keyCode, down) }
        return true
    }

    companion object {
        @Volatile @JvmStatic var instance: SteeringWheelKeyService? = null
        @Volatile @JvmStatic var isRunning = false
        /** Set by the settings screen while it waits for a key to assign. */
        @Volatile @JvmStatic var isListening = false
        @JvmStatic val resultFlow = MutableStateFlow<CaptureResult?>(null)

        /**
         * Not listening: null (the key goes on). Listening: the press is consumed and the release
         * decides: a key the system keeps is reported unassignable and passed on (REJECT), any
         * other is captured.
         */
        fun decideCapture(listening: Boolean, keyCode: Int, action: Int): CaptureDecision? = when {
            !listening -> null
            keyCode in ConsumedKeyCodes.keyCodes -> if (action == KeyEvent.ACTION_UP) CaptureDecision.REJECT else null
            action == KeyEvent.ACTION_UP -> CaptureDecision.CAPTURE
            else -> CaptureDecision.CONSUME
        }
    }
}
