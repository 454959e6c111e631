/*
 * Holds the top-level Compose functions and helpers behind the app's dashboard: cached outline
 * icons, text layout and range math, accessibility parsing of a navigation panel, request wrappers
 * over HelperClient2, stat-row cards, dialogs and a navigation host. appRoot remembers its state
 * holders, builds its launch, autostart and update-check blocks, then hands a bottom bar and
 * navHostContent to d3_2.a. navHostWithRoute builds a NavGraph and passes it to navHostWithGraph,
 * which installs it and draws the current entry. Every composable opens a restart group, skips
 * when its change bits read unchanged, and re-registers itself through updateScope with bit 0 of
 * changed set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.runtime.InternalComposeApi::class, androidx.compose.foundation.ExperimentalFoundationApi::class)
@file:JvmName("DashboardUiKt")
package app.split

import K1.NavControllerNavigatorState
import K1._graph
import K1.activity
import K1.addInternal
import K1.backQueue
import K1.backStackMap
import K1.backStackToRestore
import K1.deepLinkHandled
import K1.dispatchOnDestinationChanged
import K1.getTopGraph
import K1.linkChildToParent
import K1.navigate
import K1.navigatorState
import K1.navigatorStateToRestore
import K1.popBackStackInternal
import K1.restoreStateInternal
import K1.updateOnBackPressedCallbackEnabled
import K1.viewModel
import P.W3_2
import P.d3_2

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.text.Layout
import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.ExtractedText

import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

import java.util.regex.Matcher

import kotlin.jvm.functions.Function1
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.foundation.border
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.vector.PathBuilder
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.navOptions
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import com.solmeto.app.ui.theme.AppColors
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ceilToIntPx
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.collection.MutableVector
import androidx.navigation.NavDeepLinkRequest
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.updateChangedFlags

const val flagJ = 0
const val flagK = 0
const val flagI = 0
const val flagH = 0

@JvmField
var iconCacheE: ImageVector? = null

@JvmField
var iconCacheD: ImageVector? = null

@JvmField
var iconCache4: ImageVector? = null

/**
 * Each of these nullable holders is filled by its matching get...Icon function on first use and
 * returned as is on every later call, so a vector is built at most once per holder value; putting
 * null back makes the next call build a fresh one.
 */
@JvmField
var trendingUpIcon: ImageVector? = null

@JvmField
var boltIcon: ImageVector? = null

@JvmField
var scheduleIcon: ImageVector? = null

@JvmField
var deleteIcon: ImageVector? = null

/**
 * Returns boltIcon when it is already set; otherwise builds an ImageVector named "Outlined.Bolt"
 * of 24 by 24 dp over a 24 by 24 viewport, so one path unit maps to one dp, stores it in boltIcon
 * and returns it.
 */
fun getBoltIcon(): ImageVector {
    boltIcon?.let { return it }
    val icon = ImageVector.Builder(
        "Outlined.Bolt",
        Dp(24f),
        Dp(24f),
        24f,
        24f,
        autoMirror = false
    ).apply {
        // One closed subpath: it starts at the bottom tip (11, 21), climbs to the top tip at
        // (13.01, 3) and comes back down, so the whole bolt is a single filled shape.
        val path = PathBuilder()
        path.moveTo(11f, 21f)
        path.horizontalLineToRelative(-1f)
        path.lineToRelative(1f, -7f)
        path.horizontalLineTo(7.5f)
        path.curveToRelative(-0.88f, 0f, -0.33f, -0.75f, -0.31f, -0.78f)
        path.curveTo(8.48f, 10.94f, 10.42f, 7.54f, 13.01f, 3f)
        path.horizontalLineToRelative(1f)
        path.lineToRelative(-1f, 7f)
        path.horizontalLineToRelative(3.51f)
        path.curveToRelative(0.4f, 0f, 0.62f, 0.19f, 0.4f, 0.66f)
        path.curveTo(12.97f, 17.55f, 11f, 21f, 11f, 21f)
        path.close()
        // addPath takes the finished node list, so every drawing call must come before this line;
        // no stroke brush is passed, so only the black fill is drawn.
        addPath(path.nodes, fill = SolidColor(Color.Black), strokeLineWidth = 1f, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1f)
    }.build()
    boltIcon = icon
    return icon
}

/**
 * Same lazy build-and-cache as getBoltIcon, for the "Outlined.Schedule" vector held in
 * scheduleIcon.
 */
fun getScheduleIcon(): ImageVector {
    scheduleIcon?.let { return it }
    val icon = ImageVector.Builder(
        "Outlined.Schedule",
        Dp(24f),
        Dp(24f),
        24f,
        24f,
        autoMirror = false
    ).apply {
        val path = PathBuilder()
        // The first subpath traces the outer circle of radius 10 around (12, 12), from (11.99, 2)
        // through (2, 12), (11.99, 22) and (22, 12); the reflective curves mirror the previous
        // control point so the arcs join smoothly.
        path.moveTo(11.99f, 2f)
        path.curveTo(6.47f, 2f, 2f, 6.48f, 2f, 12f)
        path.reflectiveCurveToRelative(4.47f, 10f, 9.99f, 10f)
        path.curveTo(17.52f, 22f, 22f, 17.52f, 22f, 12f)
        path.reflectiveCurveTo(17.52f, 2f, 11.99f, 2f)
        path.close()
        // The second subpath traces a circle of radius 8 starting at (12, 20) and runs in the
        // opposite direction to the first, so under non-zero filling the centre stays empty and
        // only the ring between radii 8 and 10 is filled.
        path.moveTo(12f, 20f)
        path.curveToRelative(-4.42f, 0f, -8f, -3.58f, -8f, -8f)
        path.reflectiveCurveToRelative(3.58f, -8f, 8f, -8f)
        path.reflectiveCurveToRelative(8f, 3.58f, 8f, 8f)
        path.reflectiveCurveToRelative(-3.58f, 8f, -8f, 8f)
        path.close()
        // The third subpath draws the hands: a bar 1.5 wide at x 11 to 12.5 from y 7 down to about
        // y 13, and a band slanting down to (17, 14.92), closed back to (12.5, 7).
        path.moveTo(12.5f, 7f)
        path.lineTo(11f, 7f)
        path.verticalLineToRelative(6f)
        path.lineToRelative(5.25f, 3.15f)
        path.lineToRelative(0.75f, -1.23f)
        path.lineToRelative(-4.5f, -2.67f)
        path.close()
        addPath(path.nodes, fill = SolidColor(Color.Black), strokeLineWidth = 1f, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1f)
    }.build()
    scheduleIcon = icon
    return icon
}

/**
 * Same lazy build-and-cache as getBoltIcon, for the "Outlined.TrendingUp" vector held in
 * trendingUpIcon.
 */
fun getTrendingUpIcon(): ImageVector {
    trendingUpIcon?.let { return it }
    val icon = ImageVector.Builder(
        "Outlined.TrendingUp",
        Dp(24f),
        Dp(24f),
        24f,
        24f,
        autoMirror = false
    ).apply {
        val path = PathBuilder()
        // One closed outline: from the arrow head's left corner (16, 6) it runs along the zigzag's
        // upper edge down to (2, 16.59), crosses to (3.41, 18), returns along the lower edge
        // through (9.41, 12) and (13.41, 16), and ends with the head's right side from (22, 12) up
        // to (22, 6).
        path.moveTo(16f, 6f)
        path.lineToRelative(2.29f, 2.29f)
        path.lineToRelative(-4.88f, 4.88f)
        path.lineToRelative(-4f, -4f)
        path.lineTo(2f, 16.59f)
        path.lineTo(3.41f, 18f)
        path.lineToRelative(6f, -6f)
        path.lineToRelative(4f, 4f)
        path.lineToRelative(6.3f, -6.29f)
        path.lineTo(22f, 12f)
        path.verticalLineTo(6f)
        path.horizontalLineToRelative(-6f)
        path.close()
        addPath(path.nodes, fill = SolidColor(Color.Black), strokeLineWidth = 1f, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1f)
    }.build()
    trendingUpIcon = icon
    return icon
}

/**
 * Same lazy build-and-cache as getBoltIcon, for the "Outlined.Delete" vector held in deleteIcon.
 */
fun getDeleteIcon(): ImageVector {
    deleteIcon?.let { return it }
    val icon = ImageVector.Builder(
        "Outlined.Delete",
        Dp(24f),
        Dp(24f),
        24f,
        24f,
        autoMirror = false
    ).apply {
        val path = PathBuilder()
        // The first subpath outlines the inner area from (16, 9) to (8, 19); moveToRelative(-1.5,
        // -6) then jumps to (14.5, 3) and draws the lid, a band from x 5 to 19 between y 4 and 6
        // with a raised handle from x 9.5 to 14.5 at y 3.
        path.moveTo(16f, 9f)
        path.verticalLineToRelative(10f)
        path.horizontalLineTo(8f)
        path.verticalLineTo(9f)
        path.horizontalLineToRelative(8f)
        path.moveToRelative(-1.5f, -6f)
        path.horizontalLineToRelative(-5f)
        path.lineToRelative(-1f, 1f)
        path.horizontalLineTo(5f)
        path.verticalLineToRelative(2f)
        path.horizontalLineToRelative(14f)
        path.verticalLineTo(4f)
        path.horizontalLineToRelative(-3.5f)
        path.lineToRelative(-1f, -1f)
        path.close()
        // The last subpath is the can's outer body from y 7 to 21 between x 6 and 18, with bottom
        // corners rounded by 2-unit curves; it runs opposite to the inner rectangle, which
        // therefore stays hollow under non-zero filling.
        path.moveTo(18f, 7f)
        path.horizontalLineTo(6f)
        path.verticalLineToRelative(12f)
        path.curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
        path.horizontalLineToRelative(8f)
        path.curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
        path.verticalLineTo(7f)
        path.close()
        addPath(path.nodes, fill = SolidColor(Color.Black), strokeLineWidth = 1f, strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1f)
    }.build()
    deleteIcon = icon
    return icon
}

/**
 * Reads an Android system property by reflection on android.os.SystemProperties.get(String). An
 * empty value is returned as null, and any Throwable, such as the class or method not being found,
 * also gives null, so callers only ever see a non-empty string or null.
 */
fun getSystemProperty(name: String): String? {
    return try {
        val clz = Class.forName("android.os.SystemProperties")
        val get = clz.getMethod("get", String::class.java)
        val value = get.invoke(null, name) as? String
        value?.takeIf { it.isNotEmpty() }
    } catch (_: Throwable) {
        null
    }
}

/**
 * Horizontal shift for an ellipsized left-to-right line whose getLineLeft is negative; every other
 * line gets 0. The visible width is ellipsisStart minus lineLeft plus one measured ellipsis, and
 * the shift is |lineLeft| plus the leftover space, halved for ALIGN_CENTER. Example with width
 * 100, lineLeft -20, ellipsis at 50 and a 10-wide glyph: visible width 80, leftover 20, result 40;
 * centred, 20 + 10 = 30.
 */
fun getEllipsisOffsetStart(
    layout: Layout,
    line: Int,
    paint: Paint
): Float {
    val lineLeft = layout.getLineLeft(line)
    return if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT && lineLeft < 0) {
        val ellipsisStart = layout.getPrimaryHorizontal(layout.getLineStart(line) + layout.getEllipsisStart(line))
        // Typography.ellipsis + "" turns the single ellipsis Char into a String so
        // Paint.measureText measures exactly that one glyph.
        val ellipsizedLineWidth = ellipsisStart - lineLeft + paint.measureText(Typography.ellipsis + "")
        val paragraphAlignment = layout.getParagraphAlignment(line)
        val remainingSpace = if (paragraphAlignment == Layout.Alignment.ALIGN_CENTER) {
            (layout.width - ellipsizedLineWidth) / 2f
        } else {
            (layout.width - ellipsizedLineWidth)
        }

        val lineLeftToBeDrawnInWouldLayout = Math.abs(lineLeft)
        lineLeftToBeDrawnInWouldLayout + remainingSpace
    } else {
        0f
    }
}

/**
 * Right-to-left counterpart of getEllipsisOffsetStart: only an ellipsized RTL line whose
 * getLineRight exceeds the layout width gets a non-zero value. Example with width 100, lineRight
 * 120, ellipsis at 40 and a 10-wide glyph: visible width 120 - 40 + 10 = 90, delta 100 - 120 =
 * -20, leftover 10, result -30; with ALIGN_CENTER the leftover is 5 and the result -25.
 */
