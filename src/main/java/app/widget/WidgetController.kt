/*
 * Keeps one floating overlay window alive. show builds a FrameLayout with a full-size button panel
 * under the wrap-content widget and adds it through WindowManager at a saved or centred position.
 * It then starts coroutine flows that push the charge session, alpha, scale and the hiding
 * decision into Compose state objects. expand and collapse resize that same window in place, and
 * savedX and savedY hold the collapsed position between them. destroy cancels the flows, removes
 * the windows, ends both overlay lifecycles and nulls the view fields so show can build again.
 * show, hide, expand, collapse, destroy and setWidgetEnabled are @Synchronized on the object, so
 * they never interleave.
 */
package app.widget

import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.edit
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.charging.ChargeMonitor
import app.charging.ChargeSession
import app.di.WidgetEntryPoint
import app.overlay.OverlayLifecycle
import app.split.ActiveState
import app.widget.WidgetSplitResult as SplitLaunchResult
import app.split.SplitSessionManager
import app.ui.WidgetButtonsPanel
import com.solmeto.app.R
import com.solmeto.app.data.local.dao.logWarning
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

object WidgetController {
    @JvmField
    var windowManager: WindowManager? = null
    @JvmField
    var widgetView: ComposeView? = null
    var widgetComposeHost: OverlayLifecycle? = null
    @JvmField
    var rootLayout: FrameLayout? = null
    @JvmField
    var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Pixel size of the collapsed widget window, set by show from 260 x 108 dp times the scale.
     * collapse restores these values, and expand adds the button row to the height.
     */
    @JvmField
    @Volatile var widgetWidth = 0
    @JvmField
    @Volatile var widgetHeight = 0
    var buttonsView: ComposeView? = null
    var buttonsComposeHost: OverlayLifecycle? = null
    var expandedComposeHost: OverlayLifecycle? = null
    /**
     * Collapsed window position. show and expand write it before expand clamps, and collapse reads
     * it back, so the widget returns exactly where it was even if expand had to move it up.
     */
    @Volatile var savedX = 0
    @Volatile var savedY = 0
    /**
     * Created anew by each startPrefFlows call. destroy cancels it, which also stops the listening
     * collector that flowJob does not track.
     */
    private var controllerScope: CoroutineScope? = null
    private var flowJob: Job? = null

    val anchorState = mutableStateOf<ActiveTaskAnchor?>(null)
    val dragState = mutableStateOf<AppState?>(null)
    val settingsState = mutableStateOf<DragState?>(null)
    @JvmField
    val chargeSessionState = mutableStateOf(ChargeSession.NONE)
    val prefsState = mutableStateOf<WidgetPrefsState?>(null)
    val iconState = mutableStateOf<AppTaskData?>(null)
    val labelState = mutableStateOf<LeftTapAppState?>(null)
    val tapState = mutableStateOf<LeftTapAppState?>(null)
    val modeState = mutableStateOf<LeftTapAppState?>(null)
    @JvmField
    val widgetAlphaState = mutableStateOf(1.0f)
    @JvmField
    val widgetScaleState = mutableStateOf(1.0f)
    val isHidden = mutableStateOf(false)
    @JvmField
    val isPending = mutableStateOf(false)
    @JvmField
    val expandedState = mutableStateOf(false)

    // The gauges' values as WidgetUpdater's snapshot mode writes them (car sample, range, session start, trip);
    // no file builds the flow that feeds it yet.
    @JvmField val chargeLevelState = mutableStateOf<Int?>(null)
    @JvmField val rangeState = mutableStateOf<Double?>(null)
    @JvmField val chargeRateState = mutableStateOf<Int?>(null)
    @JvmField val chargeEtaState = mutableStateOf<Int?>(null)
    @JvmField val tripKwhState = mutableStateOf<Double?>(null)
    @JvmField val sessionStartedAtState = mutableStateOf<Long?>(null)
    @JvmField val tripDistanceState = mutableStateOf<Double?>(null)
    @JvmField val consumptionState = mutableStateOf<Double?>(null)

