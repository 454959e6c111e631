// Result.Failure, ListBuilder and some Compose foundation members are internal to their libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.HorizontalScrollableClipModifier
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.NoOpOverscrollEffect
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.VerticalScrollableClipModifier
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import app.cluster.Bounds
import app.cluster.RenderPlan
import app.cluster.SizeMode
import com.solmeto.app.ui.theme.ButtonBackground
import com.solmeto.app.ui.theme.ButtonBorder
import com.solmeto.app.ui.theme.ButtonText
import com.solmeto.app.data.local.dao.concatStringInt
import com.solmeto.app.data.local.dao.logWarning
import java.io.FileInputStream
import java.io.IOException
import java.io.Reader
import java.io.Serializable
import java.io.StringWriter
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.Locale
import kotlin.collections.builders.ListBuilder
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontFamily

/** The app's shared helpers; Kotlin and Java callers reach them as CommonUtils.x (static for Java). */
object CommonUtils {

const val ZERO = 0

/**
 * Converts position-and-size bounds into edge form [left, top, right, bottom]; for example x=10,
 * y=20, width=100, height=50 gives [10, 20, 110, 70].
 */
fun boundsToArray(geo: Bounds): IntArray {
    val right = geo.x + geo.width
    val bottom = geo.y + geo.height
    return intArrayOf(geo.x, geo.y, right, bottom)
}

/**
 * FULL mode yields null (no sub-window); SPLIT sizes the card as a percentage of the container,
 * then places it within the leftover space. For example, width 1000 with p1=50 and p3=100 gives
 * cardWidth 500, maxLeft 500 and left 500, so the card sits flush right; p1=5 is lifted to 20
 * first, so the card is never narrower than a fifth.
 */
fun computeBounds(mode: SizeMode, width: Int, height: Int, p1: Int, p2: Int, p3: Int, p4: Int): Bounds? {
    return when (mode) {
        SizeMode.FULL -> null
        SizeMode.SPLIT -> {
            // Size percentages are clamped to 20..100 and position percentages to 0..100, so
            // maxLeft and maxTop can never go negative.
            val widthPercent = p1.coerceIn(20, 100)
            val heightPercent = p2.coerceIn(20, 100)
            val xPercent = p3.coerceIn(0, 100)
            val yPercent = p4.coerceIn(0, 100)
            val cardWidth = width * widthPercent / 100
            val cardHeight = height * heightPercent / 100
            val maxLeft = width - cardWidth
            val maxTop = height - cardHeight
            val left = maxLeft * xPercent / 100
            val top = maxTop * yPercent / 100
            Bounds(width = cardWidth, height = cardHeight, x = left, y = top)
        }
    }
}

// Looked up by reflection because the class only exists on newer platform versions.
fun loadEmojiConsistencySet(): Set<Any> {
    return try {
        val cls = Class.forName("android.text.EmojiConsistency")
        val method = cls.getMethod("getEmojiConsistencySet")
        // A null result or any non-IntArray element makes the whole set count as unusable, so
        // callers get either a fully checked set or an empty one.
        val value = method.invoke(null) ?: return Collections.emptySet()
        val set = value as Set<Any>
        for (item in set) {
            if (item !is IntArray) {
                return Collections.emptySet()
            }
        }
        set
    } catch (t: Throwable) {
        Collections.emptySet()
    }
}

/**
 * Scans every usage event in [begin, end] and keeps the package of the latest event of type 1;
 * returns null when no such event exists, otherwise the package with its timestamp.
 */
fun findLastForegroundApp(usm: UsageStatsManager, begin: Long, end: Long): Pair<String, Long>? {
    val events = usm.queryEvents(begin, end)
    // One Event object is reused and refilled by getNextEvent on each iteration, so fields must be
    // read before the next call.
    val outEvent = UsageEvents.Event()
    var bestTs = -1L
    var bestPkg: String? = null
    while (events.hasNextEvent()) {
        events.getNextEvent(outEvent)
        if (outEvent.eventType == 1) {
            val ts = outEvent.timeStamp
            // Strictly greater, so on equal timestamps the first event seen wins.
            if (ts > bestTs) {
                bestTs = ts
                bestPkg = outEvent.packageName
            }
        }
    }
    return bestPkg?.let { Pair(it, bestTs) }
}

fun <T> singletonListOf(value: T): List<T> {
    return Collections.singletonList(value)
}

/**
 * Maps the whole content behind the URI read-only; the mapping stays usable after the descriptor
 * and channel are closed by the use blocks. Returns null when the resolver gives no descriptor or
 * on IOException; other exceptions propagate.
 */
fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
    val resolver = context.contentResolver
    return try {
        val fdObj = resolver.openFileDescriptor(uri, "r", null) ?: return null
        fdObj.use { fd ->
            FileInputStream(fd.fileDescriptor).use { input ->
                val channel = input.channel
                channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size())
            }
        }
    } catch (e: IOException) {
        null
    }
}

