package app.blindspot

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.Surface
import android.view.TextureView
import android.view.TextureView.SurfaceTextureListener
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.FrameLayout
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Overlay window that shows a [TextureView] surface with a pulsing warning border.
 */
class BlindSpotOverlay(
    private val owner: BlindSpotController,
    private val tag: String,
) : SurfaceTextureListener {

    private var wm: WindowManager? = null
    private var lp: LayoutParams? = null
    private var container: FrameLayout? = null
    var textureView: TextureView? = null
        private set

    private var indicator: View? = null

    var surface: Surface? = null
        private set

    // Frames drawn since the surface became available, capped at 2.
    var warmupFrames = 0
        private set
    var shifted = false
        private set

    /** X the window takes while not shown. */
    var targetX = 0
        private set

    /**
     * Attach the window at [targetX], remembering the original X of [lp]. Returns
     * whether the window actually attached.
     */
    fun attach(context: Context, lp: LayoutParams, targetX: Int): Boolean = runCatching {
        val tex = TextureView(context).apply {
            // This is set before the view is added, so the first onSurfaceTextureAvailable is not
            // missed.
            surfaceTextureListener = this@BlindSpotOverlay
            isOpaque = true
        }
        // Pulsing warning border, 12dp wide at the display's density.
        val strokePx = (12f * context.resources.displayMetrics.density).roundToInt()
        val ind: View = View(context).apply {
            background = GradientDrawable().apply {
                setStroke(strokePx, -0x8600)
                // The fill is transparent, so only the border covers the camera image.
                setColor(0)
            }
            visibility = View.GONE
        }
        val ct = FrameLayout(context).apply {
            // Solid black behind the texture, so any pixel the frame doesn't
            // reach reads black.
            setBackgroundColor(-0x1000000)
            addView(tex, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            addView(ind, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
        // Remember the original X; the window starts at the target X until shown.
        savedX = lp.x
        this@BlindSpotOverlay.targetX = targetX
        // The caller's LayoutParams object is modified here and kept for later updates.
        lp.x = targetX
        val mgr = context.getSystemService("window") as WindowManager
        // If addView throws, none of the fields below are set and attach returns false.
        mgr.addView(ct, lp)
        this.wm = mgr
        this.lp = lp
        this.container = ct
        textureView = tex
        indicator = ind
        Log.i("BlindSpot", "$tag window attached")
        true
    }.getOrElse { e ->
        Log.w("BlindSpot", "$tag window failed: ${e.javaClass.simpleName}: ${e.message}")
        false
    }

    /** `false` only when the view tree was still attached and removal failed; the reference is retained for a later retry. */
    fun detach(): Boolean {
        setPulsing(false)
        val view = container ?: return true
        val removeResult = runCatching { wm?.removeView(view) }
        // Any failure other than IllegalArgumentException keeps every reference and returns false,
        // so detach can be retried.
        removeResult.exceptionOrNull()
            ?.takeIf { it !is IllegalArgumentException }
            ?.let { Log.w("BlindSpot", "$tag window remove failed: ${it.javaClass.simpleName}: ${it.message}"); return false }
        // IllegalArgumentException means the view was not attached, so cleanup continues as if
        // removal succeeded.
        if (removeResult.exceptionOrNull() is IllegalArgumentException) Log.i("BlindSpot", "$tag window was already detached")
        // The view is removed first, then the Surface is released, then the
        // remaining references are cleared.
        container = null
        surface?.release()
        surface = null
        textureView = null
        indicator = null
        lp = null
        wm = null
        // Reset so a re-attach starts clean.
        warmupFrames = 0
        shifted = false
        Log.i("BlindSpot", "$tag window removed")
        return true
    }

    fun updateBounds(targetX: Int, bounds: Rect): Boolean {
        val view = container ?: return true
        val params = lp ?: return true
        // Previous values are snapshotted so a failed updateViewLayout leaves this object and
        // params unchanged.
        val previousSaved = savedX
        val previousTarget = this.targetX
        val previousWidth = params.width
        val previousHeight = params.height
        val previousX = params.x
        val previousY = params.y
        savedX = bounds.left
        this.targetX = targetX
        params.width = bounds.width()
        params.height = bounds.height()
        params.y = bounds.top
        // This keeps the current shown state, and the new bounds.left becomes the shown X.
        params.x = if (shifted) savedX else this.targetX
        return runCatching { wm?.updateViewLayout(view, params); true }.getOrElse { e ->
            savedX = previousSaved
            this.targetX = previousTarget
            params.width = previousWidth
            params.height = previousHeight
            params.x = previousX
            params.y = previousY
            Log.w("BlindSpot", "$tag geometry failed: ${e.javaClass.simpleName}: ${e.message}")
            false
        }
    }

    /** X the window takes while shown; the original X at attach. */
    private var savedX = 0

    private var pulseAnimator: ValueAnimator? = null
    fun setPulsing(on: Boolean) {
        val ind = indicator ?: return
        // pulseAnimator is non-null exactly while pulsing, so repeated calls with the same value
        // do nothing.
        if (on == (pulseAnimator != null)) return
        if (!on) {
            pulseAnimator?.cancel()
            pulseAnimator = null
            ind.visibility = View.GONE
        } else {
            ind.visibility = View.VISIBLE
            // Alpha goes from 1 to 0.35 over 800 ms and back, until cancelled.
            pulseAnimator = ValueAnimator.ofFloat(1f, 0.35f).apply {
                duration = 800
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener(AlphaPulseListener(ind))
                start()
            }
        }
    }

    /** Moves the window to its saved X when [show] is true, else to the target X. */
    fun setShown(show: Boolean): Boolean {
        val view = container ?: return true
        val params = lp ?: return true
        // When already in the requested state, no layout call is made.
        if (shifted == show) return true
        val previousX = params.x
        params.x = if (show) savedX else targetX
        return runCatching { wm?.updateViewLayout(view, params); true }.onSuccess {
            // shifted changes only after the window manager accepts the new X.
            shifted = show
        }.getOrElse { e ->
            params.x = previousX
            Log.w("BlindSpot", "$tag show=$show failed: ${e.javaClass.simpleName}: ${e.message}")
            false
        }
    }

    override fun onSurfaceTextureAvailable(st: SurfaceTexture, w: Int, h: Int) {
        // A previous Surface is released before the new texture is wrapped.
        surface?.release()
        surface = Surface(st)
        warmupFrames = 0
        updateTransform(w, h)
    }

    override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
        // The texture is released here after reporting, not by the TextureView.
        owner.scope.launch { owner.report("$tag surface destroyed"); runCatching { st.release() } }
        // The Surface wrapper stays until the next availability callback or detach.
        return false
    }

    override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, w: Int, h: Int) = updateTransform(w, h)

    override fun onSurfaceTextureUpdated(st: SurfaceTexture) {
        // The counter is capped so it never keeps growing; 2 means at least two frames arrived.
        if (warmupFrames < 2) warmupFrames++
    }

    private fun updateTransform(w: Int, h: Int) {
        // Zero sizes are skipped, since the aspect ratio would divide by zero.
        if (w <= 0 || h <= 0) return
        val tv = textureView ?: return
        // Stretch the centred region of a 1920x1300 frame that has the view's
        // aspect ratio so it fills the whole view.
        val aspect = w.toFloat() / h.toFloat()
        // For example, a 960x540 view gives aspect 1.778, sw=1920, sh=1080, cx=0, cy=110; src
        // spans y 45.7 to 494.3, stretched vertically to fill 540.
        val sw = minOf(1920f, aspect * 1300f); val sh = minOf(1300f, 1920f / aspect)
        val cx = (1920f - sw) / 2f; val cy = (1300f - sh) / 2f
        val src = RectF(cx / 1920f * w, cy / 1300f * h, (cx + sw) / 1920f * w, (cy + sh) / 1300f * h)
        tv.setTransform(Matrix().apply { setRectToRect(src, RectF(0f, 0f, w.toFloat(), h.toFloat()), Matrix.ScaleToFit.FILL) })
    }
}