fun getEllipsisOffsetEnd(
    layout: Layout,
    line: Int,
    paint: Paint
): Float {
    if (layout.getEllipsisCount(line) <= 0 || layout.getParagraphDirection(line) != Layout.DIR_RIGHT_TO_LEFT || layout.width >= layout.getLineRight(line)) {
        return 0f
    }

    val ellipsisStart = layout.getPrimaryHorizontal(layout.getLineStart(line) + layout.getEllipsisStart(line))
    val ellipsizedLineWidth = layout.getLineRight(line) - ellipsisStart + paint.measureText(Typography.ellipsis + "")

    val paragraphAlignment = layout.getParagraphAlignment(line)
    val lineStartDeltaBetweenWouldLayout: Float
    val remainingSpace: Float

    if (paragraphAlignment == Layout.Alignment.ALIGN_CENTER) {
        lineStartDeltaBetweenWouldLayout = (layout.width - layout.getLineRight(line)).toFloat()

        remainingSpace = (layout.width - ellipsizedLineWidth) / 2f
    } else {
        lineStartDeltaBetweenWouldLayout = (layout.width - layout.getLineRight(line)).toFloat()

        remainingSpace = (layout.width - ellipsizedLineWidth).toFloat()
    }

    return lineStartDeltaBetweenWouldLayout - remainingSpace
}

fun getNavigatorName(navigatorClass: Class<*>): String {
    val names = K1.H_2.b
    var name = names[navigatorClass] as String?
    if (name == null) {
        val annotation = navigatorClass.getAnnotation(androidx.navigation.Navigator.Name::class.java)
        name = annotation?.value
        if (name == null || name.length <= 0) {
            throw IllegalArgumentException("No @Navigator.Name annotation found for " + navigatorClass.simpleName)
        }
        names[navigatorClass] = name
    }
    return name
}

/**
 * Returns null for a null node, a node without a package name, or a package not contained in
 * app.guidance.GAODE_PACKAGES. Otherwise each field is looked up by view id under that package and can be null on its
 * own.
 */
fun parseNavigationInfo(info: AccessibilityNodeInfo?): NavigationPanel? {
    if (info == null) {
        return null
    }
    // A node whose packageName is null returns here, before any view id is built from it.
    val packageName = info.packageName?.toString() ?: return null
    if (!app.guidance.GAODE_PACKAGES.contains(packageName)) {
        return null
    }
    // Each view id is built in the fully qualified "<package>:id/<name>" form that
    // findAccessibilityNodeInfosByViewId expects, so the same lookups work for every package in
    // the list.
    val distance = findTextById(info, "$packageName:id/text_maneuverballoon_distance")
    val metrics = findTextById(info, "$packageName:id/text_maneuverballoon_metrics")
    val speedLimit = findTextById(info, "$packageName:id/text_speedlimit")
    val exitNumber = findTextById(info, "$packageName:id/exit_number_text")
    // Distance and unit are joined without a separator and then trimmed. For example "1.2" and
    // "km" give "1.2km"; a missing unit adds nothing, and a unit without a distance still gives
    // null.
    val maneuverDistance = if (distance != null) (distance + (metrics ?: "")).trim().toString() else null
    val etaDistance = findTextById(info, "$packageName:id/textview_eta_distance")
    val etaTime = findTextById(info, "$packageName:id/textview_eta_time")
    val etaArrival = findTextById(info, "$packageName:id/textview_eta_arrival")
    val statusText = findTextById(info, "$packageName:id/status_panel_text")
    return NavigationPanel(speedLimit, exitNumber, maneuverDistance, etaDistance, etaTime, etaArrival, statusText)
}

fun requestPair(client: app.ipc2.ContextProvider, first: Int, second: Int, continuation: Continuation<Any?>): Any? {
    // The cast throws ClassCastException when client is any other implementation of ContextProvider. The
    // same holds for requestSingle and requestWithRect.
    val impl = client as app.ipc2.HelperClient2
    // The suspend lambda is started directly on continuation without dispatching: when
    // sendBoolean13 completes without suspending its result comes back at once, otherwise the
    // COROUTINE_SUSPENDED marker is returned and continuation is resumed later.
    return suspend { impl.sendBoolean13(first, second, 5) as Any? }.startCoroutineUninterceptedOrReturn(continuation)
}

/**
 * Single-value variant of requestPair: value goes to sendBoolean13 with 1 and 3, started on
 * continuation the same way.
 */
fun requestSingle(client: app.ipc2.ContextProvider, value: Int, continuation: Continuation<Any?>): Any? {
    val impl = client as app.ipc2.HelperClient2
    return suspend { impl.sendBoolean13(value, 1, 3) as Any? }.startCoroutineUninterceptedOrReturn(continuation)
}

/**
 * Edge ordinal 0 gives NARROW only for side LEFT, and ordinal 1 gives NARROW only for side RIGHT.
 * Every other pairing gives WIDE, and any further edge ordinal throws NoWhenBranchMatchedException.
 */
fun resolveWidth(side: SplitSide, edge: SplitSide): SplitLayout {
    val ordinal = edge.ordinal
    if (ordinal != 0) {
        if (ordinal != 1) {
            throw NoWhenBranchMatchedException()
        }
        if (side != SplitSide.RIGHT) {
            return SplitLayout.WIDE
        }
    } else if (side != SplitSide.LEFT) {
        return SplitLayout.WIDE
    }
    return SplitLayout.NARROW
}

/**
 * Hands rect to moveTaskToArea together with first, second and true, started on continuation like
 * requestPair.
 */
fun requestWithRect(client: app.ipc2.ContextProvider, first: Int, second: Int, rect: Rect, continuation: Continuation<Any?>): Any? {
    val impl = client as app.ipc2.HelperClient2
    return suspend { impl.moveTaskToArea(first, second, rect, true) as Any? }.startCoroutineUninterceptedOrReturn(continuation)
}

/**
 * Reading LocalConfiguration ties the calling composition scope to the configuration, so a locale
 * or other configuration change recomposes the caller and the string is looked up again from the
 * current Context's resources.
 */
fun stringResource(id: Int, composer: Composer): String {
    composer.consume(LocalConfiguration)
    return (composer.consume(LocalContext) as Context).resources.getString(id)
}

/**
 * Same as stringResource but with formatArgs spread into Resources.getString as format arguments;
 * too few arguments for the resource's format string make the formatting throw.
 */
fun stringResourceFormatted(id: Int, formatArgs: Array<Any?>, composer: Composer): String {
    composer.consume(LocalConfiguration)
    return (composer.consume(LocalContext) as Context).resources.getString(id, *formatArgs)
}

/**
 * Returns the text of the first node matching viewId, or null when nothing matches, the text is
 * null or blank, or the lookup throws. Only the first match is read even when several nodes share
 * the id.
 */
fun findTextById(info: AccessibilityNodeInfo, viewId: String): String? {
    return try {
        val text = info.findAccessibilityNodeInfosByViewId(viewId)?.firstOrNull()?.text?.toString()
        if (text == null || text.isBlank()) null else text
    } catch (_: Throwable) {
        null
    }
}

/**
 * Maps the window-space bounding box of coordinates back into its local space by passing its
 * top-left and bottom-right corners, each through W2.Q1_2.e and Offset, to windowToLocal. Only
 * those two corners are used, so the result is the rectangle between their local images.
 */
fun transformedBounds(coordinates: LayoutCoordinates): androidx.compose.ui.geometry.Rect {
    val bounds = coordinates.boundsInWindow()
    val topLeft = coordinates.windowToLocal(androidx.compose.ui.geometry.Offset(W2.Q1_2.e(bounds.left, bounds.top)))
    val bottomRight = coordinates.windowToLocal(androidx.compose.ui.geometry.Offset(W2.Q1_2.e(bounds.right, bounds.bottom)))
    return androidx.compose.ui.geometry.Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)
}

/**
 * Root composable. Until pendingUrl holds a string it composes only the controller, the current
 * entry and the launch block; after that it remembers a coroutine scope, the update-check,
 * update-info and download holders and the version name, builds the autostart and update-check
 * blocks, shows the update, what's-new and autostart dialogs as their flags allow, and finally
 * lays out the bottom bar and the navigation host.
 */
