/*
 * Runs the split-screen overlay: a small pill window, a full-screen picker window added through
 * the WindowManager, and a backdrop activity started and awaited in showBackdrop. Two collectors
 * started in init pass the session manager's state and picker requests to StateCollector on a
 * main-thread scope. The pill's callbacks lead back into showPicker, onPillEvent and pickForPair.
 * One DelayTimer, reached under several names, holds the picker's current rule, its armed deadline
 * and a pending pick. showPicker reads the timer to set the title, open or close the picker window
 * and filter the app list, and hidePill takes all of it down and clears the rule.
 */
package app.split

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import app.cluster.ComposeViewTree
import app.ipc2.HelperClient2
import app.overlay.OverlayLifecycle
import app.service.CloseSystemDialogsReceiver
import app.settings.ContextUtils
import app.ui.PickerEvent
import com.solmeto.app.split.SplitStageActivity
import javax.inject.Provider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Acts as the session manager's backdrop and owns every overlay window the split session shows.
 */
class SplitOverlayController(
    internal val context: Context,
    private val sessionManagerProvider: Provider<SplitSessionManager>,
    internal val helperClient: HelperClient2,
    internal val splitPrefs: SplitPreferences
) : SplitBackdrop {
    /**
     * Assigned once in init, before either collector is launched.
     */
    internal lateinit var controllerScope: CoroutineScope
    @JvmField internal var pillView: SplitPillView? = null
    internal var pickerOpen: Boolean = false
    internal var pickerJob: Job? = null
    internal var closeSystemDialogsReceiver: CloseSystemDialogsReceiver? = null
    /**
     * Written from the IO dispatcher in loadApps and read on the main thread, so it is volatile.
     */
    @Volatile internal var apps: List<LauncherAppEntry> = emptyList()
    /**
     * The single timer behind claimedPackages, timer and delayLatch; a change through one name is
     * seen through all of them.
     */
    internal val delayTimer = DelayTimer()
    /** The picker's timer under the names ClearFocusJob and ControllerAction use. */
    @JvmField internal val claimedPackages: DelayTimer = delayTimer
    internal val timer: DelayTimer get() = delayTimer
    /**
     * Only ever set to true here, by dispatchOnMain once the loaded list has been handed to the
     * pill.
     */
    @Volatile internal var isShowing: Boolean = false

    /** The picker's timer under the name the widget's picker button uses. */
    internal val delayLatch: DelayTimer get() = delayTimer

    /** The ACTION_CLOSE_SYSTEM_DIALOGS receiver while registered (hidePill unregisters it). */
    internal var closeReceiver: CloseSystemDialogsReceiver?
        get() = closeSystemDialogsReceiver
        set(value) { closeSystemDialogsReceiver = value }

    /**
     * Resolved through the provider on each access instead of stored, so constructing this
     * controller never needs the manager itself.
     */
    internal val sessionManager: SplitSessionManager get() = sessionManagerProvider.get()

    init {
        // The session flows are collected from the first main-loop turn on (the manager is built
        // after this controller: it is this controller's backdrop).
        controllerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // The SupervisorJob keeps a failure in one collector from cancelling the other.
        controllerScope.launch { collectState() }
        controllerScope.launch { collectEvents() }
    }

    private fun HelperClient2.launcherApps(): List<LauncherAppEntry> = launcherAppEntries(context)

    /**
     * The width passed to showPill: 1280 with no active session, 640 when the narrow pane is on
     * the left, 1280 when it is on the right.
     */
    fun pillWidth(): Int {
        val state = sessionManager.state.value as? ActiveState ?: return 1280
        return when (state.pair.narrowSide) {
            SplitSide.LEFT -> 640
            SplitSide.RIGHT -> 1280
        }
    }

    private suspend fun loadApps() {
        withContext(Dispatchers.IO) {
            // Replaces the whole list in one write, so readers see either the old list or the new
            // one.
            apps = helperClient.launcherApps()
        }
    }

    /** Loads the launcher's apps (IO) and hands them to the pill on the main thread; the list then counts as shown. */
    internal suspend fun dispatchOnMain() {
        // The IO load finishes before the main-thread block, so the pill always receives the
        // freshly loaded list.
        loadApps()
        withContext(Dispatchers.Main) {
            isShowing = true
            // With no pill the list is only stored in apps; showPill copies it later.
            pillView?.apps?.value = apps
        }
    }

    /** Brings the pill's app list up when it is not shown yet (= dispatchOnMain). */
    internal suspend fun reattachUntilAttached() = dispatchOnMain()

    /** The picker's timeout poll (see watchPickerTimeout). */
    internal suspend fun pollDelayTimer() = watchPickerTimeout()

    // Polls the picker timer and closes the picker on the main thread once it runs out.
    private suspend fun watchPickerTimeout() {
        // An unarmed timer ends the poll at once, without waiting.
        if (!delayTimer.armed) {
            pickerJob = null
            return
        }
        // Checks run every 250 ms, so the picker closes on the first check at or after the
        // deadline, up to 250 ms late.
        delay(250L)
        while (true) {
            val timer = delayTimer
            if (timer.armed && timer.clock() >= timer.deadline) {
                // Disarmed and zeroed before the switch to main, so showPicker's setTimerArmed
                // sees the timer off.
                timer.armed = false
                timer.deadline = 0L
                withContext(Dispatchers.Main) {
                    // A null rule sends showPicker down its closing path: title 0, picker window
                    // removed, full app list.
                    delayTimer.currentRule = null
                    showPicker()
                }
                break
            }
            // A timer disarmed elsewhere stops the poll without closing the picker.
            if (!delayTimer.armed) {
                break
            }
            delay(250L)
        }
        // Reached on both exits, so the job reference never outlives its poll.
        pickerJob = null
    }

    private suspend fun collectEvents() {
        // A pane that closed opens the picker for it; the session's end takes the pill down.
        sessionManager.events.filterIsInstance<PickerRequest>().collect(StateCollector(this, 0))
    }

    private suspend fun collectState() {
        // An active session shows the pill over the narrow pane's edge and loads the launcher's
        // apps; any other state takes the pill down.
        sessionManager.state.map { it as? ActiveState ?: NoSplitHost.INSTANCE }.collect(StateCollector(this, 1))
    }

    override suspend fun showBackdrop(): Boolean {
        // The new generation makes bringStageToFront drop any post queued for an earlier show.
        SplitStageActivity.generation++
        val resumed = CompletableDeferred<Unit>()
        // Stored statically before the start, so the activity can complete it as soon as it
        // resumes.
        SplitStageActivity.backdropResumed = resumed
        val intent = Intent(context, SplitStageActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e("SplitOverlayCtrl", "show: failed to start backdrop: ${e.message}")
            return false
        }
        return try {
            // Only a timeout is turned into false; any other cancellation of the caller still
            // propagates.
            withTimeout(2000L) { resumed.await() }
            true
        } catch (e: TimeoutCancellationException) {
            Log.w("SplitOverlayCtrl", "show: backdrop resume timed out — proceeding without z-order guarantee")
            false
        }
    }

    fun setPickerOpen(open: Boolean) {
        pickerOpen = open
        // Opening the picker hides the pill; closing it shows the pill again only for an active
        // session that is not warming.
        if (open) hidePill() else {
            val state = sessionManager.state.value
            if (state is ActiveState && !state.isWarming) showPill(pillWidth())
        }
    }

    fun onPillEvent(event: PickerEvent) {
        // Each action runs in its own coroutine, so the caller never waits on the session manager;
        // drags do nothing here.
        when (event) {
            is PillDragged -> {}
            is PillSwapSides -> controllerScope.launch { sessionManager.swapSides() }
            is PillExit -> controllerScope.launch { sessionManager.exitSession() }
            is PillReplaceApp -> controllerScope.launch { sessionManager.replaceApp(event) }
            is PillOpenApp -> controllerScope.launch { sessionManager.openApp(event) }
            is PillDismiss -> controllerScope.launch { sessionManager.dismissSession() }
        }
    }

    /**
     * A pick while the picker is open for a new pair (RecentsActionHandler's order): the first app
     * is kept and its partner asked for; a different second app opens the two side by side, the
     * newer one narrow on the right (PillOpenApp). False for a pick of a pane's app.
     */
    internal fun pickForPair(pkg: String): Boolean {
        // Trace: under PickAny, a pick of "a" becomes PickPartner("a"); picking "a" again changes
        // nothing; picking "b" clears the rule and opens "b" narrow on the right with "a" wide.
        // Other rules return false so onPick falls back to pickApp.
        when (val rule = delayTimer.currentRule) {
            is SplitRule.PickAny -> delayTimer.currentRule = SplitRule.PickPartner(pkg)
            is SplitRule.PickPartner -> {
                // The repeated first app returns without refreshing the picker.
                if (pkg == rule.pkg) return true
                delayTimer.currentRule = null
                onPillEvent(PillOpenApp(SplitPair(pkg, rule.pkg, SplitSide.RIGHT)))
            }
            else -> return false
        }
        showPicker()
        return true
    }

    /** After a ChangeApp: once the app took its pane, the pick is over and the picker closes. */
    internal fun fetchEntry(result: ReplaceResult) {
        // Other results leave the pending pick and the picker as they were.
        if (result == ReplaceResult.OK) {
            claimedPackages.pending = null
            showPicker()
        }
    }

    fun showPicker() {
        // With no pill there is no window to put a picker in, so nothing changes.
        val pill = pillView ?: return
        pill.setTimerArmed(delayTimer.armed)
        val active = sessionManager.state.value as? ActiveState
        // Without an active session the narrow side counts as right.
        val narrowSide = active?.pair?.narrowSide ?: SplitSide.RIGHT
        val mode = when (val rule = delayTimer.currentRule) {
            null -> 0
            is SplitRule.PickPane -> {
                // A pane becomes a screen side: NARROW is the narrow side, WIDE the other one;
                // with the narrow pane on the left, WIDE resolves to RIGHT.
                val side = when (rule.pane) {
                    SplitPane.NARROW -> narrowSide
                    SplitPane.WIDE -> if (narrowSide == SplitSide.RIGHT) SplitSide.LEFT else SplitSide.RIGHT
                }
                when (side) {
                    SplitSide.LEFT -> 2131559586
                    SplitSide.RIGHT -> 2131559588
                }
            }
            is SplitRule.PickAny -> 2131559589
            is SplitRule.PickPartner -> 2131559587
        }
        pill.titleRes.value = mode
        val rule = delayTimer.currentRule
        pill.pickerRule.value = rule
        if (rule != null) {
            // The picker window is built only once; later calls update only the pill's state
            // values.
            if (pill.pickerHandle == null) {
                val wm = pill.windowManager
                // The window manager is set by showPill, so a pill whose window was never set up
                // gets no picker.
                if (wm != null) {
                    val overlayLifecycle = OverlayLifecycle()
                    overlayLifecycle.resume()
                    pill.pickerLifecycle = overlayLifecycle
                    // Full-screen (-1 is MATCH_PARENT), and unlike the pill it leaves out
                    // FLAG_NOT_FOCUSABLE so it can take key focus.
                    val params = WindowManager.LayoutParams(
                        -1, -1,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT
                    ).apply { gravity = Gravity.TOP or Gravity.START }
                    val composeView = ComposeView(ContextUtils.overlayContext(pill.context)).apply {
                        isFocusable = true
                        isFocusableInTouchMode = true
                        // Blocking descendants keeps focus on the ComposeView itself, so its key
                        // listener receives BACK.
                        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                        setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                        this.setViewTreeLifecycleOwner(overlayLifecycle)
                        ComposeViewTree.setSavedStateOwner(this, overlayLifecycle)
                        setContent {
                            SplitPickerContent(pill)
                        }
                    }
                    // Acts on the BACK release only, so one press dismisses once.
                    composeView.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                            pill.onPickerDismiss()
                            true
                        } else false
                    })
                    // Set before addView so the picker counts as open; the failure path clears it
                    // again.
                    pill.pickerHandle = composeView
                    try {
                        wm.addView(composeView, params)
                        if (!composeView.requestFocus()) {
                            Log.w("SplitPillView", "showPicker: requestFocus returned false — KEYCODE_BACK may not reach picker")
                        }
                    } catch (e: Exception) {
                        Log.e("SplitPillView", "addView picker: ${e.message}")
                        // A failed add leaves no handle, so the next showPicker tries to add the
                        // window again.
                        pill.pickerLifecycle?.destroyLifecycle()
                        pill.pickerHandle = null
                        pill.pickerLifecycle = null
                    }
                }
            }
        } else {
            pill.hidePicker()
        }
        // Packages left out of the list. PickPartner hides the first pick. PickPane with a current
        // app hides running packages plus the other pane's app; for pair narrow "a", wide "b" and
        // pane NARROW that adds "b". PickPane without one hides only "a" and "b".
        val currentApps: Set<String> = when (val r = delayTimer.currentRule) {
            is SplitRule.PickPartner -> setOf(r.pkg)
            is SplitRule.PickPane -> {
                val current = sessionManager.state.value as? ActiveState
                var set = sessionManager.runningPackages()
                if (r.currentPkg != null) {
                    if (current != null) {
                        val pair = current.pair
                        set = set + (if (r.pane == SplitPane.NARROW) pair.widePkg else pair.narrowPkg)
                    }
                } else if (current != null) {
                    set = setOf(current.pair.narrowPkg, current.pair.widePkg)
                }
                set
            }
            else -> emptySet()
        }
        // Read once, so the filter works on a single snapshot of the volatile list.
        val allApps = apps
        val filteredApps = if (currentApps.isEmpty()) allApps else allApps.filter { !currentApps.contains(it.pkg) }
        pill.apps.value = filteredApps
    }

    fun showPill(width: Int) {
        // There is at most one pill; a second call returns and ignores its width.
        if (pillView != null) return
        val v = SplitPillView(context)
        v.onTap = {
            showPicker()
        }
        v.onAction = { action ->
            onPillEvent(action)
        }
        v.onPick = { pkg ->
            controllerScope.launch { if (!pickForPair(pkg)) sessionManager.pickApp(pkg) }
        }
        v.onPickerDismiss = {
            delayTimer.currentRule = null
            showPicker()
        }
        // Builds the window only for a view that has no host yet.
        if (v.pillHost == null) {
            v.widthState.value = width
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            v.windowManager = wm
            val overlayLifecycle = OverlayLifecycle()
            overlayLifecycle.resume()
            v.pillLifecycle = overlayLifecycle
            // A 72×72 window that never takes key focus, so input stays with the apps beneath; x
            // comes from pillX, y is fixed at 918.
            val params = WindowManager.LayoutParams(
                72, 72,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
            ).apply {
                gravity = Gravity.TOP or Gravity.START
                x = SplitPillView.pillX(width, false)
                y = 918
            }
            v.pillParams = params
            val composeView = ComposeView(ContextUtils.overlayContext(context)).apply {
                setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                this.setViewTreeLifecycleOwner(overlayLifecycle)
                ComposeViewTree.setSavedStateOwner(this, overlayLifecycle)
                setContent {
                    SplitPillContent(v)
                }
            }
            v.pillHost = composeView
            try {
                wm.addView(composeView, params)
            } catch (e: Exception) {
                Log.e("SplitPillView", "addView pill: ${e.message}")
                // After a failed add the view is still stored at the end, so no retry happens
                // until hidePill clears it.
                v.pillLifecycle?.destroyLifecycle()
                v.pillHost = null
                v.pillLifecycle = null
                v.pillParams = null
            }
        }
        // Gets whatever apps holds now, which is empty until the first load has finished.
        v.apps.value = apps
        pillView = v
    }

    fun hidePill() {
        // The timeout poll is cancelled first so it cannot call showPicker after teardown.
        pickerJob?.cancel()
        pickerJob = null
        unregisterCloseSystemDialogs()
        val pill = pillView
        if (pill != null) {
            pill.hidePicker()
            val host = pill.pillHost
            if (host != null) {
                try {
                    // A failed removal is only logged; the rest of the teardown still runs.
                    pill.windowManager?.removeView(host)
                } catch (e: Exception) {
                    Log.e("SplitPillView", "removeView pill: ${e.message}")
                }
            }
            pill.pillLifecycle?.destroyLifecycle()
            pill.pillHost = null
            pill.pillLifecycle = null
            pill.pillParams = null
            pill.expanded.value = false
            pill.pickerRule.value = null
            pill.windowManager = null
        }
        pillView = null
        // Cleared last, so the next pill starts with the picker closed.
        delayTimer.currentRule = null
    }

    fun onStateChanged() {
        // Only IdleState takes the pill down; other states leave it as it is.
        if (sessionManager.state.value is IdleState) {
            hidePill()
        }
    }

    override fun bringStageToFront() {
        val stage = SplitStageActivity.current
        if (stage != null) {
            val generation = SplitStageActivity.generation
            // Posted to the main looper and run only if no newer showBackdrop happened and the
            // same activity is still current.
            Handler(Looper.getMainLooper()).post {
                if (SplitStageActivity.generation == generation && SplitStageActivity.current === stage) {
                    stage.moveToFront()
                }
            }
        }
    }

    /** Starts the backdrop stage and waits for it to resume (false: not confirmed in time). */
    override suspend fun awaitResume(): Boolean = showBackdrop()

    /** Takes the pill and the backdrop stage down. */
    override fun dismiss() {
        hidePill()
        // With no current stage only the pill is taken down.
        SplitStageActivity.current?.finish()
    }

    /**
     * Hiding the backdrop, cleaning up and resetting all run the same teardown as dismiss.
     */
    override fun hideBackdrop() = dismiss()

    override fun cleanupAfterSession() = dismiss()

    override fun reset() = dismiss()

    internal fun unregisterCloseSystemDialogs() {
        val receiver = closeSystemDialogsReceiver
        if (receiver != null) {
            try {
                // A failed unregister is logged, and the field is cleared anyway, so a later call
                // does nothing.
                context.unregisterReceiver(receiver)
            } catch (e: Exception) {
                Log.e("SplitOverlayCtrl", "unregisterCloseSystemDialogs: ${e.message}")
            }
        }
        closeSystemDialogsReceiver = null
    }

    companion object {
        /** The static form its decompiled frame (SplitResumeJ) re-enters: [controller]'s pollDelayTimer. */
        @JvmStatic suspend fun pollDelayTimer(controller: SplitOverlayController) = controller.pollDelayTimer()
    }
}