    /**
     * Checked by show and setWidgetEnabled: when true, show proceeds only if showRequested is set,
     * and setWidgetEnabled(false) tears the widget down.
     */
    @Volatile
    var started = false
    /** Whether one of the app's activities is in the foreground (ActivityLifecycleTracker keeps it). */
    @Volatile
    var appInForeground = false
    /** While set, an activity coming to the foreground leaves the widget up (ActivityLifecycleTracker). */
    @Volatile
    var restoreRequested = false
    /**
     * Set by setWidgetEnabled and cleared by hide. While true, show skips its started and
     * widget_hidden_until_launch guards.
     */
    @Volatile
    private var showRequested = false
    /**
     * Assigned in show before startPrefFlows combines them; reading them before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefsAlphaFlow: Flow<Float>
    private lateinit var prefsScaleFlow: Flow<Float>
    private lateinit var prefsHideOnYoutubeFlow: Flow<Boolean>

    /**
     * Function value that writes isHidden and returns Unit, for callers that take a (Boolean) ->
     * Unit.
     */
    val visibilityUpdater = { value: Boolean ->
        isHidden.value = value
        Unit
    }

    /**
     * Converts dp to pixels by density, truncating toward zero: at density 2.75, dp(context, 12)
     * is 33.
     */
    @JvmStatic
    fun dp(context: Context, value: Int) = (value * context.resources.displayMetrics.density).toInt()

    /**
     * Returns the saved widget_x/widget_y clamped so the whole widget stays on screen, or the
     * centre when both are 0, so a saved (0, 0) counts as unsaved. On a 1080 px wide screen with a
     * 780 px widget, a saved x of 1000 becomes 300 and the centred x is 150. maxOf(0, ...) keeps
     * the range valid when the widget is wider than the screen, pinning it to 0.
     */
    private fun computeInitialPosition(
        widgetPrefs: WidgetPrefs,
        metrics: DisplayMetrics,
        widthPx: Int,
        heightPx: Int,
    ): Pair<Int, Int> {
        val prefs = widgetPrefs.prefs
        val x = prefs.getInt("widget_x", 0)
        val y = prefs.getInt("widget_y", 0)
        return if (x != 0 || y != 0) {
            Pair(
                x.coerceIn(0, maxOf(0, metrics.widthPixels - widthPx)),
                y.coerceIn(0, maxOf(0, metrics.heightPixels - heightPx)),
            )
        } else {
            // No saved position yet: center the widget on screen
            Pair(
                ((metrics.widthPixels - widthPx) / 2).coerceIn(0, maxOf(0, metrics.widthPixels - widthPx)),
                ((metrics.heightPixels - heightPx) / 2).coerceIn(0, maxOf(0, metrics.heightPixels - heightPx)),
            )
        }
    }

    /**
     * combine waits until every source has emitted once, which the preference flows do as soon as
     * they are collected. After that, each change in the charge session, alpha, scale or hiding
     * decision replaces prefsState with a new WidgetPrefsState.
     */
    private fun startPrefFlows(context: Context) {
        val scope = CoroutineScope(Dispatchers.Main)
        controllerScope = scope
        val hiddenFlow = combine(
            ForegroundApps.foregroundPackageFlow,
            ForegroundApps.mediaSessionFlow,
            prefsHideOnYoutubeFlow,
        ) { foregroundPackage, mediaSession, hideOnYoutube ->
            shouldHideWidget(foregroundPackage, mediaSession, hideOnYoutube)
        }
        val widgetStateFlow = combine(
            ChargeMonitor.sessionFlow,
            prefsAlphaFlow,
            prefsScaleFlow,
            hiddenFlow,
        ) { session, alpha, scale, hidden ->
            WidgetPrefsState(session, alpha, scale, hidden)
        }
        flowJob = scope.launch {
            widgetStateFlow.collect { state -> prefsState.value = state }
        }

        // The voice listening subscription runs in the same scope. A failure getting the entry
        // point or while collecting is logged and leaves the widget state flow running.
        scope.launch {
            try {
                EntryPointAccessors.fromApplication(context, WidgetEntryPoint::class.java)
                    .voiceController().listeningState.collect(ListeningCollector)
            } catch (e: Exception) {
                logWarning("listening subscription failed: ", e.message, "WidgetController")
            }
        }
    }