fun appRoot(launchState: app.data.repository.SettingsRepository, updateChecker: app.update.UpdateChecker, composer: Composer, changed: Int) {
    composer.startRestartGroup(-2085037845)
    // The launchState slot (mask 0xe) reads 4 when the argument differs from last time and 2 when
    // not; bit 8 of changed picks instance comparison instead of equality. The updateChecker slot
    // (mask 0x70) reads 32 or 16 the same way. Slots the caller already filled are kept as given.
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composer.changed(launchState) else composer.changedInstance(launchState)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(updateChecker)) 32 else 16)
    }
    // Skips only when both slots read the same (2 and 16, so 0x13 masks to 18), bit 0 is clear and
    // the composer allows skipping; any change or a forced restart recomposes the whole body.
    if ((dirty and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val navigators = arrayOfNulls<androidx.navigation.Navigator<*>>(0)
        val localContext = LocalContext
        val context = composer.consume(localContext) as Context
        // Saver takes L1.r_2.f as the save side and navControllerRestorer(context) as the restore
        // side, so restoring goes through the current context.
        val stateSaver = Saver(L1.r_2.f as SaverScope.(Any?) -> Any?, navControllerRestorer(context) as (Any) -> Any?)
        val contextChanged = composer.changedInstance(context)
        var controllerFactory = composer.rememberedValue()
        val empty = Composer.Empty
        // The factory lambda is rebuilt whenever the Context instance changes, so the factory
        // handed to W2.v_2.T always captures the current context.
        if (contextChanged || controllerFactory === empty) {
            controllerFactory = { createNavController(context) }
            composer.updateRememberedValue(controllerFactory)
        }
        val navController = W2.v_2.T(navigators, stateSaver, null, controllerFactory as () -> Unit, composer, 0, 4) as androidx.navigation.NavHostController
        // currentBackStackEntryFlow is collected with null as the starting value, so
        // currentDestination stays null until the controller publishes its first entry.
        val currentEntry = S.d_2.v(navController.currentBackStackEntryFlow, null, null, composer, 48, 2).value as androidx.navigation.NavBackStackEntry?
        val currentDestination = currentEntry?.destination
        composer.startReplaceGroup(1232296297)
        var pendingUrlHolder = composer.rememberedValue()
        val structural = structuralEqualityPolicy<Any?>()
        // Created only when composer.rememberedValue() returns the Composer.Empty sentinel, so
        // every later pass reuses the same holder and its value survives.
        if (pendingUrlHolder === empty) {
            pendingUrlHolder = mutableStateOf(null, structural)
            composer.updateRememberedValue(pendingUrlHolder)
        }
        val pendingUrl = pendingUrlHolder as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1232298567)
        // launchState counts as changed when its slot reads 4, or when bit 8 is set and
        // composer.changedInstance reports a difference. Only then is a new launch block built.
        val launchStateChanged = (dirty and 0xe) == 4 || ((dirty and 8) != 0 && composer.changedInstance(launchState))
        var launchEffect = composer.rememberedValue()
        if (launchStateChanged || launchEffect === empty) {
            // startRouteEffect receives launchState and pendingUrl. Until something, such as this
            // block, writes a string into pendingUrl, the early return below stops every later
            // part of appRoot from composing.
            launchEffect = startRouteEffect(launchState, pendingUrl)
            composer.updateRememberedValue(launchEffect)
        }
        val launchBlock = launchEffect as suspend CoroutineScope.() -> Unit
        composer.endReplaceGroup()
        S.d_2.f(composer, Unit, launchBlock)
        // While pendingUrl holds null the restart group is closed here and the scope
        // re-registered; because pendingUrl.value was read on this pass, a later write to it
        // recomposes appRoot and reaches the code below. No dialog and no scaffold is emitted
        // before that.
        if (pendingUrl.value as String? == null) {
            composer.endRestartGroup()?.updateScope { c, _ -> appRoot(launchState, updateChecker, c, updateChangedFlags(changed or 1)) }
            return
        }
        val appContext = composer.consume(localContext) as Context
        var scopeHolder = composer.rememberedValue()
        // The scope is wrapped in a CompositionScopedCoroutineScopeCanceller, which cancels it
        // when it leaves the composition. It is created once and never rebuilt, so it does not
        // follow Context changes.
        if (scopeHolder === empty) {
            val scope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            val holder = CompositionScopedCoroutineScopeCanceller(scope)
            composer.updateRememberedValue(holder)
            scopeHolder = holder
        }
        val coroutineScope = (scopeHolder as CompositionScopedCoroutineScopeCanceller).coroutineScope
        composer.startReplaceGroup(1232312539)
        var checkResultHolder = composer.rememberedValue()
        if (checkResultHolder === empty) {
            checkResultHolder = mutableStateOf(null, structural)
            composer.updateRememberedValue(checkResultHolder)
        }
        val checkResult = checkResultHolder as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1232315342)
        var updateInfoHolder = composer.rememberedValue()
        if (updateInfoHolder === empty) {
            updateInfoHolder = mutableStateOf(null, structural)
            composer.updateRememberedValue(updateInfoHolder)
        }
        val updateInfo = updateInfoHolder as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1232317926)
        var downloadHolder = composer.rememberedValue()
        if (downloadHolder === empty) {
            downloadHolder = mutableStateOf(null, structural)
            composer.updateRememberedValue(downloadHolder)
        }
        val downloadState = downloadHolder as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1232320272)
        var versionHolder = composer.rememberedValue()
        if (versionHolder === empty) {
            // The version name is read once from PackageManager; a null versionName or any
            // failure, such as the package not being found, becomes "?". The slot is never
            // refreshed, so the string stays fixed for this composition.
            versionHolder = try {
                appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName ?: "?"
            } catch (_: Throwable) {
                "?"
            }
            composer.updateRememberedValue(versionHolder)
        }
        val versionName = versionHolder as String
        composer.endReplaceGroup()
        composer.startReplaceGroup(1232335553)
        var autoDialogHolder = composer.rememberedValue()
        if (autoDialogHolder === empty) {
            // showAutoDialog starts false. autostartPromptEffect and confirmAutostart both receive
            // this holder, and the AUTO prompt below is shown while it reads true.
            autoDialogHolder = mutableStateOf(false, structural)
            composer.updateRememberedValue(autoDialogHolder)
        }
        val showAutoDialog = autoDialogHolder as MutableState<Any?>
        composer.endReplaceGroup()
        val url = pendingUrl.value as String?
        composer.startReplaceGroup(1232338170)
        val urlContextChanged = composer.changedInstance(appContext)
        var urlEffect = composer.rememberedValue()
        if (urlContextChanged || urlEffect === empty) {
            urlEffect = autostartPromptEffect(appContext, versionName, pendingUrl, showAutoDialog)
            composer.updateRememberedValue(urlEffect)
        }
        val urlBlock = urlEffect as suspend CoroutineScope.() -> Unit
        composer.endReplaceGroup()
        S.d_2.f(composer, url, urlBlock)
        composer.startReplaceGroup(1232350283)
        // The update-check block is rebuilt when either the Context or the updateChecker instance
        // changes; it receives checkResult and updateInfo, the holders the update dialog below
        // reads.
        val checkerChanged = composer.changedInstance(appContext) or composer.changedInstance(updateChecker)
        var checkEffect = composer.rememberedValue()
        if (checkerChanged || checkEffect === empty) {
            checkEffect = updateCheckEffect(appContext, updateChecker, checkResult, updateInfo)
            composer.updateRememberedValue(checkEffect)
        }
        val checkBlock = checkEffect as suspend CoroutineScope.() -> Unit
        composer.endReplaceGroup()
        S.d_2.f(composer, Unit, checkBlock)
        composer.startReplaceGroup(1232367186)
        // The update dialog waits while the autostart prompt is up: it appears only when
        // showAutoDialog is false and updateInfo holds a HudEvent. With both set, the autostart
        // prompt shows first and the update dialog can appear once showAutoDialog goes back to
        // false.
        if (!(showAutoDialog.value as Boolean)) {
            val update = updateInfo.value as app.settings.HudEvent?
            if (update != null) {
                composer.startReplaceGroup(-308633864)
                val confirmChanged = composer.changedInstance(appContext) or composer.changedInstance(coroutineScope) or composer.changedInstance(updateChecker)
                var confirmHolder = composer.rememberedValue()
                if (confirmChanged || confirmHolder === empty) {
                    // ActionTask is rebuilt when the Context, the coroutine scope or the
                    // updateChecker changes, and receives the scope, both state holders, the
                    // checker and downloadState together with the trailing 1.
                    confirmHolder = app.ui.actions.ActionTask(appContext, coroutineScope, checkResult, updateInfo, updateChecker, downloadState, 1)
                    composer.updateRememberedValue(confirmHolder)
                }
                val onConfirm = confirmHolder as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(-308599305)
                var dismissHolder = composer.rememberedValue()
                if (dismissHolder === empty) {
                    // The dismiss action is remembered without keys; it captures only the three
                    // state holders, which keep their identity for as long as this composition
                    // lives.
                    dismissHolder = dismissUpdate(downloadState, updateInfo, checkResult)
                    composer.updateRememberedValue(dismissHolder)
                }
                val onDismiss = dismissHolder as () -> Unit
                composer.endReplaceGroup()
                updateDialog(versionName, update, onConfirm, onDismiss, composer, 3078)
            }
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1232417839)
        var whatsNewHolder = composer.rememberedValue()
        if (whatsNewHolder === empty) {
            // The dialog starts visible when the "last_seen_version" stored in "update_prefs"
            // differs from versionName, including when nothing is stored yet; for example stored
            // "1.4" and running "1.5" gives true. The preference is read only when this holder is
            // first created.
            whatsNewHolder = mutableStateOf(
                appContext.getSharedPreferences("update_prefs", 0).getString("last_seen_version", null) != versionName,
                structural
            )
            composer.updateRememberedValue(whatsNewHolder)
        }
        val showWhatsNew = whatsNewHolder as MutableState<Any?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(1232421767)
        if (showWhatsNew.value as Boolean) {
            composer.startReplaceGroup(1232425812)
            val whatsNewContextChanged = composer.changedInstance(appContext)
            var whatsNewDismissHolder = composer.rememberedValue()
            if (whatsNewContextChanged || whatsNewDismissHolder === empty) {
                // dismissWhatsNew receives the Context, versionName and the showWhatsNew holder,
                // and is rebuilt only when the Context instance changes.
                whatsNewDismissHolder = dismissWhatsNew(appContext, versionName, showWhatsNew)
                composer.updateRememberedValue(whatsNewDismissHolder)
            }
            val onWhatsNewDismiss = whatsNewDismissHolder as () -> Unit
            composer.endReplaceGroup()
            whatsNewDialog(versionName, onWhatsNewDismiss, composer, 6)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1232431430)
        // The autostart prompt: its dismiss action just sets showAutoDialog to false and is
        // remembered without keys, while the confirm action from confirmAutostart is rebuilt
        // whenever the Context changes.
        if (showAutoDialog.value as Boolean) {
            val mode = PromptKind.AUTO
            composer.startReplaceGroup(1232434487)
            var autoDismissHolder = composer.rememberedValue()
            if (autoDismissHolder === empty) {
                autoDismissHolder = { showAutoDialog.value = false }
                composer.updateRememberedValue(autoDismissHolder)
            }
            val onAutoDismiss = autoDismissHolder as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1232436466)
            val autoContextChanged = composer.changedInstance(appContext)
            var autoConfirmHolder = composer.rememberedValue()
            if (autoContextChanged || autoConfirmHolder === empty) {
                autoConfirmHolder = confirmAutostart(appContext, showAutoDialog)
                composer.updateRememberedValue(autoConfirmHolder)
            }
            val onAutoConfirm = autoConfirmHolder as () -> Unit
            composer.endReplaceGroup()
            promptDialog(mode, onAutoDismiss, onAutoConfirm, composer, 54, 0)
        }
        composer.endReplaceGroup()
        // isWelcome compares the current destination's route with "welcome". With no current
        // destination it is false.
        val isWelcome = currentDestination?.route == "welcome"
        // The colour's raw Long value is what d3_2.a receives as its background argument.
        val background = AppColors.background.value.toLong()
        // Both slot lambdas go through a0.g_2.b with fixed keys; the bottom bar gets the current
        // destination, navController and isWelcome, and the host content gets navController and
        // pendingUrl.
        d3_2.a(
            null, null,
            a0.g_2.b(-2142072080, bottomBarContent(currentDestination, navController, isWelcome), composer),
            null, null, 0, background, 0L, null,
            a0.g_2.b(943333946, navHostContent(navController, pendingUrl), composer),
            composer, 805306752, 443
        )
    }
    // Re-registers appRoot with the same arguments and bit 0 of changed set, so a restart
    // recomposes it rather than trusting the old change bits.
    composer.endRestartGroup()?.updateScope { c, _ -> appRoot(launchState, updateChecker, c, updateChangedFlags(changed or 1)) }
}

/**
 * Two percentage cells sharing one colour scale. null gives AppColors.textPrimary, below 65 successColor, 65 through
 * 85 warningColor, and above 85 errorColor. For example, 85 is warningColor and 86 is errorColor.
 */
fun percentStatsRow(first: Int?, second: Int?, composer: Composer, changed: Int) {
    composer.startRestartGroup(-177041816)
    // Both Int? slots are compared with composer.changed; the body is skipped only when both read
    // the same, bit 0 is clear and skipping is allowed.
    val dirty = if ((changed and 6) == 0) (if (composer.changed(first)) 4 else 2) or changed else changed
    if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(second)) 32 else 16) else dirty) and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // Full-width card with AppColors.cardBackground, corners rounded by 10 percent of the
        // shape size, and 12 dp of padding on every side.
        val background = Modifier.fillMaxWidth(1.0f).background(Color(AppColors.cardBackground.toULong()), RoundedCornerShape(10))
        val padding = 12f
        val paddedModifier = background.padding(Dp(padding), Dp(padding))
        // The row's measure policy from z.Q_2.a uses Arrangement.SpaceAround, so the two cells get
        // equal space around each of them.
        val rowPolicy = z.Q_2.a(Arrangement.SpaceAround, Alignment.Top, composer, 6)
        val compositeKey = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materialize(paddedModifier)
        val nodeFactory = ComposeUiNode.Constructor
        // Emits the row's layout node: created when the composer is inserting and reused
        // otherwise, then its measure policy, composition locals and modifier are applied.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
        // The compound key is written only on insertion or when the remembered key differs, so an
        // unchanged node is not updated on every recomposition.
        if (composer.inserting || composer.rememberedValue() != compositeKey) {
            com.solmeto.app.data.local.dao.bindIntAndValue(compositeKey, composer, compositeKey, setCompositeKey)
        }
        Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
        val firstLabel = stringResource(2131558830, composer)
        // A null value is shown as an em dash and keeps the textPrimary colour; otherwise the
        // number and the "%" suffix go to concatIntString.
        val firstText = first?.let { com.solmeto.app.data.local.dao.concatIntString(it, "%") } ?: "\u2014"
        statCell(
            0,
            if (first == null) AppColors.textPrimary else if (first < 65) AppColors.successColor else if (first <= 85) AppColors.warningColor else AppColors.errorColor,
            composer, firstLabel, firstText
        )
        val secondLabel = stringResource(2131558829, composer)
        val secondText = second?.let { com.solmeto.app.data.local.dao.concatIntString(it, "%") } ?: "\u2014"
        statCell(
            0,
            if (second == null) AppColors.textPrimary else if (second < 65) AppColors.successColor else if (second <= 85) AppColors.warningColor else AppColors.errorColor,
            composer, secondLabel, secondText
        )
        composer.endNode()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> percentStatsRow(first, second, c, updateChangedFlags(changed or 1)) }
}

/**
 * Card with min, max and delta cells. min is coloured by its own value (3.0 and above success, 2.8
 * up to 3.0 warning, below 2.8 error, so 2.9 is warning), max is always neutral, and delta is
 * rated only under the charge condition below.
 */
fun voltageStatsRow(minVoltage: Double?, maxVoltage: Double?, delta: Double?, soc: Int?, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1100074516)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(minVoltage)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(maxVoltage)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(delta)) 256 else 128)
    }
    // Four slots, min, max, delta and soc, in masks 0xe, 0x70, 0x380 and 0x1c00; 0x493 masks them
    // plus bit 0, and 1170 (0x492) means every slot reads the same.
    if (((if ((changed and 0xc00) == 0) dirty or (if (composer.changed(soc)) 2048 else 1024) else dirty) and 0x493) == 1170 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val background = Modifier.fillMaxWidth(1.0f).background(Color(AppColors.cardBackground.toULong()), RoundedCornerShape(10))
        val padding = 12f
        val paddedModifier = background.padding(Dp(padding), Dp(padding))
        val rowPolicy = z.Q_2.a(Arrangement.SpaceBetween, Alignment.Top, composer, 6)
        val compositeKey = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materialize(paddedModifier)
        val nodeFactory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != compositeKey) {
            com.solmeto.app.data.local.dao.bindIntAndValue(compositeKey, composer, compositeKey, setCompositeKey)
        }
        Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
        // Each optional format call sits in its own replace group, so the present and absent cases
        // keep separate slots when a value turns null or back.
        composer.startReplaceGroup(-218254208)
        // min and max share one format resource, with the Double as its single format argument.
        val minText = if (minVoltage == null) null else stringResourceFormatted(2131558839, arrayOf<Any?>(minVoltage), composer)
        composer.endReplaceGroup()
        statCell(
            6,
            if (minVoltage == null) AppColors.textPrimary else if (minVoltage >= 3.0) AppColors.successColor else if (minVoltage >= 2.8) AppColors.warningColor else AppColors.errorColor,
            composer, "min", minText ?: "\u2014"
        )
        composer.startReplaceGroup(-218248192)
        val maxText = if (maxVoltage == null) null else stringResourceFormatted(2131558839, arrayOf<Any?>(maxVoltage), composer)
        composer.endReplaceGroup()
        val neutral = AppColors.textPrimary
        // deltaColor stays neutral whenever the condition below fails, for example with soc 90 or
        // soc null, however large delta is.
        var deltaColor = neutral
        statCell(6, neutral, composer, "max", maxText ?: "\u2014")
        composer.startReplaceGroup(-218242722)
        val deltaText = if (delta != null) stringResourceFormatted(2131558838, arrayOf<Any?>(delta), composer) else null
        composer.endReplaceGroup()
        // The spread is only rated while the charge level is within 20..80 %
        if (delta != null && soc != null && soc in 20..80) {
            // Rounded to three decimals before comparing. So 0.0496 becomes 0.05 and lands in the
            // middle band, not the lowest. Bands: below 0.05 gives successColor, below 0.09 warningColor, and
            // above that errorColor.
            val rounded = Math.round(delta * 1000.0) / 1000.0
            deltaColor = if (rounded < 0.05) AppColors.successColor else if (rounded < 0.09) AppColors.warningColor else AppColors.errorColor
        }
        statCell(6, deltaColor, composer, "\u0394", deltaText ?: "\u2014")
        composer.endNode()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> voltageStatsRow(minVoltage, maxVoltage, delta, soc, c, updateChangedFlags(changed or 1)) }
}