/**
 * Lowercases, folds ё into е, then drops everything but letters and digits; for example "Ёлка-2!"
 * becomes "елка2".
 */
fun normalizeText(s: String): String = s.lowercase(Locale.ROOT).replace('ё', 'е').filter { it.isLetterOrDigit() }

/**
 * Shifts all four bounds by dw/dh, clamping each result at 0 and leaving an unbounded max
 * (Int.MAX_VALUE) unbounded. For example minWidth 10, maxWidth 100 with dw=-20 gives minWidth 0,
 * maxWidth 80.
 */
fun offsetConstraints(constraints: Long, dw: Int, dh: Int): Long {
    val oldMinWidth = Constraints(constraints).minWidth + dw
    val newMinWidth = if (oldMinWidth < 0) 0 else oldMinWidth
    val newMaxWidth = if (Constraints(constraints).maxWidth == Int.MAX_VALUE) {
        Int.MAX_VALUE
    } else {
        val next = Constraints(constraints).maxWidth + dw
        if (next < 0) 0 else next
    }
    val newMinHeight = Constraints(constraints).minHeight + dh
    val safeMinHeight = if (newMinHeight < 0) 0 else newMinHeight
    val newMaxHeight = if (Constraints(constraints).maxHeight == Int.MAX_VALUE) {
        Int.MAX_VALUE
    } else {
        val next = Constraints(constraints).maxHeight + dh
        if (next < 0) 0 else next
    }
    return createConstraints(newMinWidth, newMaxWidth, safeMinHeight, newMaxHeight)
}

/**
 * Flag bit 1 zeroes dw and bit 2 zeroes dh before the shift, so a caller can offset only one axis.
 */
fun offsetConstraintsWithDefaults(dw: Int, dh: Int, flags: Int, constraints: Long): Long {
    val safeDw = if ((flags and 1) != 0) 0 else dw
    val safeDh = if ((flags and 2) != 0) 0 else dh
    return offsetConstraints(constraints, safeDw, safeDh)
}

fun readCrashLog(context: Context): List<String> {
    return try {
        val prefs = context.getSharedPreferences("crash_log", 0)
        val raw = prefs.getString("entries", "") ?: ""
        if (raw.isNotEmpty()) raw.split("\u0001") else emptyList()
    } catch (e: Exception) {
        logWarning("Failed to read crash log: ", e.message, "CrashLog")
        emptyList()
    }
}

@Throws(IOException::class)
fun readAllText(reader: Reader): String {
    val sb = StringWriter()
    val buffer = CharArray(8192)
    var count = reader.read(buffer)
    while (count >= 0) {
        sb.write(buffer, 0, count)
        count = reader.read(buffer)
    }
    return sb.toString()
}

fun recordCrash(context: Context, throwable: Throwable) {
    try {
        val fmt = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val ts = fmt.format(java.util.Date())
        val sw = java.io.StringWriter()
        val pw = java.io.PrintWriter(sw)
        throwable.printStackTrace(pw)
        pw.flush()
        val entry = ts + "\n" + sw.toString()
        val prefs = context.getSharedPreferences("crash_log", 0)
        val existing = prefs.getString("entries", "") ?: ""
        val entries = if (existing.isEmpty()) emptyList<String>() else existing.split("\u0001")
        val next = entries + entry
        // With five entries already stored, the sixth push drops the oldest, so the store never
        // grows past five.
        val trimmed = next.takeLast(5)
        prefs.edit().putString("entries", trimmed.joinToString("\u0001")).commit()
    } catch (e: Exception) {
        logWarning("Failed to record crash: ", e.message, "CrashLog")
    }
}

