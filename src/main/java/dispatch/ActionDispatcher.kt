/*
 * Implements one callable object that serves many unrelated callbacks. The selector, fixed at
 * construction, chooses a branch of invoke. The two captured values and the single call argument
 * supply everything that branch needs. Branches build lazy list and grid content, return copied
 * rules for the rule editor, update state from UI input, register lifecycle observers, draw a map
 * route, split streamed text into sentences and make a raw binder call. Each branch casts its
 * captured values to the types it expects, so pairing a selector with captured values of other
 * types fails with a ClassCastException only at call time.
 */
package dispatch

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.IBinder
import android.os.Parcel
import android.provider.Settings
import androidx.lifecycle.LifecycleOwner
import app.rules.RuleTrigger as ActionEvent
import app.rules.ActionItem
import charges.ChargeHeaderLambda
import app.charge.ui.ChargeViewModel
import app.charge.ui.FlagState
import com.solmeto.app.data.local.dao.concatStrings
import com.solmeto.app.data.local.entity.PlaceEntity
import com.solmeto.app.data.local.entity.TripPointEntity
import app.split.ListIndexLambda
import app.split.RuleListContent
import app.split.SplitController
import app.ui.actions.ActionItems
import app.ui.actions.ClickHandler
import app.ui.actions.ControlCommand
import app.ui.actions.EditingRule
import app.ui.actions.ScreenLambda
import app.ui.actions.TriggerParamOption
import app.ui.actions.VehicleControlConfig
import app.navigation.NavigationRunnable
import androidx.compose.ui.graphics.toArgb
import handlers.HandlerHolder
import java.text.SimpleDateFormat
import java.util.concurrent.ConcurrentHashMap
import keys.KeySelector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import locks.MutexOwner
import observers.ObserverRemoval
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import app.blindspot.OverlayController
import readings.ReadingSnapshot
import app.settings.AssistantViewModel
// SettingsScreens is a Kotlin file facade (app/settings/SettingsScreens.kt), which Kotlin cannot name.
import com.solmeto.app.settings.SettingsUiState
import app.assistant.SentenceBuffer
import stats.DeltaFormatter
import strings.StringFormat
import app.ui2.TripsState as MonthState
import app.ui2.TripsViewModel as MonthViewModel
import trips.SpeedColors
import app.widget.WidgetController
import app.widget.WidgetPrefs
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Shared one-argument lambda; [selector] picks which body runs with the two captured values.
 */
