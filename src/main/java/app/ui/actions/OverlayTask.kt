/*
 * Bundles five unrelated no-argument actions behind one function type. Each public constructor
 * fixes a kind code and packs its four inputs into the arg1..arg4 slots, and invoke casts those
 * slots back and runs the branch for that kind. Kind 0 switches blind spot off and may raise an
 * alert, kind 1 removes an overlay view once, kind 2 saves and applies an overlay width, kind 3
 * starts helper bootstrap, and the rest tear down audio recording. The casts hold only because
 * each constructor stores its arguments in the order its branch reads them. Every branch returns
 * Unit.
 */
package app.ui.actions

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioRecord
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import androidx.compose.runtime.MutableState
import com.solmeto.app.data.local.dao.logWarning
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import app.tracking.OverlayComposeView
import app.overlay.OverlayLifecycle
import app.blindspot.OverlayController
import app.voice.MusicDucker
import app.cluster.AppServiceLocator
import app.cluster.ClusterProvider as ControlCommand
import java.lang.Thread as RecorderThread

@Suppress("UNCHECKED_CAST")
class OverlayTask private constructor(private val kind: Int, arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?) : () -> Any? {
    constructor(ctx: Context, service: ControlCommand, helperExists: MutableState<Boolean>, helperLoading: MutableState<Boolean>) : this(3, service, ctx, helperExists, helperLoading)
    constructor(decodeError: Function0<Unit>, ctx: Context, blindSpotEnabled: MutableState<Boolean>, closeAlert: MutableState<Boolean>) : this(0, decodeError, ctx, blindSpotEnabled, closeAlert)
    constructor(dispose: Ref.BooleanRef, apps: WindowManager, alertView: OverlayComposeView, helpers: OverlayLifecycle) : this(1, dispose, apps, alertView, helpers)
    /**
     * Slots are filled as prefs, d, m, c rather than in parameter order, matching the casts in
     * branch 2.
     */
    constructor(m: MutableState<Int>, prefs: SharedPreferences, c: MutableState<Boolean>, d: OverlayController) : this(2, prefs, d, m, c)
    /**
     * scope is not stored; chars may be null and is handed unchanged to restoreMusic.
     */
    constructor(scope: Any?, audio: MusicDucker, chars: Int?, device: RecorderThread, caps: AudioRecord) : this(kind = 4, arg1 = audio, arg2 = chars, arg3 = device, arg4 = caps)
    private val arg1 = arg1
    private val arg2 = arg2
    private val arg3 = arg3
    private val arg4 = arg4
    override fun invoke(): Any? {
        when (kind) {
            0 -> return run {
                val pressed = arg1 as Function0<Unit>
                val ctx = arg2 as Context
                val blindSpotEnabled = arg3 as MutableState<Boolean>
                val closeAlert = arg4 as MutableState<Boolean>
                // Blind spot is turned off before the callback runs, and permission is checked
                // only afterwards, so closeAlert is set only if overlay drawing is still not
                // allowed then.
                blindSpotEnabled
                    .value = false
                pressed
                    .invoke()
                if (!Settings.canDrawOverlays(ctx)) {
                    closeAlert
                        .value = true
                }
                Unit
            }
            1 -> return run<kotlin.Unit> {
                val dispose = arg1 as Ref.BooleanRef
                val apps = arg2 as WindowManager
                val alertView = arg3 as OverlayComposeView
                val helpers = arg4 as OverlayLifecycle
                // The shared flag is set before removeView, so later calls do nothing even if this
                // attempt throws and is only logged.
                if (!dispose.element) {
                    dispose.element = true
                    try {
                        apps.removeView(alertView)
                        helpers.destroyLifecycle()
                    } catch (e: Exception) {
                        logWarning("dismiss failed: ", e.message, "OverlayNotif")
                    }
                }
                Unit
            }
            2 -> return run {
                val prefs = arg1 as SharedPreferences
                val d = arg2 as OverlayController
                val m = arg3 as MutableState<Int>
                val c = arg4 as MutableState<Boolean>
                // The percentage is saved even when no overlay is showing.
                val editor = prefs.edit()
                editor
                    .putInt("pip_width_pct", m.value).apply()
                if (c.value) {
                    val ctx = d.context
                    if (ctx != null) {
                        val view = d.overlayView
                        if (view != null) {
                            val p = d.layoutParams
                            if (p != null) {
                                val dm = OverlayController.displayMetrics(ctx)
                                val sizePrefs = ctx.getSharedPreferences("blind_spot", Context.MODE_PRIVATE)
                                // The width is read back from the blind_spot preferences, falling
                                // back to 36, rather than taken from m.
                                val pct = sizePrefs.getInt("pip_width_pct", 36)
                                // Example: pct 36 on a 1080-pixel-wide screen gives 388.8, rounded
                                // to 389, and the height is 389 * 9 / 16 = 218 with integer
                                // division.
                                val newW = (pct * dm.widthPixels / 100f).roundToInt()
                                val newH = newW * 9 / 16
                                p.width = newW
                                p.height = newH
                                // coerceAtLeast(0) keeps the upper bound from dropping below 0
                                // when the overlay is larger than the screen, since coerceIn
                                // throws on an empty range.
                                p.x = p.x.coerceIn(0, (dm.widthPixels - newW).coerceAtLeast(0))
                                p.y = p.y.coerceIn(0, (dm.heightPixels - newH).coerceAtLeast(0))
                                // A failed layout update is logged and does not stop the action.
                                runCatching {
                                    d.windowManager?.updateViewLayout(view, p)
                                }.onFailure {
                                    Log.w("BlindSpot", "position overlay resize failed: ${it.javaClass.simpleName}: ${it.message}")
                                }
                            }
                        }
                    }
                }
                Unit
            }
            3 -> return run<Unit> {
                val service = arg1 as ControlCommand
                val ctx = arg2 as Context
                val helperExists = arg3 as MutableState<Boolean>
                val helperLoading = arg4 as MutableState<Boolean>
                // The flags are reset before bootstrap starts so the UI shows loading rather than
                // a stale helper state.
                helperExists
                    .value = false
                helperLoading
                    .value = true
                val client = service.helperClient()
                AppServiceLocator.bootstrapHelper(service.helperBootstrap(), client, ctx, true)
                Unit
            }
            else -> return run<kotlin.Unit> {
                val l = arg1 as MusicDucker
                val s = arg2 as Int?
                val p = arg3 as RecorderThread
                val device = arg4 as AudioRecord
                // Each release step is wrapped on its own, so a failing stop still lets release
                // and focus abandonment run.
                runCatching {
                    device.stop()
                }
                runCatching {
                    device.release()
                }
                runCatching {
                    l.audioManager.abandonAudioFocus(null)
                }
                // restoreMusic and interrupt are not wrapped, so their exceptions reach the
                // caller.
                l.restoreMusic(s)
                p.interrupt()
                Unit
            }
        }
    }

}