/**
 * The scale is clamped to 50..150 percent and the size divided by it, so a larger scale gives a
 * smaller render size. For example width 1000 at scale 200 is treated as 150 and gives 666; each
 * side is at least 1.
 */
fun scaleBounds(bounds: Bounds, densityDpi: Int, scale: Int): RenderPlan {
    val clamped = scale.coerceIn(50, 150)
    val width = (bounds.width * 100) / clamped
    val height = (bounds.height * 100) / clamped
    val safeWidth = if (width < 1) 1 else width
    val safeHeight = if (height < 1) 1 else height
    return RenderPlan(safeWidth, safeHeight, densityDpi)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun createScrollModifier(modifier: Modifier, state: ScrollState, orientation: Orientation, enabled: Boolean, reverse: Boolean, flingBehavior: FlingBehavior?, interactionSource: MutableInteractionSource?): Modifier {
    // The overscroll effect is remembered per context and configuration, so it survives
    // recomposition; with no configuration provided, no overscroll effect is drawn.
    val context = LocalContext.current
    val config = LocalOverscrollConfiguration.current
    val overscrollEffect: OverscrollEffect = if (config != null) {
        remember(context, config) { AndroidEdgeEffectOverscrollEffect(context, config) }
    } else {
        NoOpOverscrollEffect
    }
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // Vertical scrolling, and horizontal scrolling in left-to-right layouts, pass the negation of
    // reverse; only horizontal scrolling in right-to-left layouts passes reverse as given.
    val shouldReverse = if (isRtl && orientation != Orientation.Vertical) reverse else !reverse
    return modifier
        .then(if (orientation == Orientation.Vertical) VerticalScrollableClipModifier else HorizontalScrollableClipModifier)
        .then(overscrollEffect.effectModifier)
        .scrollable(state, orientation, overscrollEffect, enabled, shouldReverse, flingBehavior, interactionSource, null)
}

/**
 * On API 30+ the light flag is passed straight to setDecorFitsSystemWindows; on older versions it
 * clears or sets the layout flags on the decor view while keeping all other visibility bits.
 */
fun setStatusBarLightMode(window: Window, light: Boolean) {
    if (Build.VERSION.SDK_INT >= 30) {
        window.setDecorFitsSystemWindows(light)
    } else {
        // 0x700: layout-stable, layout-hide-navigation and layout-fullscreen flags
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (light) {
            flags and 0x700.inv()
        } else {
            flags or 0x700
        }
    }
}

/**
 * Shrinks both corner radii by the inset and clamps at zero; for example radius (8, 8) with inset
 * 10 becomes (0, 0).
 */
fun insetSize(inset: Float, size: CornerRadius): CornerRadius {
    val width = size.x - inset
    val height = size.y - inset
    return CornerRadius(Math.max(0.0f, width), Math.max(0.0f, height))
}

fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)

fun throwIllegalStateMessage(message: String): Nothing = throw IllegalStateException(message)

@JvmStatic
fun throwIfFailed(value: Any?) {
    if (value is Result.Failure) {
        throw value.exception
    }
}

/**
 * The high 32 bits hold the width and the low 32 bits the height, which is the layout packIntPair
 * produces.
 */
fun toIntSize(size: Long): IntSize {
    val width = (size shr 32).toInt()
    val height = (size and 0xFFFFFFFFL).toInt()
    return IntSize(width, height)
}

// True when the strings are equal or, for targets of four or more characters, at Levenshtein distance one.
fun isFuzzyMatch(s: String, other: String): Boolean {
    // Equal strings match at any length; otherwise targets shorter than four characters never
    // match.
    if (s == other) return true
    if (other.length < 4) return false
    // Lengths more than one apart cannot be within distance one, so the matrix is skipped.
    if (Math.abs(s.length - other.length) > 1) return false
    // Only two rows of the edit-distance matrix are kept and swapped each round, so memory is
    // linear in the target's length. For example "horse" against "house" ends with distance 1 and
    // matches.
    var prev = IntArray(other.length + 1) { it }
    var curr = IntArray(other.length + 1)
    for (i in 1..s.length) {
        curr[0] = i
        for (j in 1..other.length) {
            val cost = if (s[i - 1] == other[j - 1]) 0 else 1
            val insertCost = curr[j - 1] + 1
            val deleteCost = prev[j] + 1
            val replaceCost = prev[j - 1] + cost
            curr[j] = Math.min(insertCost, Math.min(deleteCost, replaceCost))
        }
        val temp = prev
        prev = curr
        curr = temp
    }
    return prev[other.length] <= 1
}