/**
 * Dialog with the full set of readings. Its eleven nullable values, the timestamp and onDismiss
 * are tracked in two change-bit words, changed for the first ten and changed1 for secondCount,
 * timestamp and onDismiss, and all of them go unchanged into batteryDetailsContent, which W2.M.a
 * hosts.
 */
fun detailsDialog(
    level: Int?,
    minReading: Double?,
    maxReading: Double?,
    spread: Double?,
    temperature: Int?,
    extraReading: Double?,
    health: Float?,
    firstMetric: Float?,
    secondMetric: Float?,
    firstCount: Int?,
    secondCount: Int?,
    timestamp: Long,
    onDismiss: () -> Unit,
    composer: Composer,
    changed: Int,
    changed1: Int
) {
    composer.startRestartGroup(-2038281644)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(level)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(minReading)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(maxReading)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(spread)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(temperature)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composer.changed(extraReading)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.changed(health)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.changed(firstMetric)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composer.changed(secondMetric)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composer.changed(firstCount)) 536870912 else 268435456)
    }
    var dirty1 = if ((changed1 and 6) == 0) (if (composer.changed(secondCount)) 4 else 2) or changed1 else changed1
    if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (composer.changed(timestamp)) 32 else 16)
    }
    if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if (composer.changedInstance(onDismiss)) 256 else 128)
    }
    // 306783378 is 0x12492492, the same-value bit in each of the ten slots, and 146 (0x92) is the
    // same for the three slots of dirty1; only when all thirteen match, bit 0 is clear and
    // skipping is allowed is the body skipped.
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x93) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        composer.startReplaceGroup(-492698925)
        val firstHolder = composer.rememberedValue()
        val empty = Composer.Empty
        // Two separate interaction sources are used, each taken from its slot when one is already
        // there; both go to batteryDetailsContent alongside onDismiss.
        val interactionSource = (if (firstHolder === empty) com.solmeto.app.data.local.dao.createBufferFrom(composer) else firstHolder) as MutableInteractionSource
        composer.endReplaceGroup()
        composer.startReplaceGroup(-492696973)
        val secondHolder = composer.rememberedValue()
        val secondInteractionSource = (if (secondHolder === empty) com.solmeto.app.data.local.dao.createBufferFrom(composer) else secondHolder) as MutableInteractionSource
        composer.endReplaceGroup()
        // DialogProperties(true, true, false) is passed positionally. The change bits hand on only
        // onDismiss's slot, moved from bits 6 to 8 of dirty1 down to the first slot, since
        // onDismiss is W2.M.a's first argument.
        W2.M.a(
            onDismiss, androidx.compose.ui.window.DialogProperties(true, true, false),
            a0.g_2.b(
                -1264501269,
                batteryDetailsContent(
                    interactionSource, onDismiss, timestamp, secondInteractionSource, level, temperature,
                    extraReading, maxReading, spread, minReading, health, firstMetric, secondMetric, firstCount, secondCount
                ),
                composer
            ),
            composer, ((dirty1 shr 6) and 0xe) or 0x1b0
        )
    }
    // The restart lambda sets bit 0 of changed only; changed1 passes through updateChangedFlags as
    // it is.
    composer.endRestartGroup()?.updateScope { c, _ -> detailsDialog(
        level, minReading, maxReading, spread, temperature, extraReading, health, firstMetric, secondMetric,
        firstCount, secondCount, timestamp, onDismiss, c, updateChangedFlags(changed or 1), updateChangedFlags(changed1)
    ) }
}

/**
 * The border and the "?" text share borderColor, so changing AppColors.textMuted recolours both.
 */
fun helpButton(onClick: () -> Unit, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1200476564)
    // onClick is compared by instance; with it unchanged and bit 0 clear the button is skipped.
    if (((if ((changed and 6) == 0) (if (composer.changedInstance(onClick)) 4 else 2) or changed else changed) and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        composer.startReplaceGroup(1376484070)
        val holder = composer.rememberedValue()
        val interactionSource = (if (holder === Composer.Empty) com.solmeto.app.data.local.dao.createBufferFrom(composer) else holder) as MutableInteractionSource
        composer.endReplaceGroup()
        // Start padding of 6 dp, then an 18 dp square; the 1.5 dp circular border is drawn inside
        // that square, and clicks use the remembered interaction source with no indication.
        val sized = Modifier.padding(start = Dp(6f)).size(Dp(18f))
        val borderColor = AppColors.textMuted
        val clickable = sized.border(androidx.compose.ui.unit.Dp(1.5f), androidx.compose.ui.graphics.Color(borderColor.toULong()), CircleShape).clickable(interactionSource, null, onClick = onClick)
        // The box centres its single child, the "?" text, inside the 18 dp circle.
        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
        val compositeKey = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materialize(clickable)
        val nodeFactory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != compositeKey) {
            com.solmeto.app.data.local.dao.bindIntAndValue(compositeKey, composer, compositeKey, setCompositeKey)
        }
        Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
        W3_2.b(
            "?", null, borderColor, W2.j.u(11), null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 199686, 0, 131026
        )
        composer.endNode()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> helpButton(onClick, c, updateChangedFlags(changed or 1)) }
}

/**
 * Full-width text block on the AppColors.cardBackground background with rounded corners, padded 14 and 12. Font
 * values 11 and 15 go through W2.j.u.
 */
fun infoCard(text: String, composer: Composer, changed: Int) {
    composer.startRestartGroup(53090389)
    val dirty = if ((changed and 6) == 0) (if (composer.changed(text)) 4 else 2) or changed else changed
    // Only text is tracked; with it unchanged and bit 0 clear the card is skipped.
    if ((dirty and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val color = AppColors.textSecondary
        val fontSize = W2.j.u(11)
        val lineHeight = W2.j.u(15)
        // The text slot is forwarded through (dirty and 0xe), so W3_2.b sees whether text changed.
        W3_2.b(
            text,
            Modifier.fillMaxWidth(1.0f).background(Color(AppColors.cardBackground.toULong()), RoundedCornerShape(10)).padding(Dp(14f), Dp(12f)),
            color, fontSize, null, null, null, 0L, null, null, lineHeight, 0, false, 0, 0, null, null,
            composer, (dirty and 0xe) or 0xc00, 6, 130032
        )
    }
    composer.endRestartGroup()?.updateScope { c, _ -> infoCard(text, c, updateChangedFlags(changed or 1)) }
}

/**
 * Vertical list wrapper around E3.o_2.c. The defaults mask tells which parameters the function
 * fills in itself: bit 2 for state and bit 0x10 for verticalArrangement. A defaulted state comes
 * from A.L.a(0, composer, 3), and a defaulted arrangement is Arrangement.Top.
 */
fun verticalLazyList(
    modifier: Modifier,
    state: LazyListState?,
    contentPadding: PaddingValues?,
    reverseLayout: Boolean,
    verticalArrangement: Arrangement.Vertical?,
    horizontalAlignment: Alignment.Horizontal?,
    flingBehavior: FlingBehavior?,
    userScrollEnabled: Boolean,
    content: Function1<*, *>,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    composer.startRestartGroup(-740714857)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed
    var listState = state
    if ((changed and 0x30) == 0) {
        // A defaulted state (defaults bit 2) is never compared, so its slot reads 16 as if
        // unchanged.
        dirty = dirty or (if ((defaults and 2) == 0 && composer.changed(state)) 32 else 16)
    }
    // 0xd80 sets both bits of the contentPadding and reverseLayout slots without comparing those
    // arguments.
    var dirty2 = dirty or 0xd80
    var arrangement = verticalArrangement
    if ((changed and 0x6000) == 0) {
        dirty2 = dirty2 or (if ((defaults and 0x10) == 0 && composer.changed(verticalArrangement)) 16384 else 8192)
    }
    // The next slots are filled the same way without comparison, and content alone is compared by
    // instance.
    var dirty3 = 0xc00000 or (if ((0x180000 and changed) == 0) 0xb0000 or dirty2 else 0x30000 or dirty2)
    if ((0x6000000 and changed) == 0) {
        dirty3 = dirty3 or (if (composer.changedInstance(content)) 67108864 else 33554432)
    }
    val padding: PaddingValues?
    val alignment: Alignment.Horizontal?
    val fling: FlingBehavior?
    var reverse = reverseLayout
    var scrollEnabled = userScrollEnabled
    // 38347922 is 0x2492492: all nine slots must read as unchanged, with bit 0 clear, before the
    // call is skipped.
    if ((0x2492493 and dirty3) == 38347922 && composer.skipping) {
        composer.skipToGroupEnd()
        padding = contentPadding
        alignment = horizontalAlignment
        fling = flingBehavior
    } else {
        composer.startDefaults()
        val flags: Int
        // Restart with valid defaults: the values given this time are kept and the bits of
        // defaulted slots are cleared from flags.
        if ((changed and 1) != 0 && !composer.defaultsInvalid) {
            composer.skipToGroupEnd()
            if ((defaults and 2) != 0) {
                dirty3 = dirty3 and 0x70.inv()
            }
            flags = (if ((defaults and 0x10) != 0) dirty3 and 0xe000.inv() else dirty3) and 0x380000.inv()
            padding = contentPadding
            alignment = horizontalAlignment
            fling = flingBehavior
        } else {
            // Fresh pass: defaulted parameters are filled in, and padding, alignment, fling,
            // reverse and scrolling are set to zero padding, Alignment.Start, the result of
            // W2.j.p, false and true.
            if ((defaults and 2) != 0) {
                listState = A.L.a(0, composer, 3)
                dirty3 = dirty3 and 0x70.inv()
            }
            val zero = 0f
            val noPadding = PaddingValues(Dp(zero), Dp(zero), Dp(zero), Dp(zero))
            if ((defaults and 0x10) != 0) {
                arrangement = Arrangement.Top
                dirty3 = dirty3 and 0xe000.inv()
            }
            val startAlignment = Alignment.Start
            val defaultFling = W2.j.p(composer)
            flags = dirty3 and 0x380000.inv()
            alignment = startAlignment
            scrollEnabled = true
            fling = defaultFling
            reverse = false
            padding = noPadding
        }
        composer.endDefaults()
        // true goes in fifth position where horizontalLazyList passes false, and the horizontal
        // alignment with the vertical arrangement are given while the other pair is null; the flag
        // word is shuffled into E3.o_2.c's parameter order.
        E3.o_2.c(
            modifier, listState, padding, reverse, true, fling, scrollEnabled, 0, alignment, arrangement, null, null,
            content, composer,
            (flags and 0xe) or 0x6000 or (flags and 0x70) or (flags and 0x380) or (flags and 0x1c00) or
                ((flags shr 3) and 0x380000) or ((flags shl 9) and 0xe000000) or ((flags shl 15) and 0x70000000),
            (flags shr 18) and 0x380, 3200
        )
    }
    // On restart the resolved values, not the original arguments, are passed back with the same
    // defaults mask.
    composer.endRestartGroup()?.updateScope { restartComposer, _ ->
        verticalLazyList(
            modifier, listState, padding, reverse, arrangement, alignment, fling, scrollEnabled, content, restartComposer,
            updateChangedFlags(changed or 1), defaults
        )
    }
}

/**
 * Horizontal counterpart of verticalLazyList with state and flingBehavior required, so there is no
 * defaults mask. modifier, state, flingBehavior and content are compared; the other slots are set
 * without comparison.
 */
fun horizontalLazyList(
    modifier: Modifier,
    state: LazyListState,
    contentPadding: PaddingValues?,
    reverseLayout: Boolean,
    horizontalArrangement: Arrangement.Horizontal?,
    verticalAlignment: Alignment.Vertical?,
    flingBehavior: FlingBehavior,
    userScrollEnabled: Boolean,
    content: Function1<*, *>,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(-1724297413)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(state)) 32 else 16)
    }
    // Bits 0xd80 or 0x2d80 fill the contentPadding, reverseLayout and horizontalArrangement slots
    // without comparison, depending on whether changed already carries the arrangement slot.
    val dirty2 = 0x30000 or (if ((changed and 0x6000) == 0) dirty or 0x2d80 else dirty or 0xd80)
    var dirty3 = (if ((0x180000 and changed) == 0) dirty2 or (if (composer.changed(flingBehavior)) 1048576 else 524288) else dirty2) or 0xc00000
    if ((0x6000000 and changed) == 0) {
        dirty3 = dirty3 or (if (composer.changedInstance(content)) 67108864 else 33554432)
    }
    val padding: PaddingValues?
    val arrangement: Arrangement.Horizontal?
    val alignment: Alignment.Vertical?
    var reverse = reverseLayout
    var scrollEnabled = userScrollEnabled
    if ((0x2492493 and dirty3) == 38347922 && composer.skipping) {
        composer.skipToGroupEnd()
        padding = contentPadding
        arrangement = horizontalArrangement
        alignment = verticalAlignment
    } else {
        composer.startDefaults()
        val flags: Int
        if ((changed and 1) != 0 && !composer.defaultsInvalid) {
            composer.skipToGroupEnd()
            flags = dirty3 and 0xe000.inv()
            padding = contentPadding
            arrangement = horizontalArrangement
            alignment = verticalAlignment
        } else {
            // Fresh pass: padding becomes zero on all sides, arrangement Arrangement.Start,
            // alignment Alignment.Top, reverse false and scrolling enabled.
            val zero = 0f
            val noPadding = PaddingValues(Dp(zero), Dp(zero), Dp(zero), Dp(zero))
            val startArrangement = Arrangement.Start
            flags = dirty3 and 0xe000.inv()
            alignment = Alignment.Top
            reverse = false
            arrangement = startArrangement
            padding = noPadding
            scrollEnabled = true
        }
        composer.endDefaults()
        val shifted = flags shr 3
        // false goes in fifth position where verticalLazyList passes true, and the vertical
        // alignment with the horizontal arrangement are given while the other pair is null; the
        // flag words are shuffled to match.
        E3.o_2.c(
            modifier, state, padding, reverse, false, flingBehavior, scrollEnabled, 0, null, null, alignment, arrangement,
            content, composer,
            (flags and 0xe) or 0x6000 or (flags and 0x70) or (flags and 0x380) or (flags and 0x1c00) or
                (0x70000 and shifted) or (shifted and 0x380000),
            ((flags shr 15) and 0xe) or ((flags shr 18) and 0x380), 896
        )
    }
    composer.endRestartGroup()?.updateScope { restartComposer, _ ->
        horizontalLazyList(
            modifier, state, padding, reverse, arrangement, alignment, flingBehavior, scrollEnabled, content,
            restartComposer, updateChangedFlags(changed or 1)
        )
    }
}