class ActionDispatcher(
    val capturedSecond: Any?,
    val selector: Int,
    val capturedFirst: Any?
) : (Any?) -> Any? {

    /**
     * Secondary constructor for callers holding a Context. The context lands in capturedFirst,
     * which branches 0, 3, 6 to 9, 15 and 18 cast to Context.
     */
    constructor(context: Context, capturedSecond: Any?, selector: Int) : this(capturedSecond, selector, context)

    /**
     * Any selector not matched below, including negatives and values above 25, falls through to
     * the binder branch at the end.
     */
    override fun invoke(p: Any?): Any? = when (selector) {
        0 -> {
            val pkg = p as String
            val cache = capturedSecond as ConcurrentHashMap<String, Boolean>
            // getOrPut caches whether the package has a launch intent, so the package manager is
            // asked once per package name. A package without a launch intent is cached as false,
            // and the Boolean is returned.
            cache.getOrPut(pkg) {
                (capturedFirst as Context).packageManager.getLaunchIntentForPackage(pkg) != null
            }
        }
        1 -> {
            (capturedSecond as HandlerHolder).handler.removeCallbacks(capturedFirst as Runnable)
            Unit
        }
        2 -> {
            val scope = p as LazyGridScope
            // Item keys come from KeySelector applied to the element at each index, so keys follow
            // elements rather than positions when the list changes.
            val keyLambda = KeySelector(9)
            val list = capturedSecond as List<*>
            val size = list.size
            val key = { index: Int -> keyLambda(list[index]) }
            val contentType = ListIndexLambda(0, list)
            val onClick = capturedFirst as Function1<*, *>
            val content = RuleListContent(list, onClick, 0)
            val itemContent: @Composable LazyGridItemScope.(Int) -> Unit = { content.Content(it) }
            // The null is the span argument, so every item takes the grid's default span.
            scope.items(size, key, null, contentType, itemContent)
            Unit
        }
        3 -> {
            // getValue throws NoSuchElementException when the argument has no entry in the map, so
            // every index passed in must map to a string resource.
            val resId = (capturedSecond as Map<Int, Number>).getValue(p as Int).toInt()
            (capturedFirst as Context).getString(resId)
        }
        4 -> {
            val scope = p as LazyListScope
            val keyLambda = KeySelector(12)
            val list = capturedSecond as List<*>
            val size = list.size
            val key = { index: Int -> keyLambda(list[index]) }
            val contentType = ListIndexLambda(1, list)
            // Same wiring as branch 2, but for a list, with a different key selector and content
            // variant 1.
            val content = RuleListContent(list, capturedFirst as ClickHandler, 1)
            scope.items(size, key, contentType) { content.Content(it) }
            Unit
        }
        5 -> {
            val value = p as String
            // The captured event is copied with the new value and the copy goes to the callback.
            // The captured original stays unchanged.
            val event = (capturedFirst as ActionEvent).copy(value = value)
            (capturedSecond as (Any?) -> Any?).invoke(event)
            Unit
        }
        6 -> {
            val key = p as String
            // Example: for a key k with no option whose param equals k, the result is k, a colon
            // and the snapshot's description of k. When an option matches, its label replaces k.
            val option = VehicleControlConfig.items.firstOrNull { it.param == key }
            (if (option != null) VehicleControlConfig.triggerLabel(option, capturedFirst as Context) else key) +
                ": " + (capturedSecond as ReadingSnapshot).describe(key)
        }
        7 -> {
            val rule = p as EditingRule
            // It read ActionItems' class (its init) only; nothing of it was used.
            val place = capturedSecond as PlaceEntity
            val label = (capturedFirst as Context).getString(2131558668, place.name)
            val event = ActionEvent("Place", "\u4f4d\u7f6e", "==", "enter", label, "place_enter", place.id, place.name)
            // Returns a new rule with the place trigger appended. The triggers list is rebuilt
            // with plus, so the incoming rule is left as it was.
            rule.copy(triggers = rule.triggers + event)
        }
        8 -> {
            val rule = p as EditingRule
            val option = capturedSecond as TriggerParamOption
            val optionKey = option.param
            val label = VehicleControlConfig.triggerLabel(option, capturedFirst as Context)
            val title = option.chineseName
            // Each selection appends a fresh trigger comparing with greater-than against 0.
            // Choosing the same option twice therefore yields two entries.
            val event = ActionEvent(optionKey, title, ">", "0", label)
            rule.copy(triggers = rule.triggers + event)
        }
        9 -> {
            val rule = p as EditingRule
            val command = capturedSecond as ControlCommand
            val commandKey = command.key
            val label = VehicleControlConfig.commandLabel(command, capturedFirst as Context)
            val item = ActionItem(commandKey, label)
            // Appends one action. As with triggers, selecting the same command again adds a
            // duplicate.
            rule.copy(actions = rule.actions + item)
        }
        10 -> {
            // The owner token is derived from capturedFirst. Mutex.unlock throws
            // IllegalStateException when the lock is held by a different owner.
            val owner = MutexOwner.owner(capturedFirst as Any)
            (capturedSecond as Mutex).unlock(owner)
            Unit
        }
        11 -> {
            val text = p as String
            // Keep only digits and decimal separators
            val filtered = text.filter { it.isDigit() || it == '.' || it == ',' }
            (capturedSecond as MutableState<String>).value = filtered
            (capturedFirst as MutableState<Boolean>).value = true
            Unit
        }
        12 -> {
            val scope = p as LazyListScope
            val state = capturedSecond as MutableState<FlagState>
            // Builds a flat list from the month, day and charge tree. A month row is always added.
            // Its day rows appear only while the month key is in expandedMonths. A header plus one
            // row per charge appears only while the day key is in expandedDays.
            for (month in state.value.months) {
                val monthItemKey = "month_" + month.key
                val viewModel = capturedFirst as ChargeViewModel
                scope.item(monthItemKey, content = lazyItemContent(composableLambdaInstance(-1052512859, true, ScreenLambda(month, viewModel, state, 2))))
                val expandedMonths = state.value.expandedMonths
                val monthKey = month.key
                if (expandedMonths.contains(monthKey)) {
                    for (day in month.days) {
                        // Day keys are prefixed with the month key, so equal day keys in two
                        // months still give distinct lazy item keys.
                        val dayItemKey = "day_" + monthKey + "_" + day.key
                        scope.item(dayItemKey, content = lazyItemContent(composableLambdaInstance(736178824, true, ScreenLambda(day, viewModel, state, 3))))
                        val expandedDays = state.value.expandedDays
                        val dayKey = day.key
                        if (expandedDays.contains(dayKey)) {
                            val headerKey = "cheader_" + monthKey + "_" + dayKey
                            scope.item(headerKey, content = lazyItemContent(composableLambdaInstance(847585869, true, ChargeHeaderLambda(state, 0))))
                            for (charge in day.charges) {
                                val chargeKey = StringFormat.concatId("charge_", charge.id)
                                scope.item(chargeKey, content = lazyItemContent(composableLambdaInstance(-220846101, true, ScreenLambda(charge, viewModel, state, 4))))
                            }
                        }
                    }
                }
            }
            Unit
        }
        13 -> {
            val scope = p as LazyListScope
            // It read LogList's class (its init) only; nothing of it was used.
            val entries = (capturedSecond as MutableState<List<*>>).value
            val size = entries.size
            val contentType = ListIndexLambda(5, entries)
            val content = RuleListContent(entries, capturedFirst as SimpleDateFormat, 2)
            scope.items(size, null, contentType) { content.Content(it) }
            Unit
        }
        14 -> {
            val controller = capturedFirst as OverlayController
            val observer = ObserverRemoval(3, controller)
            val owner = capturedSecond as LifecycleOwner
            // The observer is added before the NavigationRunnable is built, and that object
            // receives the same owner and observer instances.
            owner.lifecycle.addObserver(observer)
            NavigationRunnable(owner, observer, controller, 1)
        }
        15 -> {
            val context = capturedFirst as Context
            val observer = ObserverRemoval(2, context)
            val owner = capturedSecond as LifecycleOwner
            owner.lifecycle.addObserver(observer)
            NavigationRunnable(owner, observer, context, 2)
        }
        16 -> {
            val index = p as Int
            val viewModel = capturedSecond as AssistantViewModel
            // Index 0 selects home, 1 selects dc, and any other index selects the custom key from
            // the settings state.
            when (index) {
                0 -> viewModel.select("home")
                1 -> viewModel.select("dc")
                else -> viewModel.select((capturedFirst as SettingsUiState).customKey)
            }
            Unit
        }
        17 -> {
            // Only the value 1 counts as checked; any other integer means unchecked.
            val checked = (p as Int) == 1
            // It read SettingsScreens' tabs only (the facade's class init); nothing of it was used.
            val state = capturedFirst as MutableState<Boolean>
            // The guard skips setEnabled when the state already matches, so repeated calls with
            // the same value do nothing.
            if (checked != state.value) {
                (capturedSecond as SplitController).setEnabled(checked)
                state.value = checked
            }
            Unit
        }
        18 -> {
            val enabled = p as Boolean
            val prefs = (capturedSecond as WidgetPrefs).prefs
            if (enabled) {
                val context = capturedFirst as Context
                // When overlay permission is missing, the preference is not written and the widget
                // is not shown. Instead, the user is sent to the system overlay permission screen
                // for this package.
                if (Settings.canDrawOverlays(context)) {
                    prefs.edit().putBoolean("floating_widget_enabled", true).apply()
                    WidgetController.show(context)
                } else {
                    val uri = Uri.parse("package:" + context.packageName)
                    val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri)
                    intent.addFlags(268435456)
                    context.startActivity(intent)
                }
            } else {
                // Disabling needs no permission check: the preference is set to false and the
                // widget hidden every time.
                prefs.edit().putBoolean("floating_widget_enabled", false).apply()
                WidgetController.hide()
            }
            Unit
        }
        19 -> {
            val value = p as Int
            val viewModel = capturedSecond as AssistantViewModel
            // Atomically replace the entry, only if the key is already known
            while (true) {
                val flow = viewModel.uiState
                val current = flow.value
                val key = capturedFirst as String
                val next = if (current.ttsDownloadProgress.containsKey(key)) {
                    current.copy(ttsDownloadProgress = current.ttsDownloadProgress + (key to value))
                } else {
                    current
                }
                // If another writer changed uiState between reading value and compareAndSet, the
                // loop reads again and retries. When the key is absent, next equals current, so
                // the set succeeds with no change. Example: with progress {a=10}, key a and value
                // 40 give {a=40}, while key b leaves {a=10}.
                if (flow.compareAndSet(current, next)) break
            }
            Unit
        }
        20 -> {
            val mapView = p as MapView
            // All overlays are removed first, so each call redraws from scratch. With fewer than
            // two points, the map is left empty and only invalidated.
            mapView.overlays.clear()
            val points = capturedSecond as List<GeoPoint>
            if (points.size >= 2) {
                // Dark outline under the whole route
                for (i in 0 until points.size - 1) {
                    // One Polyline per segment, wider than the coloured ones added next. Overlays
                    // draw in list order, so this dark layer sits beneath them.
                    val line = Polyline()
                    line.setPoints(listOf(points[i], points[i + 1]))
                    line.outlinePaint.color = Color.argb(180, 0, 0, 0)
                    line.outlinePaint.strokeWidth = 14.0f
                    line.outlinePaint.isAntiAlias = true
                    line.outlinePaint.strokeCap = Paint.Cap.ROUND
                    line.setInfoWindow(null)
                    mapView.overlays.add(line)
                }
                // Segments coloured by the speed at their start point
                for (i in 0 until points.size - 1) {
                    // Trip point i must line up with geo point i. A null speed colours the segment
                    // as 0.0.
                    val speedKmh = (capturedFirst as List<TripPointEntity>)[i].speedKmh
                    val speedColor = SpeedColors.colorForSpeed(speedKmh ?: 0.0)
                    val line = Polyline()
                    line.setPoints(listOf(points[i], points[i + 1]))
                    // The speed colour is treated as a packed Compose colour value and converted
                    // to an ARGB int for the Android Paint.
                    line.outlinePaint.color = androidx.compose.ui.graphics.Color(speedColor.toULong()).toArgb()
                    line.outlinePaint.strokeWidth = 8.0f
                    line.outlinePaint.isAntiAlias = true
                    line.outlinePaint.strokeCap = Paint.Cap.ROUND
                    line.setInfoWindow(null)
                    mapView.overlays.add(line)
                }
                try {
                    // fromGeoPoints can throw; in that case the map is only centred on the first
                    // point, without zooming. Otherwise the zoom is posted, so it runs later from
                    // the view's message queue, animated and with a 48 pixel border.
                    val box = BoundingBox.fromGeoPoints(points)
                    mapView.post { mapView.zoomToBoundingBox(box, true, 48) }
                } catch (e: Exception) {
                    mapView.controller.setCenter(points.first())
                }
            }
            mapView.invalidate()
            Unit
        }
        21 -> {
            val scope = p as LazyListScope
            val state = capturedSecond as MutableState<MonthState>
            for (month in state.value.months) {
                val monthItemKey = concatStrings("month_", month.key)
                val viewModel = capturedFirst as MonthViewModel
                scope.item(monthItemKey, content = lazyItemContent(composableLambdaInstance(-547227021, true, ScreenLambda(month, viewModel, state, 12))))
                val expandedMonths = state.value.expandedMonths
                val monthKey = month.key
                if (expandedMonths.contains(monthKey)) {
                    for (day in month.days) {
                        val dayItemKey = "day_" + monthKey + "_" + day.key
                        scope.item(dayItemKey, content = lazyItemContent(composableLambdaInstance(-1517895146, true, ScreenLambda(day, viewModel, state, 13))))
                        val expandedDays = state.value.expandedDays
                        val dayKey = day.key
                        if (expandedDays.contains(dayKey)) {
                            val headerKey = "header_" + monthKey + "_" + dayKey
                            scope.item(headerKey, content = lazyItemContent(composableLambdaInstance(-1264940773, true, ChargeHeaderLambda(state, 2))))
                            for (trip in day.trips) {
                                val tripKey = StringFormat.concatId("trip_", trip.id)
                                scope.item(tripKey, content = lazyItemContent(composableLambdaInstance(-572106183, true, ScreenLambda(trip, viewModel, state, 14))))
                            }
                        }
                    }
                }
            }
            Unit
        }
        22 -> {
            val samples = p as FloatArray
            var accepted = false
            // The predicate is checked on every call. The sample array is stored by reference only
            // when the predicate returns true, and the return value reports whether it was stored.
            if ((capturedSecond as () -> Boolean).invoke()) {
                (capturedFirst as ArrayList<FloatArray>).add(samples)
                accepted = true
            }
            accepted
        }
        23 -> {
            val delta = p as String
            val buffer = (capturedSecond as SentenceBuffer).buffer
            // Text arrives in pieces, and the buffer keeps any unfinished tail between calls.
            buffer.append(delta)
            val sentences = ArrayList<String>()
            var start = 0
            var index = 0
            // Cut complete sentences: at line breaks, or after terminators followed by whitespace
            while (index < buffer.length) {
                val c = buffer[index]
                if (c == '\n') {
                    // The newline itself is dropped, and blank lines produce no sentence.
                    val sentence = buffer.substring(start, index).trim()
                    if (sentence.isNotEmpty()) {
                        sentences.add(sentence)
                    }
                    start = index + 1
                } else {
                    val terminators = SentenceBuffer.SENTENCE_TERMINATORS
                    if (terminators.contains(c)) {
                        var next: Int
                        // Advances index over a run of terminators, so a run like ?! ends one
                        // sentence instead of being split. After the loop, next is the position
                        // after the run.
                        while (true) {
                            next = index + 1
                            if (next >= buffer.length || !terminators.contains(buffer[next])) {
                                break
                            }
                            index = next
                        }
                        // A run at the very end of the buffer is not cut yet, because the
                        // following character is unknown until more text arrives. Example, if '.'
                        // is a terminator: buffer Hi. Ho yields Hi. and leaves a space plus Ho
                        // after the deletion below.
                        if (next < buffer.length && buffer[next].isWhitespace()) {
                            val sentence = buffer.substring(start, next).trim()
                            if (sentence.isNotEmpty()) {
                                sentences.add(sentence)
                            }
                            start = next
                        }
                    }
                }
                index++
            }
            // Only consumed text is removed; everything from start onward stays for the next
            // delta.
            if (start > 0) {
                buffer.delete(0, start)
            }
            // Callbacks run after the buffer is trimmed, one per sentence, in order of appearance.
            for (sentence in sentences) {
                (capturedFirst as (Any?) -> Any?).invoke(sentence)
            }
            Unit
        }
        24 -> {
            val delta = p as String
            (capturedSecond as Ref.BooleanRef).element = true
            (capturedFirst as (Any?) -> Any?).invoke(delta)
            Unit
        }
        25 -> {
            val entry = p as Map.Entry<String, Long?>
            val key = entry.key
            val value = entry.value
            // The previous value comes from the map held in the ref at call time, and is null when
            // the key is missing. Example: key k with old 5 and new 7 gives k, a space, the
            // formatted 5, an arrow and the formatted 7.
            val previous = (capturedFirst as Ref.ObjectRef<Map<String, Long?>>).element[key]
            val formatter = capturedSecond as DeltaFormatter
            key + " " + formatter.format(previous) + "->" + formatter.format(value)
        }
        else -> {
            // The two arrays are written as consecutive string arrays, keys first, then values.
            val menuKeys = capturedSecond as Array<String>
            val menuValues = capturedFirst as Array<String>
            val server = p as IBinder
            val descriptor = Parcel.obtain()
            val reply = Parcel.obtain()
            // Raw binder call, transaction code 2 of the cluster menu interface
            val result = try {
                descriptor.writeInterfaceToken("com.fenvevia.cluster.menu.sdk.IClusterMenu")
                descriptor.writeStringArray(menuKeys)
                descriptor.writeStringArray(menuValues)
                // A false return makes invoke return null. The finally block still recycles both
                // parcels.
                if (!server.transact(2, descriptor, reply, 0)) {
                    return null
                }
                // readException rethrows an exception reported by the remote side before the int
                // result is read and returned.
                reply.readException()
                reply.readInt()
            } finally {
                descriptor.recycle()
                reply.recycle()
            }
            result
        }
    }
}

/**
 * A composable lambda as a lazy list item's content. A cast to the item's composable type fails: the cast checks the
 * type's own arity, which the composable lambda doesn't implement.
 */
private fun lazyItemContent(lambda: ComposableLambda): @Composable LazyItemScope.() -> Unit = { lambda(this, currentComposer, 0) }