/**
 * Base for activity-result contracts; subclasses must build the launch intent and parse the
 * result, while the synchronous shortcut defaults to null, meaning always launch.
 */
abstract class ResultContract {
    open fun createDefaultResult(context: android.content.Context, serializable: java.io.Serializable): androidx.activity.result.contract.ActivityResultContract.SynchronousResult<Any?>? = null

    abstract fun createIntent(context: android.content.Context, serializable: java.io.Serializable): android.content.Intent

    abstract fun onActivityResult(intent: android.content.Intent, code: Int): Any
}

@Composable
@JvmStatic
fun SlidingButton(index: Int, enabled: Boolean, offset: Int, onClick: (Int) -> Unit) {
    // The animation runs from 0 to 1 as the button is enabled; offset staggers the start by 40 ms
    // per step, so the third button (offset 2) starts 80 ms late.
    val phaseState = animateFloatAsState(
        targetValue = if (enabled) 1.0f else 0.0f,
        animationSpec = tween(durationMillis = 240, delayMillis = offset * 40),
        label = concatStringInt("buttonSlide", index)
    )
    // Progress is 1 when hidden and 0 when shown, so the button slides from 50 dp above its place
    // down to its place while fading in.
    val progress = 1.0f - phaseState.value
    val distance = 50f
    val dy = -(progress * distance)
    val slid = Modifier
        .size(distance.dp)
        .offset(y = dy.dp)
        .alpha(phaseState.value)
    // Background and border share the same 12 dp rounded shape, so the border follows the filled
    // corners.
    val bordered = borderModifier(
        slid.background(ButtonBackground, RoundedCornerShape(12.dp)),
        1.5.dp,
        ButtonBorder,
        RoundedCornerShape(12.dp)
    )
    Box(
        modifier = bordered.clickable(enabled = enabled) { onClick(index) },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = index.toString(),
            color = ButtonText,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace
        )
    }
}

@Composable
@JvmStatic
fun SlidingButtonRow(enabled: Boolean, scale: Float, onButtonClick: (Int) -> Unit) {
    val density = LocalDensity.current
    // Only the density is multiplied and fontScale is kept, so everything in dp (button size,
    // spacing, slide distance) scales by scale; for example density 2.0 with scale 1.5 lays out at
    // 3.0.
    val scaledDensity = density.density * scale
    val fontScale = density.fontScale
    CompositionLocalProvider(LocalDensity provides Density(scaledDensity, fontScale)) {
        SlidingButtonRowContent(enabled, onButtonClick)
    }
}

/** How many buttons the sliding row holds (the sources don't say; the plainest row: 1, 2, 3). */
private const val SLIDING_BUTTON_COUNT = 3

/** The sliding row's body: its numbered buttons side by side, each sliding in one step after the one before. */
@Composable
private fun SlidingButtonRowContent(enabled: Boolean, onButtonClick: (Int) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Button numbers start at 1 while the stagger offset starts at 0, so the first button
        // moves without delay.
        for (index in 1..SLIDING_BUTTON_COUNT) SlidingButton(index, enabled, index - 1, onButtonClick)
    }
}

/**
 * Maps a size to a fixed return value by the same thresholds as bitsForSize; sizes of 262143 or
 * more throw.
 */
fun bitmaskForSize(size: Int): Int {
    return when {
        size < 8191 -> 262142
        size < 32767 -> 65534
        size < 65535 -> 32766
        size < 262143 -> 8190
        else -> throw IllegalArgumentException("Can't represent a size of $size in Constraints")
    }
}

/**
 * The callback is enabled from the start and tied to the given lifecycle owner; the handler
 * receives the callback itself, so it can disable or remove itself.
 */
fun configureClick(receiver: OnBackPressedDispatcher, key: LifecycleOwner, function: (OnBackPressedCallback) -> Unit) {
    receiver.addCallback(key, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            function(this)
        }
    })
}