/**
 * Card with SoH and two labelled readings. SoH is always drawn in successColor whatever its value,
 * and the readings in textPrimary.
 */
fun healthStatsRow(health: Float?, firstReading: Float?, secondReading: Float?, composer: Composer, changed: Int) {
    composer.startRestartGroup(-472071842)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(health)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(firstReading)) 32 else 16)
    }
    if (((if ((changed and 0x180) == 0) dirty or (if (composer.changed(secondReading)) 256 else 128) else dirty) and 0x93) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val background = Modifier.fillMaxWidth(1.0f).background(Color(AppColors.cardBackground.toULong()), RoundedCornerShape(10))
        val padding = 12f
        val paddedModifier = background.padding(Dp(padding), Dp(padding))
        val rowPolicy = z.Q_2.a(Arrangement.SpaceBetween, Alignment.Top, composer, 6)
        val compositeKey = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materialize(paddedModifier)
        val nodeFactory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != compositeKey) {
            com.solmeto.app.data.local.dao.bindIntAndValue(compositeKey, composer, compositeKey, setCompositeKey)
        }
        Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
        // health is rounded to a whole percent by "%.0f%%", so 97.6 shows as "98%"; String.format
        // uses the default locale.
        val healthText = if (health != null) String.format("%.0f%%", health) else "\u2014"
        statCell(6, AppColors.successColor, composer, "SoH", healthText)
        val firstLabel = stringResource(2131558835, composer)
        composer.startReplaceGroup(1887151811)
        // Each reading has its own label resource and its own format resource, and a null reading
        // shows an em dash.
        val firstText = if (firstReading == null) null else stringResourceFormatted(2131558836, arrayOf<Any?>(firstReading), composer)
        composer.endReplaceGroup()
        val neutral = AppColors.textPrimary
        statCell(0, neutral, composer, firstLabel, firstText ?: "\u2014")
        val secondLabel = stringResource(2131558846, composer)
        composer.startReplaceGroup(1887157406)
        val secondText = if (secondReading != null) stringResourceFormatted(2131558847, arrayOf<Any?>(secondReading), composer) else null
        composer.endReplaceGroup()
        statCell(0, neutral, composer, secondLabel, secondText ?: "\u2014")
        composer.endNode()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> healthStatsRow(health, firstReading, secondReading, c, updateChangedFlags(changed or 1)) }
}

/**
 * Card with charge level, temperature and one more reading, all in textPrimary. soc gets a "%"
 * suffix and temperature a "°C" suffix, both through concatIntString, and any null shows an em
 * dash.
 */
fun chargeStatsRow(soc: Int?, temperature: Int?, reading: Double?, composer: Composer, changed: Int) {
    composer.startRestartGroup(-282000268)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(soc)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(temperature)) 32 else 16)
    }
    // Three slots in masks 0xe, 0x70 and 0x380; 146 (0x92) means all three read the same.
    if (((if ((changed and 0x180) == 0) dirty or (if (composer.changed(reading)) 256 else 128) else dirty) and 0x93) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val background = Modifier.fillMaxWidth(1.0f).background(Color(AppColors.cardBackground.toULong()), RoundedCornerShape(10))
        val padding = 12f
        val paddedModifier = background.padding(Dp(padding), Dp(padding))
        val rowPolicy = z.Q_2.a(Arrangement.SpaceBetween, Alignment.Top, composer, 6)
        val compositeKey = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materialize(paddedModifier)
        val nodeFactory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != compositeKey) {
            com.solmeto.app.data.local.dao.bindIntAndValue(compositeKey, composer, compositeKey, setCompositeKey)
        }
        Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
        val socText = soc?.let { com.solmeto.app.data.local.dao.concatIntString(it, "%") } ?: "\u2014"
        val neutral = AppColors.textPrimary
        statCell(6, neutral, composer, "SoC", socText)
        val temperatureLabel = stringResource(2131558834, composer)
        val temperatureText = temperature?.let { com.solmeto.app.data.local.dao.concatIntString(it, "\u00b0C") } ?: "\u2014"
        statCell(0, neutral, composer, temperatureLabel, temperatureText)
        val readingLabel = stringResource(2131558827, composer)
        composer.startReplaceGroup(1992968760)
        val readingText = if (reading == null) null else stringResourceFormatted(2131558828, arrayOf<Any?>(reading), composer)
        composer.endReplaceGroup()
        statCell(0, neutral, composer, readingLabel, readingText ?: "\u2014")
        composer.endNode()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> chargeStatsRow(soc, temperature, reading, c, updateChangedFlags(changed or 1)) }
}

