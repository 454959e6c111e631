package com.solmeto.app.split

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.split.SplitSessionManager
import com.solmeto.app.insets.SplitState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * Hilt injects sessionManager inside super.onCreate, so it is usable from onCreate onward.
 */
@AndroidEntryPoint
class SplitStageActivity : Hilt_SplitStageActivity() {

    @Inject lateinit var sessionManager: SplitSessionManager

    private var stopped = false
    /**
     * Stays at -1 until onCreate or onNewIntent copies the current generation.
     */
    private var lastGeneration = -1

    /**
     * Back presses are ignored, so this stage cannot be closed with the back button.
     */
    override fun onBackPressed() {
        // swallow back
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        instance = this
        lastGeneration = generation

        setContent {
            SplitRootLayout()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A newer instance may already have replaced this one. Only clear the field if it still
        // points here.
        if (instance === this) instance = null
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // A reused activity adopts the new generation, so the next onResume releases the waiter.
        lastGeneration = generation
    }

    override fun onResume() {
        super.onResume()
        // Same launch generation: release whoever waits for this stage
        if (lastGeneration == generation) {
            // pendingStage may be null. Completing an already completed deferred has no effect.
            pendingStage?.complete(Unit)
        }
        val wasStopped = stopped
        val stateFlow = sessionManager.readOnlyState
        val currentValue = stateFlow.value
        val isSplitSessionRunning = currentValue is SplitState
        // The flag is reset before launching, so a resume with no onStop before it does not start
        // the job again.
        stopped = false

        // Resumed after onStop while a split session is active
        if (wasStopped && isSplitSessionRunning) {
            // lifecycleScope cancels this job when the activity is destroyed.
            lifecycleScope.launch {
                runSessionJob(this@SplitStageActivity)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    companion object {
        @Volatile
        var instance: SplitStageActivity? = null

        @Volatile
        var pendingStage: CompletableDeferred<Unit>? = null

        @Volatile
        var generation = 0

        // The overlay controller's names for the same fields.
        var current: SplitStageActivity? get() = instance; set(v) { instance = v }
        var backdropResumed: CompletableDeferred<Unit>? get() = pendingStage; set(v) { pendingStage = v }
    }

    /** Brings this stage's task back to the front (behind the panes raised after it). */
    fun moveToFront() {
        startActivity(Intent(this, SplitStageActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    }
}