    @Synchronized
    fun show(context: Context) {
        // Returns early when already started unless a show was requested, and when the view
        // already exists, so repeated calls never add a second window.
        if (started && !showRequested) return
        if (widgetView != null) return
        val appContext = context.applicationContext
        val widgetPrefs = WidgetPrefs(appContext)
        // widget_hidden_until_launch keeps the widget off until setWidgetEnabled(true) sets
        // showRequested.
        if (widgetPrefs.prefs.getBoolean("widget_hidden_until_launch", false) && !showRequested) return

        // A stored app_language tag yields a configuration context with that locale, so the views
        // built from displayContext resolve strings in it. Without a tag, the application context
        // is used.
        val tag = appContext.getSharedPreferences("solmeto_locale", Context.MODE_PRIVATE)
            .getString("app_language", null)
        val displayContext = tag?.let { localeTag ->
            appContext.createConfigurationContext(
                Configuration(appContext.resources.configuration).apply {
                    setLocale(Locale.forLanguageTag(localeTag))
                },
            )
        } ?: appContext

        val wm = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager = wm
        prefsAlphaFlow = widgetPrefs.alphaFlow()
        prefsScaleFlow = widgetPrefs.scaleFlow()
        prefsHideOnYoutubeFlow = widgetPrefs.hideOnYoutubeFlow()

        // Size comes from the widget_scale preference: at density 2 and scale 1.5, the window is
        // 520 x 1.5 = 780 px wide and 216 x 1.5 = 324 px high.
        val metrics = displayContext.resources.displayMetrics
        val scale = widgetPrefs.prefs.getFloat("widget_scale", 1.0f)
        widgetScaleState.value = scale
        val widthPx = (dp(displayContext, 260) * scale).toInt()
        val heightPx = (dp(displayContext, 108) * scale).toInt()
        widgetWidth = widthPx
        widgetHeight = heightPx

        val initialPosition = computeInitialPosition(
            widgetPrefs = widgetPrefs,
            metrics = metrics,
            widthPx = widthPx,
            heightPx = heightPx,
        )
        val x = initialPosition.first
        val y = initialPosition.second

        // Gravity TOP or START makes x and y offsets from the top-left corner, the same frame
        // computeInitialPosition and expand work in.
        val params = WindowManager.LayoutParams(
            widthPx,
            heightPx,
            2038,
            264,
            -3,
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            this.x = x
            this.y = y
        }
        layoutParams = params

        // Each ComposeView needs a resumed lifecycle and saved-state owner to compose outside an
        // activity. The widget and the panel get separate hosts, and destroy ends both.
        val hostOwner = OverlayLifecycle().also { host ->
            host.resume()
            widgetComposeHost = host
        }

        savedX = x
        savedY = y
        expandedState.value = false

        // DisposeOnViewTreeLifecycleDestroyed disposes the composition when its view tree owner's
        // lifecycle is destroyed, not when the view detaches.
        val widget = ComposeView(displayContext).also { view ->
            view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            view.setViewTreeLifecycleOwner(hostOwner)
            view.setViewTreeSavedStateRegistryOwner(hostOwner)
            view.setContent { WidgetContent() }
            view.setOnTouchListener(WidgetTouchListener(displayContext, widgetPrefs, metrics))
        }
        widgetView = widget

        val panelHost = OverlayLifecycle().also { host ->
            host.resume()
            expandedComposeHost = host
        }
        val panelView = ComposeView(displayContext).also { composeView ->
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setViewTreeLifecycleOwner(panelHost)
            composeView.setViewTreeSavedStateRegistryOwner(panelHost)
            composeView.setContent { WidgetButtonsPanel(displayContext) }
        }

        // The panel fills the window, and the widget, added second, draws over it at the top end.
        // While collapsed the window is only widget-sized; expand grows it downward so the panel
        // shows below.
        val root = FrameLayout(displayContext).apply {
            addView(
                panelView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                ),
            )
            addView(
                widget,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP or Gravity.END,
                ),
            )
        }
        rootLayout = root
        // The root is the view handed to WindowManager, so it carries the owners as well.
        root.setViewTreeLifecycleOwner(hostOwner)
        root.setViewTreeSavedStateRegistryOwner(hostOwner)
        // If adding the window fails, destroy clears the partly built fields and the flows are
        // never started.
        try {
            wm.addView(root, params)
        } catch (e: Exception) {
            Log.e("WidgetController", "addView failed: ${e.message}")
            destroy()
            return
        }
        // Flows start only once the window is up.
        startPrefFlows(appContext)
    }

    /** Hides the widget (switched off in the settings): no show is requested any more. */
    @Synchronized
    fun hide() {
        showRequested = false
        destroy()
    }

    /**
     * Restores the position and size from before expand. Does nothing unless expanded, or while
     * any window field is null. A failed layout update is only logged, with expandedState already
     * false.
     */
    @Synchronized
    fun collapse() {
        if (!expandedState.value) return
        val root = rootLayout ?: return
        val params = layoutParams ?: return
        val wm = windowManager ?: return
        expandedState.value = false
        params.x = savedX
        params.y = savedY
        params.width = widgetWidth
        params.height = widgetHeight
        try {
            wm.updateViewLayout(root, params)
        } catch (e: Exception) {
            Log.w("WidgetController", "collapse updateViewLayout: ${e.message}")
        }
    }

    /**
     * Cancels the flows first so no collector writes state during teardown. It then removes the
     * buttons window and the root window, logging and continuing if a removal fails, and ends both
     * lifecycles. showRequested is left as it is; hide clears it.
     */
    @Synchronized
    fun destroy() {
        flowJob?.cancel()
        flowJob = null
        controllerScope?.cancel()
        controllerScope = null

        removeOverlayViews()
        widgetView?.setOnTouchListener(null)
        rootLayout?.let { root ->
            try {
                windowManager?.removeView(root)
            } catch (e: Exception) {
                Log.w("WidgetController", "removeView root: ${e.message}")
            }
        }
        widgetComposeHost?.destroyLifecycle()
        expandedComposeHost?.destroyLifecycle()
        widgetView = null
        rootLayout = null
        widgetComposeHost = null
        expandedComposeHost = null
        layoutParams = null
        expandedState.value = false
        isPending.value = false
        windowManager = null
    }

    /**
     * Grows the window downward by the button row plus gap, and moves it up only as far as needed
     * to keep the taller window on screen.
     */
    @Synchronized
    fun expand() {
        if (expandedState.value) return
        val root = rootLayout ?: return
        val params = layoutParams ?: return
        val wm = windowManager ?: return
        val context = root.context ?: return
        val metrics = context.resources.displayMetrics

        savedX = params.x
        savedY = params.y

        val originalX = params.x
        val originalY = params.y
        val originalWidth = widgetWidth
        val originalHeight = widgetHeight
        // Extra room below the widget for the button row
        val buttonHeight = dp(context, (50 * widgetScaleState.value).toInt())
        val buttonGap = dp(context, (12 * widgetScaleState.value).toInt())
        // With density 3 and scale 1: 150 + 36 + 324 = 510 px. On a 2000 px high screen, a widget
        // at y 1800 moves to 1490, and collapse later puts it back at 1800. The scale is applied
        // before dp, so scale 1.25 gives (50 * 1.25).toInt() = 62 dp.
        val expandedHeight = buttonHeight + buttonGap + originalHeight
        val clampedX = originalX.coerceIn(0, maxOf(0, metrics.widthPixels - originalWidth))
        val clampedY = originalY.coerceIn(0, maxOf(0, metrics.heightPixels - expandedHeight))

        params.x = clampedX
        params.y = clampedY
        params.width = originalWidth
        params.height = expandedHeight
        try {
            wm.updateViewLayout(root, params)
        } catch (e: Exception) {
            Log.w("WidgetController", "expand updateViewLayout: ${e.message}")
        }
        // Set only after the layout update, so collapse treats the widget as expanded even if the
        // update threw.
        expandedState.value = true
    }

    @JvmStatic
    fun removeOverlayViews() {
        isHidden.value = false
        buttonsView?.let { buttons ->
            try {
                windowManager?.removeView(buttons)
            } catch (_: Exception) {
            }
        }
        buttonsComposeHost?.destroyLifecycle()
        buttonsView = null
        buttonsComposeHost = null
    }

    suspend fun updateButtonIcon(
        session: SplitSessionManager,
        onNoResult: () -> Unit,
        showMessage: suspend (Int) -> Unit,
        toggle: suspend () -> Boolean,
        force: Boolean,
    ) {
        // An active split session is ended instead of starting a new one
        if (!force && session.readOnlyState.value is ActiveState) {
            session.finish()
            return
        }
        // pollTask's result chooses the feedback. null calls onNoResult. UNAVAILABLE shows the
        // unsupported or no-help string depending on the capability probe, counting a missing
        // probe as supported. TOGGLE runs toggle and reports on or off. NEEDS_OTHER_APP asks to
        // launch another app.
        when (session.pollTask()) {
            null -> onNoResult()
            SplitLaunchResult.SUCCESS -> Unit
            SplitLaunchResult.UNAVAILABLE -> {
                val unsupported = session.capabilityProbe?.isUnsupported() ?: false
                showMessage(if (unsupported) R.string.widget_split_unsupported else R.string.widget_split_no_help)
            }
            SplitLaunchResult.TOGGLE -> {
                val ok = toggle()
                showMessage(if (ok) R.string.widget_split_on else R.string.widget_split_off)
            }
            SplitLaunchResult.NEEDS_OTHER_APP -> showMessage(R.string.widget_split_launch_other)
        }
    }

    @Synchronized
    fun setWidgetEnabled(context: Context, enabled: Boolean) {
        // Recorded before anything else, so the show call below passes its guards.
        showRequested = enabled
        val appContext = context.applicationContext
        val sharedPreferences = appContext.getSharedPreferences("solmeto_widget", Context.MODE_PRIVATE)
        // Migrate the old left-tap key to its new name
        if (sharedPreferences.contains("widget_left_tap_navigator")) {
            sharedPreferences.edit {
                remove("widget_left_tap_navigator")
                // The old value is read from sharedPreferences rather than the editor, so it is
                // still there until edit applies. An existing widget_left_tap_zoning value is
                // kept.
                if (!sharedPreferences.contains("widget_left_tap_zoning")) {
                    putBoolean("widget_left_tap_zoning", sharedPreferences.getBoolean("widget_left_tap_navigator", false))
                }
            }
        }
        // Enabling shows the widget only when floating_widget_enabled is stored true, no view
        // exists yet and overlay permission is granted. Disabling tears down only when started.
        if (enabled) {
            if (sharedPreferences.getBoolean("floating_widget_enabled", false) &&
                widgetView == null &&
                Settings.canDrawOverlays(appContext)
            ) {
                show(appContext)
            }
        } else if (started) {
            destroy()
        }
    }
}