fun navHostWithGraph(
    navController: androidx.navigation.NavHostController,
    graph: androidx.navigation.NavGraph,
    modifier: Modifier,
    contentAlignment: Alignment?,
    enterTransition: Function1<*, *>?,
    exitTransition: Function1<*, *>?,
    popEnterTransition: Function1<*, *>?,
    popExitTransition: Function1<*, *>?,
    sizeTransform: Function1<*, *>?,
    composer: Composer,
    changed: Int
) {
    // Installs graph into navController, then draws the current back stack entry. A deep link in
    // the activity's intent is acted on at most once, because navController.deepLinkHandled is set true after it
    // is handled.
    composer.startRestartGroup(-1964664536)
    // Nine slots in one word: navController, graph and the five transition lambdas are compared by
    // instance, modifier and contentAlignment by value.
    var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(navController)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(graph)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(contentAlignment)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(enterTransition)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(exitTransition)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.changedInstance(popEnterTransition)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.changedInstance(popExitTransition)) 8388608 else 4194304)
    }
    val flags = if ((changed and 0x6000000) == 0) dirty or (if (composer.changedInstance(sizeTransform)) 67108864 else 33554432) else dirty
    // 38347922 (0x2492492) requires all nine slots to read unchanged, with bit 0 clear, before the
    // body is skipped.
    if ((0x2492493 and flags) == 38347922 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        composer.startDefaults()
        // There are no default parameters to fill, so the defaults group is opened and closed with
        // nothing inside.
        if ((changed and 1) != 0 && !composer.defaultsInvalid) {
            composer.skipToGroupEnd()
        }
        composer.endDefaults()
        val lifecycleOwner = composer.consume(androidx.lifecycle.compose.LocalLifecycleOwner) as androidx.lifecycle.LifecycleOwner
        // H1.b_2.a supplies the ViewModelStoreOwner; a null owner throws IllegalStateException
        // with the message below.
        val storeOwner = H1.b_2.a(composer)
            ?: throw IllegalStateException("NavHost requires a ViewModelStoreOwner to be provided via LocalViewModelStoreOwner")
        val store = storeOwner.viewModelStore
        // The view model taken from the store may replace navController.viewModel only while the
        // back stack is empty. Otherwise this throws.
        val sameViewModel = navController.viewModel == androidx.navigation.NavControllerViewModel.getInstance(store)
        val backStack = navController.backQueue
        if (!sameViewModel) {
            if (!backStack.isEmpty()) {
                throw IllegalStateException("ViewModelStore should be set before setGraph call")
            }
            navController.viewModel = androidx.navigation.NavControllerViewModel.getInstance(store)
        }
        // Checked on every pass, whether or not the graph changed: a destroyed controller that
        // still has entries is refused.
        if (!backStack.isEmpty() && navController.hostLifecycleState == androidx.lifecycle.Lifecycle.State.DESTROYED) {
            throw IllegalStateException("You cannot set a new graph on a NavController with entries on the back stack after the NavController has been destroyed. Please ensure that your NavHost has the same lifetime as your NavController.")
        }
        // Equality picks between a full install of graph (this branch) and replacing the nodes of
        // the graph already set (the else branch).
        val sameGraph = navController._graph == graph
        val navigatorProvider = navController.navigatorProvider
        if (!sameGraph) {
            val oldGraph = navController._graph
            val navigatorStates = navController.navigatorState
            if (oldGraph != null) {
                // Iterates over a copy of the keys, so changes to backStackMap made while restoring and
                // popping cannot break the loop.
                for (key in ArrayList<Any?>(navController.backStackMap.keys)) {
                    val destinationId = key as Int
                    // isNavigating is set on every navigator state only for the duration of each
                    // restoreStateInternal call. The reset below must follow even when it returns false.
                    for (state in navigatorStates.values) {
                        (state as androidx.navigation.NavigatorState).isNavigating = true
                    }
                    val restored = navController.restoreStateInternal(destinationId, null, navOptions(K1.b_2.i), null)
                    for (state in navigatorStates.values) {
                        (state as androidx.navigation.NavigatorState).isNavigating = false
                    }
                    if (restored) {
                        navController.popBackStackInternal(destinationId, true, false)
                    }
                }
                // After all saved keys are handled, the old graph's own id is passed to popBackStackInternal.
                navController.popBackStackInternal(oldGraph.id, true, false)
            }
            // The new graph is set before saved navigator and back-stack state is restored,
            // because findDestination below resolves ids against it.
            navController._graph = graph
            val savedState = navController.navigatorStateToRestore
            if (savedState != null) {
                // Without a names list no saved navigator state is read. Each name listed is first
                // passed to navigatorProvider.getNavigator.
                val navigatorNames = savedState.getStringArrayList("android-support-nav:controller:navigatorState:names")
                if (navigatorNames != null) {
                    for (name in navigatorNames) {
                        val navigator = navigatorProvider.getNavigator<androidx.navigation.Navigator<*>>(name)
                        val bundle = savedState.getBundle(name)
                        if (bundle != null) {
                            navigator.onRestoreState(bundle)
                        }
                    }
                }
            }
            // Saved entries are rebuilt in order: each is added to backQueue and to its
            // navigator's state, a NavControllerNavigatorState is created on first use, and the
            // entry is linked to the entry of its parent graph. backStackToRestore is cleared
            // afterwards, so this restore runs at most once.
            val backStackStates = navController.backStackToRestore
            val context = navController.context
            if (backStackStates != null) {
                for (parcelable in backStackStates) {
                    val entryState = parcelable as androidx.navigation.NavBackStackEntryState
                    val destinationId = entryState.destinationId
                    val destination = navController.findDestination(destinationId, null)
                    // Every destination in the saved back stack must exist in the new graph. A
                    // missing one throws, naming it through NavDestination.getDisplayName.
                    if (destination == null) {
                        val displayName = androidx.navigation.NavDestination.getDisplayName(context, destinationId)
                        throw IllegalStateException(
                            "Restoring the Navigation back stack failed: destination " + displayName +
                                " cannot be found from the current destination " + (backStack.lastOrNull() as androidx.navigation.NavBackStackEntry?)?.destination
                        )
                    }
                    val entry = entryState.instantiate(context, destination, navController.hostLifecycleState, navController.viewModel)
                    val navigator = navigatorProvider.getNavigator<androidx.navigation.Navigator<*>>(destination.navigatorName)
                    var navigatorState = navigatorStates[navigator]
                    if (navigatorState == null) {
                        navigatorState = navController.NavControllerNavigatorState(navigator)
                        navigatorStates[navigator] = navigatorState
                    }
                    val state = navigatorState as androidx.navigation.NavigatorState
                    backStack.add(entry)
                    state.addInternal(entry)
                    val parent = entry.destination.parent
                    if (parent != null) {
                        navController.linkChildToParent(entry, navController.getBackStackEntry(parent.id))
                    }
                }
                navController.updateOnBackPressedCallbackEnabled()
                navController.backStackToRestore = null
            }
            // toMap() copies the navigators before iterating; unattached ones are collected first
            // and attached in a second loop.
            val navigators = navigatorProvider.navigators.toMap().values as Iterable<*>
            val unattached = ArrayList<Any?>()
            // Navigators not yet attached get a state, either found or newly made, and are attached
            // to it. Each navigator is therefore attached only once.
            for (item in navigators) {
                if (!(item as androidx.navigation.Navigator<*>).isAttached) {
                    unattached.add(item)
                }
            }
            for (item in unattached) {
                val navigator = item as androidx.navigation.Navigator<*>
                var navigatorState = navigatorStates[navigator]
                if (navigatorState == null) {
                    navigatorState = navController.NavControllerNavigatorState(navigator)
                    navigatorStates[navigator] = navigatorState
                }
                val state = navigatorState as androidx.navigation.NavigatorState
                navigator.onAttach(state)
            }
            // Start-up and deep-link handling happen only when a graph is set and the back stack
            // is empty. Otherwise navController.dispatchOnDestinationChanged() is called instead.
            if (navController._graph != null && backStack.isEmpty()) {
                // Once deepLinkHandled is true, activity is null here, so a later graph change cannot replay the
                // same intent.
                val activity = if (!navController.deepLinkHandled) navController.activity else null
                val intent = activity?.intent
                if (activity != null && intent != null) {
                    val extras = intent.extras
                    // An exception while reading the ids is logged and treated as no ids, which
                    // falls through to matching the intent itself.
                    var deepLinkIds: IntArray? = if (extras != null) {
                        try {
                            extras.getIntArray("android-support-nav:controller:deepLinkIds")
                        } catch (e: Exception) {
                            Log.e("NavController", "handleDeepLink() could not extract deepLink from " + intent, e)
                            null
                        }
                    } else {
                        null
                    }
                    // deepLinkArgs holds an optional Bundle per id, while deepLinkExtras is merged
                    // into globalArgs, which every entry receives.
                    var deepLinkArgs = extras?.getParcelableArrayList<Parcelable>("android-support-nav:controller:deepLinkArgs")
                    val globalArgs = Bundle()
                    val deepLinkExtras = extras?.getBundle("android-support-nav:controller:deepLinkExtras")
                    if (deepLinkExtras != null) {
                        globalArgs.putAll(deepLinkExtras)
                    }
                    // Without explicit ids, the intent is matched against the top graph; a match
                    // turns the matched destination's hierarchy into ids and its arguments, with
                    // defaults added, into globalArgs.
                    if (deepLinkIds == null || deepLinkIds.size == 0) {
                        val topGraph = navController.getTopGraph(backStack)
                        val match = topGraph.matchDeepLinkComprehensive(NavDeepLinkRequest(intent), true, true, topGraph)
                        if (match != null) {
                            val matchedDestination = match.destination
                            val hierarchy = ArrayDeque<Any?>()
                            var current: androidx.navigation.NavDestination = matchedDestination
                            // Collect the destination and its parents, skipping parents that start with the child
                            while (true) {
                                val parent = current.parent
                                // A node that is its parent's start destination is left out, since
                                // reaching the parent reaches it. For root (start elsewhere)
                                // holding nested (start leaf) holding leaf, the ids become [root,
                                // nested].
                                if (parent == null || parent.startDestinationId != current.id) {
                                    hierarchy.addFirst(current)
                                }
                                if (parent == null) {
                                    val ordered = hierarchy.toList() as Iterable<*>
                                    val ids = ArrayList<Int>(ordered.collectionSizeOrDefault(10))
                                    for (node in ordered) {
                                        ids.add((node as androidx.navigation.NavDestination).id)
                                    }
                                    deepLinkIds = ids.toIntArray()
                                    val destinationArgs = matchedDestination.addInDefaultArgs(match.matchingArgs)
                                    if (destinationArgs != null) {
                                        globalArgs.putAll(destinationArgs)
                                    }
                                    // deepLinkArgs is set to null, so for ids built from the
                                    // intent only globalArgs reach each entry.
                                    deepLinkArgs = null
                                    break
                                }
                                current = parent
                            }
                        }
                    }
                    val ids = deepLinkIds
                    // Validates the whole chain before navigating. The first id must equal the
                    // root graph's id, and each intermediate graph is descended through its startDestinationId while
                    // that leads to another graph. For example, [root, nested, leaf] needs nested
                    // inside root and leaf reachable from nested.
                    if (ids != null && ids.size != 0) {
                        var graphCursor: androidx.navigation.NavGraph? = navController._graph
                        var invalidName: String? = null
                        var index = 0
                        while (index < ids.size) {
                            val destinationId = ids[index]
                            val node: androidx.navigation.NavDestination? = if (index == 0) {
                                if (navController._graph!!.id == destinationId) navController._graph else null
                            } else {
                                graphCursor!!.findNodeComprehensive(destinationId, graphCursor, false, null)
                            }
                            if (node == null) {
                                invalidName = androidx.navigation.NavDestination.getDisplayName(context, destinationId)
                                break
                            }
                            if (index != ids.size - 1 && node is androidx.navigation.NavGraph) {
                                graphCursor = node
                                while (graphCursor!!.findNodeComprehensive(graphCursor.startDestinationId, graphCursor, false, null) is androidx.navigation.NavGraph) {
                                    graphCursor = graphCursor.findNodeComprehensive(graphCursor.startDestinationId, graphCursor, false, null) as androidx.navigation.NavGraph
                                }
                            }
                            index++
                        }
                        // On a valid chain every entry gets a fresh Bundle with globalArgs, the
                        // intent under "android-support-nav:controller:deepLinkIntent", and then
                        // its own bundle from deepLinkArgs at the same index, whose keys win over
                        // the shared ones.
                        if (invalidName == null) {
                            globalArgs.putParcelable("android-support-nav:controller:deepLinkIntent", intent)
                            val args = arrayOfNulls<Bundle>(ids.size)
                            for (i in ids.indices) {
                                val entryArgs = Bundle()
                                entryArgs.putAll(globalArgs)
                                if (deepLinkArgs != null) {
                                    val extra = deepLinkArgs.get(i) as Bundle?
                                    if (extra != null) {
                                        entryArgs.putAll(extra)
                                    }
                                }
                                args[i] = entryArgs
                            }
                            val intentFlags = intent.flags
                            val newTask = 0x10000000 and intentFlags
                            // Three outcomes by intent flags: bit 0x10000000 without 0x8000
                            // restarts the task; 0x10000000 with 0x8000 clears the back stack and
                            // navigates through every id; without 0x10000000 only the last id is
                            // navigated to after walking the chain.
                            if (newTask != 0 && (intentFlags and 0x8000) == 0) {
                                // Restart the task so that the deep link opens in a clear back stack
                                intent.addFlags(32768)
                                val taskBuilder = androidx.core.app.TaskStackBuilder.create(context)
                                // The intent's component, or else the activity it resolves to, brings
                                // its parent stack along.
                                taskBuilder.addNextIntentWithParentStack(intent)
                                taskBuilder.startActivities()
                                // The current activity is finished with no transition animation,
                                // since the task started above replaces it.
                                activity.finish()
                                activity.overridePendingTransition(0, 0)
                            } else if (newTask != 0) {
                                if (!backStack.isEmpty()) {
                                    // Anything already on the stack is popped up to and including
                                    // the root graph before the chain is pushed.
                                    navController.popBackStackInternal(navController._graph!!.id, true, false)
                                }
                                var i = 0
                                while (i < ids.size) {
                                    val destinationId = ids[i]
                                    val next = i + 1
                                    val entryArgs = args[i]
                                    val node = navController.findDestination(destinationId, null)
                                    if (node == null) {
                                        val displayName = androidx.navigation.NavDestination.getDisplayName(context, destinationId)
                                        throw IllegalStateException(
                                            "Deep Linking failed: destination " + displayName +
                                                " cannot be found from the current destination " + (backStack.lastOrNull() as androidx.navigation.NavBackStackEntry?)?.destination
                                        )
                                    }
                                    // Each id in the chain is navigated to in order, with options
                                    // built by B.q_2 from the node and navController.
                                    navController.navigate(node, entryArgs, navOptions(B.q_2(node, 19, navController)), null)
                                    i = next
                                }
                                navController.deepLinkHandled = true
                            } else {
                                var graphCursor2: androidx.navigation.NavGraph? = navController._graph
                                for (i in ids.indices) {
                                    val destinationId = ids[i]
                                    val entryArgs = args[i]
                                    val node: androidx.navigation.NavDestination? = if (i == 0) {
                                        navController._graph
                                    } else {
                                        graphCursor2!!.findNodeComprehensive(destinationId, graphCursor2, false, null)
                                    }
                                    if (node == null) {
                                        val displayName = androidx.navigation.NavDestination.getDisplayName(context, destinationId)
                                        throw IllegalStateException(
                                            "Deep Linking failed: destination " + displayName + " cannot be found in graph " + graphCursor2
                                        )
                                    }
                                    if (i != ids.size - 1) {
                                        if (node is androidx.navigation.NavGraph) {
                                            graphCursor2 = node
                                            while (graphCursor2!!.findNodeComprehensive(graphCursor2.startDestinationId, graphCursor2, false, null) is androidx.navigation.NavGraph) {
                                                graphCursor2 = graphCursor2.findNodeComprehensive(graphCursor2.startDestinationId, graphCursor2, false, null) as androidx.navigation.NavGraph
                                            }
                                        }
                                    } else {
                                        // Only the last id is navigated to; the earlier ones just
                                        // move graphCursor2 so the next lookup happens inside the
                                        // right nested graph. The options carry the root graph's
                                        // id.
                                        val startId = navController._graph!!.id
                                        navController.navigate(node, entryArgs, androidx.navigation.NavOptions(false, false, startId, true, false, 0, 0, -1, -1), null)
                                    }
                                }
                                navController.deepLinkHandled = true
                            }
                        } else {
                            Log.i(
                                "NavController",
                                "Could not find destination " + invalidName +
                                    " in the navigation graph, ignoring the deep link from " + intent
                            )
                            // An invalid chain is logged at info level and the root graph is
                            // opened as if there were no deep link; deepLinkHandled stays false on
                            // this path.
                            val startGraph = navController._graph!!
                            navController.navigate(startGraph, null, null, null)
                        }
                    } else {
                        val startGraph = navController._graph!!
                        navController.navigate(startGraph, null, null, null)
                    }
                } else {
                    val startGraph = navController._graph!!
                    navController.navigate(startGraph, null, null, null)
                }
            } else {
                navController.dispatchOnDestinationChanged()
            }
        } else {
            // Same graph (by equality): nodes of the current graph are replaced position by
            // position with those of graph. A key the current graph doesn't hold keeps its old node.
            val nodes = graph.nodes
            val count = nodes.size()
            for (index in 0 until count) {
                val node = nodes.valueAt(index) as androidx.navigation.NavDestination
                val key = navController._graph!!.nodes.keyAt(index)
                navController._graph!!.nodes.replace(key, node)
            }
            // Each back stack entry's destination is then re-resolved: its hierarchy is read root
            // first and each level is looked up by id in the current graph, so the entry ends up
            // pointing at the matching node object.
            for (item in backStack) {
                val entry = item as androidx.navigation.NavBackStackEntry
                val hierarchy = entry.destination.hierarchy.toList() as List<*>
                val reversed = hierarchy.asReversed()
                var node: androidx.navigation.NavDestination = navController._graph!!
                val iterator = reversed.iterator()
                // Walk the old hierarchy from the root and look up each destination in the new graph
                while (true) {
                    if (!iterator.hasNext()) {
                        break
                    }
                    val parentNode = iterator.next() as androidx.navigation.NavDestination
                    if ((parentNode == navController._graph && node == graph) || node !is androidx.navigation.NavGraph) {
                        continue
                    }
                    node = node.findNodeComprehensive(parentNode.id, node, false, null)!!
                }
                entry.destination = node
            }
        }
        // Without a ComposeNavigator registered as "composable" the function ends here: the
        // restart scope is set with last argument 1 and no content is drawn.
        val composableNavigator = navigatorProvider.getNavigator<androidx.navigation.Navigator<*>>("composable") as? androidx.navigation.compose.ComposeNavigator
        if (composableNavigator == null) {
            composer.endRestartGroup()?.updateScope(L1.C_2(
                navController, graph, modifier, contentAlignment, enterTransition, exitTransition,
                popEnterTransition, popExitTransition, sizeTransform, changed, 1
            ))
            return
        }
        val visibleEntries = S.d_2.w(composableNavigator.backStack, composer)
        var progressHolder = composer.rememberedValue()
        val empty = Composer.Empty
        if (progressHolder === empty) {
            progressHolder = mutableFloatStateOf(0.0f)
            composer.updateRememberedValue(progressHolder)
        }
        val progress = progressHolder as MutableFloatState
        var predictiveBackHolder = composer.rememberedValue()
        if (predictiveBackHolder === empty) {
            predictiveBackHolder = mutableStateOf(false, structuralEqualityPolicy())
            composer.updateRememberedValue(predictiveBackHolder)
        }
        val inPredictiveBack = predictiveBackHolder as MutableState<Any?>
        // The back handler is enabled only while the composable navigator holds more than one
        // entry, so the first screen never takes the back event.
        val backEnabled = (visibleEntries.value as List<*>).size > 1
        val backChanged = composer.changed(visibleEntries) or composer.changed(composableNavigator)
        var backHandler = composer.rememberedValue()
        if (backChanged || backHandler === empty) {
            // The handler receives progress and inPredictiveBack, the holders the transition code
            // below reads to choose between seeking and animating.
            backHandler = L1.t_2(composableNavigator, visibleEntries, progress, inPredictiveBack, null)
            composer.updateRememberedValue(backHandler)
        }
        W2.M.d(backEnabled, backHandler as Function2<*, *, *>, composer, 0)
        val ownerChanged = composer.changedInstance(navController) or composer.changedInstance(lifecycleOwner)
        var ownerEffect = composer.rememberedValue()
        if (ownerChanged || ownerEffect === empty) {
            ownerEffect = B.q_2(navController, 20, lifecycleOwner)
            composer.updateRememberedValue(ownerEffect)
        }
        S.d_2.d(lifecycleOwner, ownerEffect as Function1<*, *>, composer)
        val stateHolder = W2.A_2.H(composer)
        val allEntries = S.d_2.w(navController.visibleEntries, composer)
        var backStackHolder = composer.rememberedValue()
        if (backStackHolder === empty) {
            // Only entries whose destination uses the "composable" navigator are kept, and the
            // derived state recomputes when allEntries changes. With [home, dialog, details] where
            // dialog uses another navigator, the list becomes [home, details] and details is
            // current.
            backStackHolder = derivedStateOf { (allEntries.value as List<*>).filter { (it as androidx.navigation.NavBackStackEntry).destination.navigatorName == "composable" } }
            composer.updateRememberedValue(backStackHolder)
        }
        val visibleBackStack = backStackHolder as State<Any?>
        val currentEntry = (visibleBackStack.value as List<*>).lastOrNull() as androidx.navigation.NavBackStackEntry?
        var zIndexHolder = composer.rememberedValue()
        if (zIndexHolder === empty) {
            // zIndices is a plain map remembered once and shared by the transition spec and the
            // dispose block.
            zIndexHolder = LinkedHashMap<Any?, Any?>()
            composer.updateRememberedValue(zIndexHolder)
        }
        val zIndices = zIndexHolder as MutableMap<*, *>
        composer.startReplaceGroup(653364988)
        if (currentEntry != null) {
            // The enter lambda is rebuilt when the navigator changes or the popEnterTransition or
            // enterTransition slot reads as changed; the exit lambda below follows the same
            // pattern for its pair.
            val enterChanged = composer.changed(composableNavigator) or
                ((((flags and 0x380000) xor 0x180000) > 1048576 && composer.changed(popEnterTransition)) || (flags and 0x180000) == 1048576) or
                ((flags and 0xe000) == 16384)
            var enterHolder = composer.rememberedValue()
            if (enterChanged || enterHolder === empty) {
                enterHolder = L1.D_2(composableNavigator, popEnterTransition, enterTransition, inPredictiveBack, 0)
                composer.updateRememberedValue(enterHolder)
            }
            val finalEnter = enterHolder as Function1<*, *>
            val exitChanged = composer.changed(composableNavigator) or
                ((((0x1c00000 and flags) xor 0xc00000) > 8388608 && composer.changed(popExitTransition)) || (flags and 0xc00000) == 8388608) or
                ((0x70000 and flags) == 131072)
            var exitHolder = composer.rememberedValue()
            if (exitChanged || exitHolder === empty) {
                exitHolder = L1.D_2(composableNavigator, popExitTransition, exitTransition, inPredictiveBack, 1)
                composer.updateRememberedValue(exitHolder)
            }
            val finalExit = exitHolder as Function1<*, *>
            val sizeChanged = (0xe000000 and flags) == 67108864
            var sizeHolder = composer.rememberedValue()
            if (sizeChanged || sizeHolder === empty) {
                sizeHolder = L1.E_2(0, sizeTransform)
                composer.updateRememberedValue(sizeHolder)
            }
            val finalSizeTransform = sizeHolder as Function1<*, *>
            val navigatorChanged = composer.changed(composableNavigator)
            var completionEffect = composer.rememberedValue()
            if (navigatorChanged || completionEffect === empty) {
                completionEffect = B.q_2(visibleBackStack, 21, composableNavigator)
                composer.updateRememberedValue(completionEffect)
            }
            S.d_2.d(true, completionEffect as Function1<*, *>, composer)
            var transitionStateHolder = composer.rememberedValue()
            if (transitionStateHolder === empty) {
                // The seekable state is seeded with the first current entry only; later entries
                // reach it through the blocks from L1.v_2 and L1.x_2, which receive
                // transitionState.
                transitionStateHolder = SeekableTransitionState(currentEntry)
                composer.updateRememberedValue(transitionStateHolder)
            }
            val transitionState = transitionStateHolder as SeekableTransitionState<androidx.navigation.NavBackStackEntry>
            val transition = t.z0.c(transitionState, "entry", composer, 56)
            // While inPredictiveBack reads true, the block from L1.v_2 gets the current progress
            // value as its first argument; otherwise the block from L1.x_2 gets currentEntry.
            if (readBooleanState(inPredictiveBack)) {
                composer.startReplaceGroup(-1218260648)
                val progressValue = progress.floatValue
                val seekChanged = composer.changed(visibleEntries) or composer.changedInstance(transitionState)
                var seekEffect = composer.rememberedValue()
                if (seekChanged || seekEffect === empty) {
                    seekEffect = L1.v_2(transitionState, visibleEntries, progress, null)
                    composer.updateRememberedValue(seekEffect)
                }
                S.d_2.f(composer, progressValue, seekEffect as suspend CoroutineScope.() -> Unit)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1218005611)
                val animateChanged = composer.changedInstance(transitionState) or composer.changedInstance(currentEntry) or composer.changed(transition)
                var animateEffect = composer.rememberedValue()
                if (animateChanged || animateEffect === empty) {
                    animateEffect = L1.x_2(transitionState, currentEntry, transition, null)
                    composer.updateRememberedValue(animateEffect)
                }
                S.d_2.f(composer, currentEntry, animateEffect as suspend CoroutineScope.() -> Unit)
                composer.endReplaceGroup()
            }
            val contentChanged = composer.changedInstance(zIndices) or composer.changed(composableNavigator) or composer.changed(finalEnter) or
                composer.changed(finalExit) or composer.changed(finalSizeTransform)
            var transitionSpec = composer.rememberedValue()
            if (contentChanged || transitionSpec === empty) {
                transitionSpec = L1.y_2(zIndices, composableNavigator, finalEnter, finalExit, finalSizeTransform, visibleBackStack, inPredictiveBack)
                composer.updateRememberedValue(transitionSpec)
            }
            W2.v_2.b(
                transition, modifier, transitionSpec as Function1<*, *>, contentAlignment, L1.z_2.g,
                a0.g_2.b(820763100, L1.A_2(stateHolder, inPredictiveBack, visibleBackStack, 0), composer),
                composer, ((flags shr 3) and 0x70) or 0x36000 or (flags and 0x1c00)
            )
            val currentState = transition.currentState
            val targetState = transition.targetState
            val disposeChanged = composer.changed(transition) or composer.changedInstance(navController) or composer.changed(composableNavigator) or composer.changedInstance(zIndices)
            var disposeEffect = composer.rememberedValue()
            if (disposeChanged || disposeEffect === empty) {
                disposeEffect = L1.B_2(transition, navController, zIndices, visibleBackStack, composableNavigator, null)
                composer.updateRememberedValue(disposeEffect)
            }
            S.d_2.g(currentState, targetState, disposeEffect as Function2<*, *, *>, composer)
        }
        composer.endReplaceGroup()
        // Dialog destinations are handled after the animated content; without a "dialog" navigator
        // the scope is set with last argument 2 and nothing more is emitted.
        val dialogNavigator = navigatorProvider.getNavigator<androidx.navigation.Navigator<*>>("dialog") as? androidx.navigation.compose.DialogNavigator
        if (dialogNavigator == null) {
            composer.endRestartGroup()?.updateScope(L1.C_2(
                navController, graph, modifier, contentAlignment, enterTransition, exitTransition,
                popEnterTransition, popExitTransition, sizeTransform, changed, 2
            ))
            return
        }
        a.a_2.d(dialogNavigator, composer, 0)
    }
    composer.endRestartGroup()?.updateScope(L1.C_2(
        navController, graph, modifier, contentAlignment, enterTransition, exitTransition,
        popEnterTransition, popExitTransition, sizeTransform, changed, 0
    ))
}