// Waits on the final pass until no pointer is pressed any more.
suspend fun AwaitPointerEventScope.invokeFinalHandlers() {
    // Runs on the pointer scope itself: its awaitPointerEvent may only be called on that receiver.
    // The current event is checked first, so this returns at once when nothing is pressed.
    var changes = currentEvent.changes
    while (true) {
        var pressed = false
        for (index in changes.indices) {
            if (changes[index].pressed) {
                pressed = true
                break
            }
        }
        if (!pressed) return
        changes = awaitPointerEvent(PointerEventPass.Final).changes
    }
}

/**
 * Runs the block repeatedly in one pointer scope until the caller's coroutine is no longer active;
 * after each round it waits for every pointer to lift, so one gesture is never handled twice.
 */
suspend fun runWithContext(scope: PointerInputScope, block: suspend AwaitPointerEventScope.() -> Unit) {
    val context = coroutineContext
    scope.awaitPointerEventScope {
        while (context.isActive) {
            block()
            invokeFinalHandlers()
        }
    }
}

/**
 * Picks a bit count by size range: below 8191 gives 13, below 32767 gives 15, below 65535 gives
 * 16, below 262143 gives 18, and anything larger gives 255, which makes the 31-bit check in
 * packConstraints fail.
 */
fun bitsForSize(size: Int): Int {
    return when {
        size < 8191 -> 13
        size < 32767 -> 15
        size < 65535 -> 16
        size < 262143 -> 18
        else -> 255
    }
}

fun borderModifier(modifier: Modifier, width: Dp, color: Color, shape: Shape): Modifier {
    val brush = SolidColor(color)
    return modifier.then(BorderModifierNodeElement(width, brush, shape))
}

@Suppress("EXPOSED_PARAMETER_TYPE")
fun finishOrEmpty(buffer: ListBuilder<Any?>): List<Any?> {
    buffer.checkIsMutable()
    buffer.isReadOnly = true
    return if (buffer.size <= 0) ListBuilder.Empty else buffer
}

fun applyGraphicsLayer(modifier: Modifier, shape: Shape): Modifier {
    return modifier.graphicsLayer(clip = true, shape = shape)
}

fun applyDefaultGraphicsLayer(modifier: Modifier): Modifier {
    return modifier.graphicsLayer(clip = true)
}

/**
 * Unpacks width from the high and height from the low 32 bits, clamps each into the constraint
 * range, and repacks; for example width 500 against max 300 becomes 300.
 */
fun coerceSize(constraints: Long, size: Long): Long {
    var width = (size shr 32).toInt()
    var height = (size and 0xFFFFFFFFL).toInt()
    width = width.coerceIn(Constraints(constraints).minWidth, Constraints(constraints).maxWidth)
    height = height.coerceIn(Constraints(constraints).minHeight, Constraints(constraints).maxHeight)
    return packIntPair(width, height)
}

/**
 * Clamps each bound of other into the matching range of constraints, so the result always lies
 * inside constraints.
 */
fun coerceConstraints(constraints: Long, other: Long): Long {
    val minWidth = Constraints(other).minWidth.coerceIn(Constraints(constraints).minWidth, Constraints(constraints).maxWidth)
    val maxWidth = Constraints(other).maxWidth.coerceIn(Constraints(constraints).minWidth, Constraints(constraints).maxWidth)
    val minHeight = Constraints(other).minHeight.coerceIn(Constraints(constraints).minHeight, Constraints(constraints).maxHeight)
    val maxHeight = Constraints(other).maxHeight.coerceIn(Constraints(constraints).minHeight, Constraints(constraints).maxHeight)
    return createConstraints(minWidth, maxWidth, minHeight, maxHeight)
}

fun coerceHeight(height: Int, constraints: Long): Int {
    return height.coerceIn(Constraints(constraints).minHeight, Constraints(constraints).maxHeight)
}

fun coerceWidth(width: Int, constraints: Long): Int {
    return width.coerceIn(Constraints(constraints).minWidth, Constraints(constraints).maxWidth)
}

/**
 * Rejects inverted ranges and negative minimums before packing; for example minWidth 10 with
 * maxWidth 5 throws IllegalArgumentException.
 */
