/*
 * Dispatches on f to one of many unrelated two-argument operations, casting its arguments to the
 * types that case expects, so a wrong f or argument type fails with a cast exception. Several
 * cases are fold steps over coroutine context elements: counting or finding thread-context
 * elements, updating thread state, joining element names, and adding an element while keeping the
 * interceptor last. Case 8 builds two linked overlay windows from a Context, cases 9 to 13 copy a
 * SettingsUiState with one text replaced, and 14 to 18 forward to HelperDaemon.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package F3

import android.content.Context
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.hud.OverlayLostWatcher
import app.overlay.CenteredLayoutListener
import app.overlay.OverlayGroup
import app.overlay.OverlayHandle
import app.overlay.OverlayLifecycle
import app.settings.SettingsUiState
import app.voice.OrbCallbacks
import app.voice.OrbComposables
import app.voice.OrbDragHandler
import com.solmeto.app.helper.HelperDaemon
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.CombinedContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Two-argument callbacks of several kinds; [f] selects which one [invoke] runs.
 */
class t_2(@JvmField val f: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (f) {
            // second is ignored; a null or non-Boolean first throws.
            0 -> first as Boolean
            // plus merges the element into the context, replacing any element that has the same
            // key.
            1 -> (first as CoroutineContext) + (second as CoroutineContext.Element)
            2 -> (first as CoroutineContext) + (second as CoroutineContext.Element)
            3 -> OverlayLostWatcher(first as Context, second as () -> Unit)
            // Ignores the element, so as a fold step from 0 this counts every element.
            4 -> (first as Int) + 1
            5 -> {
                val element = second as CoroutineContext.Element
                var result = first
                if (element is ThreadContextElement<*>) {
                    // The accumulator holds the lone element while exactly one thread element has
                    // been seen, then an Int count; folding from 0 over thread A, plain B, thread
                    // C gives A, then A, then 2, because A is not an Int and counts as 1.
                    val count = first as? Int
                    val current = count ?: 1
                    result = if (current == 0) element else current + 1
                }
                result
            }
            6 -> {
                // Keeps the first thread-context element met; later ones never replace it.
                var found = first as ThreadContextElement<*>?
                val element = second as CoroutineContext.Element
                if (found == null) {
                    found = element as? ThreadContextElement<*>
                }
                found
            }
            7 -> {
                // first is the library's ThreadState (K3.y_2, package-private: reached through
                // stubs/K3/y_2.kt).
                val state = first as Any
                val element = second as CoroutineContext.Element
                // Non-thread elements leave the state untouched, and the same state object is
                // returned so the fold keeps appending to it.
                if (element is ThreadContextElement<*>) {
                    val value = element.updateThreadContext(K3.y_2.a(state))
                    // Each match takes the next slot of the state's values and elements, so they
                    // stay in step.
                    K3.y_2.append(state, element, value)
                }
                state
            }
            8 -> {
                val context = first as Context
                val manager = context.getSystemService("window") as WindowManager
                val density = context.resources.displayMetrics.density
                val prefs = context.getSharedPreferences("voice", 0)
                // Vertical offset of the label below the orb, also handed to the drag handler; at
                // density 2.0 it is 96 px.
                val gap = (48 * density).toInt()
                val widthPixels = context.resources.displayMetrics.widthPixels
                // Int.MIN_VALUE marks no saved x; the default is half the screen width minus 90
                // dp, so 1080 px wide at density 2.0 gives 540 - 180 = 360.
                val savedX = prefs.getInt("orb_x_abs", Int.MIN_VALUE)
                val x = if (savedX == Int.MIN_VALUE) widthPixels / 2 - (90 * density).toInt() else savedX
                // -1 marks no saved y; the default is 56 dp, 112 px at density 2.0.
                var y = prefs.getInt("orb_y", -1)
                if (y == -1) {
                    y = (56 * density).toInt()
                }
                val primaryText = context.getString(2131559158)
                val secondaryText = context.getString(2131559157)
                // Wrap-content overlay windows, translucent, anchored top-start.
                val orbParams = WindowManager.LayoutParams(-2, -2, 2038, 296, -3)
                orbParams.gravity = 8388659
                orbParams.x = x
                orbParams.y = y
                // The label window does not take touches and sits one gap below the orb.
                val labelParams = WindowManager.LayoutParams(-2, -2, 2038, 280, -3)
                labelParams.gravity = 8388659
                labelParams.x = x
                labelParams.y = y + gap
                // Each window gets its own lifecycle, resumed before its view is attached, so each
                // can be destroyed on its own.
                val orbLifecycle = OverlayLifecycle()
                orbLifecycle.resume()
                val labelLifecycle = OverlayLifecycle()
                labelLifecycle.resume()
                val orbView = ComposeView(context)
                val labelView = ComposeView(context)
                // Without a saved x, the position is adjusted once the orb is laid out.
                if (savedX == Int.MIN_VALUE) {
                    orbView.addOnLayoutChangeListener(
                        CenteredLayoutListener(widthPixels, orbView, labelView, orbParams, labelParams, manager)
                    )
                }
                val dragHandler = OrbDragHandler(gap, orbView, labelView, orbParams, labelParams, manager)
                val callbacks = OrbCallbacks(prefs, 7, orbParams)
                // With this strategy each composition is disposed when its OverlayLifecycle is
                // destroyed, so that lifecycle controls the content's lifetime.
                val strategy = androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                orbView.setViewCompositionStrategy(strategy)
                // A ComposeView added through WindowManager has no activity to supply these
                // owners, so they are set before addView; attaching without a lifecycle owner
                // fails.
                orbView.setViewTreeLifecycleOwner(orbLifecycle)
                orbView.setViewTreeSavedStateRegistryOwner(orbLifecycle)
                orbView.setContent(androidx.compose.runtime.internal.composableLambdaInstance(-113972397, true, OrbComposables(dragHandler, 3, callbacks)) as @androidx.compose.runtime.Composable () -> Unit)
                labelView.setViewCompositionStrategy(strategy)
                labelView.setViewTreeLifecycleOwner(labelLifecycle)
                labelView.setViewTreeSavedStateRegistryOwner(labelLifecycle)
                labelView.setContent(androidx.compose.runtime.internal.composableLambdaInstance(1898846972, true, OrbComposables(primaryText, 4, secondaryText)) as @androidx.compose.runtime.Composable () -> Unit)
                // Both views are added before the group is returned, orb first.
                manager.addView(orbView, orbParams)
                manager.addView(labelView, labelParams)
                // Handles follow the same order as the views were added: orb, then label.
                OverlayGroup(
                    listOf(
                        OverlayHandle(manager, orbView, orbLifecycle),
                        OverlayHandle(manager, labelView, labelLifecycle)
                    )
                )
            }
            9 -> (first as SettingsUiState).copy(noteText = second as String)
            10 -> (first as SettingsUiState).copy(labelText = second as String)
            // Changing the query also clears the matches and the selection, so results from the
            // old query do not remain.
            11 -> (first as SettingsUiState).copy(
                queryText = second as String,
                queryMatches = emptyList<Any?>(),
                selectedMatch = null
            )
            12 -> (first as SettingsUiState).copy(nameText = second as String)
            13 -> (first as SettingsUiState).copy(pathText = second as String)
            14 -> HelperDaemon.collectLine(first as String, second as List<*>)
            15 -> HelperDaemon.bufferedLines(first as String, second as List<*>)
            16 -> HelperDaemon.helperError(first as String, second as Throwable)
            17 -> HelperDaemon.helperInfo(first as String, second as String)
            18 -> HelperDaemon.wirelessLog(first as String, second as Throwable)
            19 -> {
                val acc = first as String
                val element = second as CoroutineContext.Element
                // Joins element names with ", "; "" plus A gives "A", then "A, B".
                if (acc.length == 0) element.toString() else "$acc, $element"
            }
            else -> {
                // Adds element to acc, keeping an interceptor as the outermost element.
                val acc = first as CoroutineContext
                val element = second as CoroutineContext.Element
                var result: CoroutineContext = element
                // Removing the element's key first makes a same-key element in acc be replaced
                // rather than kept twice.
                val removed = acc.minusKey(element.key)
                // If acc held nothing but that key, the result is element alone.
                if (removed !== EmptyCoroutineContext) {
                    val interceptor = removed[ContinuationInterceptor]
                    result = if (interceptor == null) {
                        CombinedContext(removed, element)
                    } else {
                        // For acc [Job, Dispatcher] plus Name, left is Job and the result is
                        // ((Job, Name), Dispatcher), with the interceptor moved to the end.
                        val left = removed.minusKey(ContinuationInterceptor)
                        // When the interceptor was the only other element, it sits directly after
                        // element.
                        if (left === EmptyCoroutineContext) {
                            CombinedContext(element, interceptor)
                        } else {
                            CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
                result
            }
        }
    }
}