/**
 * Builds a NavGraph from startDestination, route and builder and passes it with the resolved
 * transitions to navHostWithGraph. The graph is rebuilt only when keysChanged holds or none is
 * remembered yet, so changes to modifier or the transitions reuse the remembered graph.
 */
fun navHostWithRoute(
    navController: androidx.navigation.NavHostController,
    startDestination: String,
    modifier: Modifier,
    contentAlignment: Alignment?,
    route: String?,
    enterTransition: Function1<*, *>?,
    exitTransition: Function1<*, *>?,
    popEnterTransition: Function1<*, *>?,
    popExitTransition: Function1<*, *>?,
    sizeTransform: Function1<*, *>?,
    builder: Function1<androidx.navigation.NavGraphBuilder, Unit>,
    composer: Composer,
    changed: Int,
    changed1: Int
) {
    composer.startRestartGroup(1840250294)
    var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(navController)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(startDestination)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
    }
    // The alignment and transition slots are filled with fixed bits instead of comparisons, so
    // they never count as changed here.
    var dirty2 = 0x1b6c00 or dirty
    if ((0xc00000 and changed) == 0) {
        dirty2 = 0x5b6c00 or dirty
    }
    val dirty3 = 0x30000000 or (if ((0x6000000 and changed) == 0) dirty2 or 0x2000000 else dirty2)
    val dirty4 = if ((changed1 and 6) == 0) changed1 or (if (composer.changedInstance(builder)) 4 else 2) else changed1
    val resolvedAlignment: Alignment?
    val resolvedRoute: String?
    val resolvedEnter: Function1<*, *>?
    val resolvedExit: Function1<*, *>?
    val resolvedPopEnter: Function1<*, *>?
    val resolvedPopExit: Function1<*, *>?
    val resolvedSizeTransform: Function1<*, *>?
    if ((0x12492493 and dirty3) == 306783378 && (dirty4 and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
        resolvedAlignment = contentAlignment
        resolvedRoute = route
        resolvedEnter = enterTransition
        resolvedExit = exitTransition
        resolvedPopEnter = popEnterTransition
        resolvedPopExit = popExitTransition
        resolvedSizeTransform = sizeTransform
    } else {
        composer.startDefaults()
        val flags: Int
        if ((changed and 1) != 0 && !composer.defaultsInvalid) {
            composer.skipToGroupEnd()
            // 0xf03fffff clears bits 22 to 27 of the word before it is passed on.
            flags = dirty3 and 0xf03fffff.toInt()
            resolvedAlignment = contentAlignment
            resolvedRoute = route
            resolvedEnter = enterTransition
            resolvedExit = exitTransition
            resolvedPopEnter = popEnterTransition
            resolvedPopExit = popExitTransition
            resolvedSizeTransform = sizeTransform
        } else {
            val center = Alignment.TopStart
            val defaultEnter = L1.z_2.h as Function1<*, *>
            val defaultExit = L1.z_2.i as Function1<*, *>
            flags = dirty3 and 0xf03fffff.toInt()
            resolvedAlignment = center
            resolvedRoute = null
            resolvedSizeTransform = null
            resolvedEnter = defaultEnter
            // Unless given, pop transitions reuse the enter and exit defaults, alignment is
            // Alignment.TopStart, and route and sizeTransform are null.
            resolvedPopEnter = resolvedEnter
            resolvedExit = defaultExit
            resolvedPopExit = resolvedExit
        }
        composer.endDefaults()
        // keysChanged tests the startDestination slot for 32, the route slot for 16384 and
        // builder's slot in dirty4 for 4.
        val keysChanged = ((flags and 0x70) == 32) or ((flags and 0xe000) == 16384) or ((dirty4 and 0xe) == 4)
        var graphHolder = composer.rememberedValue()
        if (keysChanged || graphHolder === Composer.Empty) {
            val provider = navController.navigatorProvider
            // NavGraphBuilder is created with the controller's navigatorProvider; builder runs
            // against it before build() produces the graph.
            val graphBuilder = androidx.navigation.NavGraphBuilder(provider, startDestination, resolvedRoute)
            builder.invoke(graphBuilder)
            graphHolder = graphBuilder.build()
            composer.updateRememberedValue(graphHolder)
        }
        val navGraph = graphHolder as androidx.navigation.NavGraph
        val shifted = flags shr 3
        // The flag word is remapped to navHostWithGraph's parameter order, which has no route
        // parameter.
        navHostWithGraph(
            navController, navGraph, modifier, resolvedAlignment, resolvedEnter, resolvedExit, resolvedPopEnter,
            resolvedPopExit, resolvedSizeTransform, composer,
            (0xe000 and shifted) or (flags and 0x1f8e) or (0x70000 and shifted) or (shifted and 0xe000000)
        )
    }
    composer.endRestartGroup()?.updateScope(L1.s_2(
        navController, startDestination, modifier, resolvedAlignment, resolvedRoute, resolvedEnter, resolvedExit,
        resolvedPopEnter, resolvedPopExit, resolvedSizeTransform, builder, changed, changed1
    ))
}