fun createConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
    require(maxWidth >= minWidth) { "maxWidth($maxWidth) must be >= than minWidth($minWidth)" }
    require(maxHeight >= minHeight) { "maxHeight($maxHeight) must be >= than minHeight($minHeight)" }
    require(minWidth >= 0 && minHeight >= 0) { "minWidth($minWidth) and minHeight($minHeight) must be >= 0" }
    return packConstraints(minWidth, maxWidth, minHeight, maxHeight)
}

/**
 * Flag bit 2 makes the width unbounded and bit 8 makes the height unbounded; both minimums are 0.
 */
fun createMaxConstraints(maxWidth: Int, maxHeight: Int, flags: Int): Long {
    val maxW = if ((flags and 2) != 0) Int.MAX_VALUE else maxWidth
    val maxH = if ((flags and 8) != 0) Int.MAX_VALUE else maxHeight
    return createConstraints(0, maxW, 0, maxH)
}

/**
 * Inverse of toIntSize: low is masked to 32 bits first, so a negative low value does not smear
 * sign bits into high.
 */
fun packIntPair(high: Int, low: Int): Long {
    return (low.toLong() and 0xFFFFFFFFL) or (high.toLong() shl 32)
}

fun rectFromOffsetSize(offset: Offset, size: Size): Rect {
    return Rect(
        offset.x,
        offset.y,
        offset.x + size.width,
        offset.y + size.height
    )
}

// Packs the four bounds into one Long; the two low bits select how the remaining bits are split
// between width and height.
fun packConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
    // An unbounded max falls back to the minimum for sizing, so only finite values decide the bit
    // budget.
    val height = if (maxHeight == Int.MAX_VALUE) minHeight else maxHeight
    val heightBits = bitsForSize(height)
    val width = if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth
    val widthBits = bitsForSize(width)
    // Width and height together must fit in 31 bits; for example width 100000 (18 bits) with
    // height 70000 (18 bits) throws.
    if (heightBits + widthBits > 31) {
        throw IllegalArgumentException("Can't represent a width of $width and height of $height in Constraints")
    }
    val widthMask = (maxWidth + 1) and ((maxWidth + 1) shr 31).inv()
    val heightMask = (maxHeight + 1) and ((maxHeight + 1) shr 31).inv()
    val selector = when (widthBits) {
        13 -> 0
        18 -> 3
        15 -> 1
        16 -> 2
        else -> 0
    }
    // The shift is derived from the selector: selectors 0, 1, 2 and 3 give shifts 0, 2, 3 and 5.
    val widthShift = ((selector and 2) shr 1) * 3 + ((selector and 1) shl 1)
    val packedWidthMask = widthMask.toLong() shl 33
    val packedHeightMask = heightMask.toLong() shl widthShift + 46
    val selectorBits = selector.toLong()
    val packedMinWidth = minWidth.toLong() shl 2
    val packedMinHeight = minHeight.toLong() shl widthShift + 15
    return packedWidthMask or (selectorBits or packedMinWidth) or packedMinHeight or packedHeightMask
}

@Suppress("EXPOSED_FUNCTION_RETURN_TYPE")
fun wrapException(exception: Throwable): Result.Failure {
    return Result.Failure(exception)
}

@Suppress("EXPOSED_FUNCTION_RETURN_TYPE")
fun createBuffer(): ListBuilder<Any?> {
    return ListBuilder(10)
}

/**
 * Great-circle distance in metres on a sphere of radius 6371000 m; one degree of latitude along a
 * meridian comes out at about 111195 m.
 */
fun haversineDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val r = 6371000.0
    val f1 = Math.toRadians(lat1)
    val f2 = Math.toRadians(lat2)
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val sinLat = Math.sin(dLat / 2.0)
    val a = Math.sin(dLon / 2.0) * Math.sin(dLon / 2.0) * (Math.cos(f2) * Math.cos(f1)) + sinLat * sinLat
    val c = 2.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a))
    return r * c
}

fun intsEqual(a: Int, b: Int): Boolean {
    return a == b
}

fun joinWithSeparator(separator: String, list: List<Any?>): String {
    // Null items appear as the text "null", and an empty list gives an empty string.
    return list.joinToString(separator = separator) { it?.toString() ?: "null" }
}
}