/**
 * Unchecked read: a non-Boolean value throws ClassCastException and null throws
 * NullPointerException.
 */
fun readBooleanState(state: MutableState<Any?>): Boolean {
    return state.value as Boolean
}

/**
 * Dialog for versionName; onDismiss goes both to W2.M.a and to whatsNewContent, along with the
 * current Context.
 */
fun whatsNewDialog(versionName: String, onDismiss: () -> Unit, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1850152837)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(versionName)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onDismiss)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val context = composer.consume(LocalContext) as Context
        // The change bits move onDismiss's slot from mask 0x70 down to mask 0xe, since onDismiss
        // is W2.M.a's first argument.
        W2.M.a(
            onDismiss, androidx.compose.ui.window.DialogProperties(true, true, false),
            a0.g_2.b(826328786, whatsNewContent(onDismiss, versionName, context), composer),
            composer, ((dirty shr 3) and 0xe) or 0x1b0
        )
    }
    composer.endRestartGroup()?.updateScope { c, _ -> whatsNewDialog(versionName, onDismiss, c, updateChangedFlags(changed or 1)) }
}

/**
 * Muted caption in SemiBold at size W2.j.u(10), with W2.j.u(1) as the eighth argument; only text
 * is tracked for skipping.
 */
fun smallLabel(text: String, composer: Composer, changed: Int) {
    composer.startRestartGroup(-684801975)
    val dirty = if ((changed and 6) == 0) (if (composer.changed(text)) 4 else 2) or changed else changed
    if ((dirty and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        W3_2.b(
            text, null, AppColors.textMuted, W2.j.u(10), null, FontWeight.SemiBold, null, W2.j.u(1), null, null, 0L, 0, false, 0, 0, null,
            null, composer, (dirty and 0xe) or 0xc30c00, 0, 130898
        )
    }
    composer.endRestartGroup()?.updateScope { c, _ -> smallLabel(text, c, updateChangedFlags(changed or 1)) }
}

/**
 * Draws value above label, with value in color and label in AppColors.textSecondary. Slots: label in mask 0xe,
 * value in 0x70, color in 0x380.
 */
fun statCell(changed: Int, color: Long, composer: Composer, label: String, value: String) {
    composer.startRestartGroup(-241767597)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(label)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(value)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(color)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // A column that centres both texts horizontally; value is emitted first, so it sits above
        // label.
        val horizontalAlignment = Alignment.CenterHorizontally
        val baseModifier = Modifier
        val columnPolicy = z.r_2.a(Arrangement.Top, horizontalAlignment, composer, 48)
        val compositeKey = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materialize(baseModifier)
        val nodeFactory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != compositeKey) {
            com.solmeto.app.data.local.dao.bindIntAndValue(compositeKey, composer, compositeKey, setCompositeKey)
        }
        Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
        // value uses monospace SemiBold at W2.j.u(14), so digits take equal widths across cells;
        // the flags move value's slot from 0x70 to the first slot and keep color's slot at 0x380.
        W3_2.b(
            value, null, color, W2.j.u(14), null, FontWeight.SemiBold, FontFamily.Monospace, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, ((dirty shr 3) and 0xe) or 0x30c00 or (dirty and 0x380), 0, 130962
        )
        W3_2.b(
            label, null, AppColors.textSecondary, W2.j.u(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, (dirty and 0xe) or 0xc00, 0, 131058
        )
        composer.endNode()
    }
    // Unlike the other wrappers changed is the first parameter here, so updateChangedFlags(changed
    // or 1) goes in first.
    composer.endRestartGroup()?.updateScope { c, _ -> statCell(updateChangedFlags(changed or 1), color, c, label, value) }
}

/**
 * Packs start into the high 32 bits and end into the low 32 bits of one Long; both must be
 * non-negative, but start may exceed end. For example textRange(3, 7) is 3 shl 32 or 7 =
 * 12884901895.
 */
fun textRange(start: Int, end: Int): Long {
    if (start < 0) {
        throw IllegalArgumentException("start cannot be negative. [start: $start, end: $end]")
    }
    if (end < 0) {
        throw IllegalArgumentException("end cannot be negative. [start: $start, end: $end]")
    }
    return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
}

/**
 * Binary search over intervals sorted by startIndex for the last one whose startIndex is not above
 * location. With starts 0, 5 and 10: location 7 checks mid 1 (start 5), moves low to 2, sees 7 <
 * 10 and returns 1; location 12 ends with low 2. An empty vector returns 0.
 */
fun findIndexByLocation(location: Int, items: MutableVector<IntervalList.Interval<*>>): Int {
    var high = items.size - 1
    var low = 0
    while (low < high) {
        val mid = (high - low) / 2 + low
        val content = items.content
        val midLocation = (content[mid] as IntervalList.Interval<*>).startIndex
        if (midLocation != location) {
            if (midLocation >= location) {
                high = mid - 1
                continue
            }
            low = mid + 1
            // After low moves past mid, it is kept only if location still reaches content[low]'s
            // start; otherwise mid is the answer and the loop stops.
            if (location >= (content[low] as IntervalList.Interval<*>).startIndex) {
                continue
            }
        }
        low = mid
        break
    }
    return low
}

/**
 * Matcher.find(from) resets the matcher and searches from that index, throwing
 * IndexOutOfBoundsException when from is outside the input; on success E3.h_2 builds the
 * MatchResult from matcher and input, and no match gives null.
 */
fun findNextMatch(matcher: Matcher, from: Int, input: String): MatchResult? {
    return if (!matcher.find(from)) null else E3.h_2(matcher, input)
}

/**
 * Sends the whole text to the input method: startOffset 0, partialStartOffset -1 and
 * partialEndOffset the full length. The selection goes through min and max, so a backwards
 * selection (8, 3) is reported as start 3, end 8.
 */
fun toExtractedText(value: TextFieldValue): ExtractedText {
    val extracted = ExtractedText()
    val text = value.annotatedString.text
    extracted.text = text
    extracted.startOffset = 0
    extracted.partialEndOffset = text.length
    extracted.partialStartOffset = -1
    val selection = value.selection
    extracted.selectionStart = selection.min
    extracted.selectionEnd = selection.max
    // flags is 1 when the text holds no newline and 0 otherwise, so "ab" gives 1 and "a\nb" gives
    // 0.
    extracted.flags = if (!value.annotatedString.text.contains('\n')) 1 else 0
    return extracted
}

/**
 * Unpacks a range built by textRange and clamps both ends into 0..length. An in-range value is
 * returned as the same Long; otherwise a new one is packed. For example with length 5, (3, 7)
 * becomes (3, 5) and (6, 2) becomes (5, 2).
 */
fun coerceRange(length: Int, range: Long): Long {
    val start = (range shr 32).toInt()
    val coercedStart = start.coerceIn(0, length)
    val end = (0xffffffffL and range).toInt()
    val coercedEnd = end.coerceIn(0, length)
    if (coercedStart == start && coercedEnd == end) {
        return range
    }
    return textRange(coercedStart, coercedEnd)
}

/**
 * All four edges are inclusive, so a point exactly on right or bottom counts as inside.
 */
fun containsPoint(rect: androidx.compose.ui.geometry.Rect, x: Float, y: Float): Boolean {
    val left = rect.left
    return x <= rect.right && left <= x && y <= rect.bottom && rect.top <= y
}

/**
 * Builds the packed Constraints value for laying out text. With min width 0, max 500, softWrap
 * true and an intrinsic width of 320.4, maxWidth starts at 500, ceilToIntPx gives 321 and
 * coerceIn(0, 500) keeps 321. With min and max both 500 the intrinsic width is ignored; with
 * softWrap false and no ellipsis the bound becomes the intrinsic width itself, 321.
 */
fun finalConstraints(constraints: Long, softWrap: Boolean, overflow: Int, maxIntrinsicWidth: Float): Long {
    // Width is unbounded unless soft wrap or overflow 2 (TextOverflow.Ellipsis) applies and
    // the constraints have a bounded width.
    var maxWidth = if (!softWrap && TextOverflow(overflow) != TextOverflow.Ellipsis || !Constraints(constraints).hasBoundedWidth) {
        Int.MAX_VALUE
    } else {
        Constraints(constraints).maxWidth
    }
    if (Constraints(constraints).minWidth != maxWidth) {
        // When min and max width differ, the intrinsic width (via ceilToIntPx) is kept between the
        // constraint's minimum and the chosen maximum.
        maxWidth = maxIntrinsicWidth.ceilToIntPx().coerceIn(Constraints(constraints).minWidth, maxWidth)
    }
    val maxHeight = Constraints(constraints).maxHeight
    // The minimum width and height are 0. A bounded width is capped at 262142, so 300000 becomes
    // 262142, and the height at what that width leaves room for. An unbounded width stays
    // Int.MAX_VALUE.
    return Constraints.fitPrioritizingWidth(minWidth = 0, maxWidth = maxWidth, minHeight = 0, maxHeight = maxHeight).value
}

/**
 * Keeps index when it still holds key, else looks key up with getIndex, else falls back to index;
 * a null key or an empty provider returns index unchanged. If key "b" moved from 2 to 4, index 2
 * no longer matches and getIndex gives 4; if "b" was removed, getIndex gives -1 and 2 is returned.
 */
fun findIndexByKey(index: Int, keyIndexMap: LazyLayoutItemProvider, key: Any?): Int {
    if (key != null && keyIndexMap.itemCount != 0) {
        if (index < keyIndexMap.itemCount && key == keyIndexMap.getKey(index)) {
            return index
        }
        val found = keyIndexMap.getIndex(key)
        if (found != -1) {
            return found
        }
    }
    return index
}
