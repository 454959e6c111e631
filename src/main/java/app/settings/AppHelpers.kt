// Reaches library-internal declarations (lazy implementations, density converters,
// Room's transaction element, layout node lookup).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.EdgeEffect
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropModifierNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DensityWithConverter
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LinearFontScaleConverter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import androidx.room.RoomDatabase
import androidx.room.TransactionElement
import insights.InsightHeadline
import insights.InsightSummary
import insights.InsightTip
import insights.PeriodStats
import insights.TipComparator
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import llm.LlmConnection
import com.solmeto.app.ui.theme.Accent
import com.solmeto.app.ui.theme.TextSecondary
import androidx.compose.ui.text.font.FontFamily
import org.json.JSONObject

/**
 * Gathers unrelated helpers on a stateless companion object: bit operations on two floats packed
 * into one Long, lazy-delegate construction, index and range checks, manifest-based
 * parent-activity lookup, small Compose modifiers with an animated indicator, a Room transaction
 * runner, vehicle status ratings and an insight builder. buildInsights is the largest path: it
 * reads one PeriodStats, picks a single headline through a priority chain, calls consumptionAdvice
 * for the consumption branches, gathers threshold-based tips and merges them into at most five
 * texts. getParentIntentFor and getParentActivityIntent both resolve names through
 * getParentActivityName, which reads the manifest entry. No companion function keeps state between
 * calls, so they can be called in any order. The class itself is abstract and leaves its callback
 * and compare-and-swap members to subclasses.
 */
abstract class AppHelpers : app.insets.T_2 {
    companion object {
        // True when neither packed float has an all-ones exponent (NaN or infinity)
        fun isFinite(packedValue: Long): Boolean {
            // Keeps only each half's exponent field and XORs it with the same mask, so a half
            // whose exponent is all ones becomes exactly zero. For 1.0f (0x3F800000) the half
            // becomes 0x40000000, which is nonzero; for positive infinity (0x7F800000) it becomes
            // 0.
            val exponentBits = packedValue and 0x7F8000007F800000L xor 0x7F8000007F800000L
            // Per-half zero test: subtracting one from each 32-bit half sets that half's top bit
            // only when the half was zero, because a nonzero half is at least 0x00800000. Each
            // half's top bit is clear after the mask, so its inverse always has the top bit set.
            // The AND is therefore nonzero exactly when some half was zero. A borrow from a zero
            // low half can also flag the high half, but the result is already false in that case.
            return (exponentBits.inv() and (exponentBits - 0x100000001L) and 0x8000000080000000UL.toLong()) == 0L
        }

        fun isSpecified(packedValue: Long): Boolean {
            // Clears both sign bits before comparing with one fixed pattern, so copies of that
            // pattern with either sign bit set also count. isUnspecified is its exact negation.
            return (packedValue and 0x7FFFFFFF7FFFFFFFL) != 0x7FC000007FC00000L
        }

        fun isUnspecified(packedValue: Long): Boolean {
            return (packedValue and 0x7FFFFFFF7FFFFFFFL) == 0x7FC000007FC00000L
        }

        fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
            // The when is exhaustive over the three modes, so each mode yields exactly one
            // implementation and no else branch is needed.
            return when (mode) {
                LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
                LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
                LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
            }
        }

        fun <T> createLazy(initializer: () -> T): Lazy<T> {
            // Same result as passing SYNCHRONIZED to the overload above.
            return SynchronizedLazyImpl(initializer)
        }

        // Interpolates both halves of two packed float pairs
        fun lerpPacked(start: Long, stop: Long, fraction: Float): Long {
            // The high 32 bits carry the first float and the low 32 bits the second, the same
            // layout packFloats writes. Example: lerping the pairs (1f, 2f) and (3f, 4f) at 0.5
            // gives the packed pair (2f, 3f).
            val first = lerp(Float.fromBits((start shr 32).toInt()), Float.fromBits((stop shr 32).toInt()), fraction)
            val second = lerp(
                Float.fromBits((start and 0xFFFFFFFFL).toInt()),
                Float.fromBits((stop and 0xFFFFFFFFL).toInt()),
                fraction
            )
            // The low half is masked because toLong sign-extends a raw pattern with its top bit
            // set, such as any negative float, which would otherwise fill the high half with ones.
            return (first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xFFFFFFFFL)
        }

        fun openAutoStartSettings(context: Context) {
            // Opens an explicitly named component in a vendor package. On devices without that
            // package, startActivity throws, and runCatching turns the throw into a failed result
            // instead of letting it escape.
            val result = runCatching {
                val intent = Intent("android.intent.action.MAIN")
                intent.setClassName("com.fenvevia.appstartmanagement", "com.fenvevia.appstartmanagement.frame.AppStartManagement")
                // NEW_TASK is needed because the context passed in need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            // The toast appears only after the first attempt fails, and it appears whether or not
            // the fallback page opened, since that second runCatching result is ignored.
            if (result.isFailure) {
                // Fall back to the app's system details page
                runCatching {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.setData(Uri.parse("package:" + context.getPackageName()))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
                Toast.makeText(context, context.getString(2131559148), Toast.LENGTH_LONG).show()
            }
        }

        // Provider-specific request fields; null when the provider needs none
        fun extraRequestParams(conn: LlmConnection, streaming: Boolean): JSONObject? {
            // Matches exact lowercase strings. Any other value, including a different case, falls
            // through to null.
            val provider = conn.provider
            val params: JSONObject?
            if (provider == "openrouter") {
                params = JSONObject()
                val reasoning = JSONObject()
                reasoning.put("effort", "minimal")
                reasoning.put("exclude", true)
                params.put("reasoning", reasoning)
                // Only the first provider gets stream options, and only for streaming requests.
                // The second provider gets its thinking object in both modes.
                if (streaming) {
                    val streamOptions = JSONObject()
                    streamOptions.put("include_usage", true)
                    params.put("stream_options", streamOptions)
                }
            } else if (provider == "zai") {
                params = JSONObject()
                val thinking = JSONObject()
                thinking.put("type", "disabled")
                params.put("thinking", thinking)
            } else {
                params = null
            }
            return params
        }

        @Composable
        fun rememberScrollState(): ScrollState {
            // The saver stores the scroll position so it survives configuration change and process
            // recreation. The lambda supplies position 0 only when nothing has been saved.
            return rememberSaveable(saver = ScrollState.Saver) { ScrollState(0) }
        }

        fun roundToIntRect(rect: Rect): IntRect {
            // Math.round on a Float rounds halves upward: 1.5 becomes 2 and -1.5 becomes -1.
            // Because of this, edges of a rectangle are not rounded symmetrically about zero.
            return IntRect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom))
        }

        fun consumptionAdvice(stats: PeriodStats, shortTripPercent: Double, resources: Resources, monthly: Boolean): String {
            // The short-trip rule comes first, so it wins even when a baseline exists. Its
            // thresholds of 40 percent and two trips match the short-trip tip in buildInsights.
            if (shortTripPercent >= 40.0 && stats.shortTripCount >= 2) {
                return resources.getString(2131559049)
            }
            val baseline = stats.baselineConsumption
            val average = stats.avgConsumption
            // A zero or negative baseline falls through to the average-only message, which has a
            // monthly and a weekly variant.
            if (baseline > 0.0) {
                return resources.getString(2131559048, baseline, average)
            }
            return resources.getString(if (monthly) 2131559046 else 2131559045, average)
        }

        fun verticalScrollModifier(modifier: Modifier, state: ScrollState): Modifier {
            return modifier.verticalScroll(state)
        }

        fun voltageStatus(voltage: Double?): String {
            // A null reading rates as good. Example: 11.79 is critical, 11.8 and 12.39 are
            // warning, and 12.4 is good.
            var status = "good"
            if (voltage != null) {
                if (voltage < 11.8) {
                    status = "critical"
                } else if (voltage < 12.4) {
                    status = "warning"
                }
            }
            return status
        }

        internal suspend fun withTransaction(db: RoomDatabase, block: suspend () -> Any?): Any? {
            // Marks the transaction successful only if block returns normally, so a throw ends the
            // transaction without success and the exception still propagates. endTransaction runs
            // in both cases.
            val transactionBlock: suspend CoroutineScope.() -> Any? = {
                db.beginTransaction()
                try {
                    val result = block()
                    db.setTransactionSuccessful()
                    result
                } finally {
                    db.endTransaction()
                }
            }
            // Already inside a transaction: reuse its dispatcher
            val transactionDispatcher = coroutineContext[TransactionElement]?.transactionDispatcher
            // A nested call reuses the outer transaction's dispatcher, so the inner block runs on
            // the thread that already holds the database transaction instead of starting a second
            // one.
            if (transactionDispatcher != null) {
                return withContext(transactionDispatcher, transactionBlock)
            }
            val context = coroutineContext
            // Otherwise the caller suspends while the work is handed to the database's transaction
            // executor.
            return suspendCancellableCoroutine { continuation ->
                try {
                    db.transactionExecutor.execute {
                        try {
                            // Removing the caller's interceptor makes runBlocking install its own
                            // event loop on the executor thread, so everything inside stays on
                            // that one thread.
                            runBlocking(context.minusKey(ContinuationInterceptor)) {
                                // Never null here: runBlocking always supplies an interceptor when
                                // the context lacks one.
                                val dispatcher = coroutineContext[ContinuationInterceptor]!!
                                // Adds a TransactionElement to the context so any withTransaction
                                // called from inside block takes the nested path above.
                                continuation.resume(withContext(dispatcher + TransactionElement(dispatcher), transactionBlock))
                            }
                        } catch (e: Throwable) {
                            // Any failure, including one thrown by block, cancels the suspended
                            // caller with that cause instead of leaving it waiting.
                            continuation.cancel(e)
                        }
                    }
                } catch (e: RejectedExecutionException) {
                    // Reached when the executor refuses the task, for example after it has been
                    // shut down. The caller is cancelled with an IllegalStateException that wraps
                    // the rejection.
                    continuation.cancel(
                        IllegalStateException("Unable to acquire a thread to perform the database transaction.", e)
                    )
                }
            }
        }

        // Most severe of the given statuses; ties keep the earliest
        fun worstStatus(vararg statuses: String): String {
            val severity = mapOf("good" to 0, "warning" to 1, "critical" to 2)
            // Strings outside the map weigh 0, the same as good. Called with no arguments, it
            // returns "good".
            return statuses.maxByOrNull { severity[it] ?: 0 } ?: "good"
        }

        fun createDensity(context: Context): Density {
            val fontScale = context.resources.configuration.fontScale
            return DensityWithConverter(
                context.resources.displayMetrics.density,
                fontScale,
                FontScaleConverterFactory.forScale(fontScale) ?: LinearFontScaleConverter(fontScale)
            )
        }

        fun packFloats(first: Float, second: Float): Long {
            val high = first.toRawBits().toLong()
            return (second.toRawBits().toLong() and 0xFFFFFFFFL) or (high shl 32)
        }

        @Composable
        fun ActivationIndicator(active: Boolean) {
            // The three animated values ease between their two targets when active changes, so the
            // halo and the ring transition smoothly instead of jumping.
            val haloAlpha by animateFloatAsState(if (active) 0.35f else 0.18f, label = "halo-alpha")
            val innerSize by animateDpAsState(if (active) 64.dp else 48.dp, label = "inner-size")
            val innerAlpha by animateFloatAsState(if (active) 0.85f else 0.4f, label = "inner-alpha")
            Column(
                modifier = Modifier.padding(bottom = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Outer 72 dp halo: a radial gradient from the accent at haloAlpha down to fully
                // transparent, clipped to a circle.
                Box(
                    modifier = Modifier
                        .size(72.dp)
                        .background(
                            brush = Brush.radialGradient(
                                colors = listOf(Accent.copy(alpha = haloAlpha), Accent.copy(alpha = 0f)),
                                radius = 96f
                            ),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Inner ring grows from 48 to 64 dp. It gets a fill only while active and
                    // keeps a border whose alpha is animated.
                    Box(
                        modifier = Modifier
                            .size(innerSize)
                            .background(Accent.copy(alpha = if (active) 0.7f else 0f), CircleShape)
                            .border(1.5.dp, Accent.copy(alpha = innerAlpha), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "\u2715",
                            color = Accent.copy(alpha = if (active) 1f else 0.9f),
                            fontSize = 22.sp,
                            fontFamily = FontFamily.Monospace
                        )
                    }
                }
                Spacer(Modifier.height(8.dp))
                // The label is picked from two string resources according to active, and its color
                // switches to the accent while active.
                val label = if (active) stringResource(2131559702) else stringResource(2131559701)
                Text(
                    text = label,
                    color = if (active) Accent else TextSecondary,
                    fontSize = 11.sp,
                    fontFamily = FontFamily.Monospace
                )
            }
        }

        // Whether a root position lies inside the node's laid-out bounds
        fun containsPosition(node: DragAndDropModifierNode, position: Offset): Boolean {
            var contains = false
            // Both the modifier node and its layout coordinates must be attached. In any other
            // case the method reports false rather than reading stale geometry.
            if (node.node.isAttached) {
                val coordinates = node.requireLayoutNode().coordinates
                if (coordinates.isAttached) {
                    val size = coordinates.size
                    // localToRoot turns the node's origin into root coordinates, which is the
                    // space the position is expected in.
                    val topLeft = coordinates.localToRoot(Offset.Zero)
                    val left = topLeft.x
                    val top = topLeft.y
                    val bottom = size.height + top
                    val x = position.x
                    // Edges count as inside. A node at (10, 20) sized 100 by 50 accepts x from 10
                    // to 110 and y from 20 to 70, so (110, 70) matches.
                    if (left <= x && x <= size.width + left) {
                        val y = position.y
                        if (top <= y && y <= bottom) {
                            contains = true
                        }
                    }
                }
            }
            return contains
        }

        fun alphaModifier(modifier: Modifier, alpha: Float): Modifier {
            // At exactly 1 the modifier is returned unchanged, so no graphics layer is added. Any
            // other alpha also clips the content to its bounds.
            return if (alpha != 1.0f) modifier.graphicsLayer(alpha = alpha, clip = true) else modifier
        }

        fun cellDeltaStatus(highCellVoltage: Double?, lowCellVoltage: Double?, soc: Int?): String {
            var status = "good"
            // Rated only when all three values are present and soc lies within 20 to 80 inclusive.
            // In every other case the result is good.
            if (highCellVoltage != null && lowCellVoltage != null && soc != null && soc in 20..80) {
                // Rounds to three decimals before comparing. For example 3.35 minus 3.30 can come
                // out just below 0.05 in floating point; after rounding it is 0.05 and rates as
                // warning.
                val delta = Math.round((highCellVoltage - lowCellVoltage) * 1000.0) / 1000.0
                // Thresholds: below 0.05 is good, from 0.05 up to but not including 0.09 is
                // warning, and 0.09 or more is critical.
                if (!(delta < 0.05)) {
                    status = if (delta < 0.09) "warning" else "critical"
                }
            }
            return status
        }

        fun checkElementIndex(index: Int, size: Int) {
            // Valid indexes run from 0 to size minus 1, so an empty collection rejects every
            // index.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: " + index + ", size: " + size)
            }
        }

        fun checkParameterNotNull(value: Any?, parameterName: String) {
            if (value == null) {
                throw NullPointerException(parameterName)
            }
        }

        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex, index equal to size passes, which allows a position just
            // after the last element.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: " + index + ", size: " + size)
            }
        }

        fun checkRangeBounds(start: Int, end: Int, size: Int) {
            // Bounds are checked before order. For start 5, end 3 and size 2, end exceeds size, so
            // the exception is IndexOutOfBounds rather than IllegalArgument.
            if (start < 0 || end > size) {
                throw IndexOutOfBoundsException("fromIndex: " + start + ", toIndex: " + end + ", size: " + size)
            }
            if (start > end) {
                throw IllegalArgumentException("fromIndex: " + start + " > toIndex: " + end)
            }
        }

        fun checkEndIndex(endIndex: Int, size: Int) {
            // Only the upper limit is checked here. The exception message reports both endIndex
            // and size.
            if (endIndex > size) {
                throw IndexOutOfBoundsException(("toIndex (" + endIndex) + ") is greater than size (" + size + ").")
            }
        }

        fun describeState(state: Int): String {
            // Values outside 0 to 4 keep their number in the text, so 7 becomes "UNKNOWN(7)".
            return when (state) {
                0 -> "DEFAULT (enabled)"
                1 -> "ENABLED"
                2 -> "DISABLED"
                3 -> "DISABLED_USER"
                4 -> "DISABLED_UNTIL_USED"
                else -> "UNKNOWN(" + state + ")"
            }
        }

        fun buildInsights(stats: PeriodStats, resources: Resources, periodDays: Int): InsightSummary {
            val headlines = ArrayList<InsightHeadline>()
            val tips = ArrayList<InsightTip>()
            val shortTrips = stats.shortTripCount
            val trips = stats.tripCount
            // Zero trips give 0 percent instead of dividing by zero.
            val shortTripPercent = if (trips > 0) shortTrips * 100.0 / trips else 0.0
            // Periods of 28 days or more choose the monthly wording wherever a monthly and a
            // weekly string exist.
            val monthly = periodDays >= 28
            // Fractional weeks scale most absolute thresholds: 7 days gives 1, so the climate
            // headline needs 4 kWh, while 30 days gives about 4.29 and needs about 17.1 kWh. A
            // 0-day period turns every scaled threshold into 0.
            val weeks = periodDays / 7.0
            val climateKwh = stats.climateEnergyKwh
            val avgConsumption = stats.avgConsumption
            val highSoc = stats.highSocSharePercent
            val voltage = stats.battery12vVoltage
            val climateShare = stats.climateSharePercent
            val consumptionChange = stats.consumptionChangePercent

            // Exactly one headline candidate: the first matching rule wins
            if (voltage != null && voltage < 11.8) {
                headlines.add(
                    InsightHeadline(resources.getString(2131559025), 90, resources.getString(2131559024, voltage))
                )
            } else if (highSoc != null && highSoc >= 90.0) {
                headlines.add(
                    InsightHeadline(resources.getString(2131559035), 85, resources.getString(2131559034, highSoc))
                )
            } else if (consumptionChange != null && consumptionChange > 15.0) {
                // Both this branch and the 5-percent branch below use the same title and advice
                // strings. Only the priority differs, 80 versus 70.
                headlines.add(
                    InsightHeadline(
                        resources.getString(if (monthly) 2131559051 else 2131559050, consumptionChange),
                        80,
                        consumptionAdvice(stats, shortTripPercent, resources, monthly)
                    )
                )
            } else if (climateKwh >= 4.0 * weeks && (climateShare ?: 0.0) >= 35.0) {
                headlines.add(
                    InsightHeadline(
                        resources.getString(2131559075),
                        78,
                        resources.getString(2131559074, climateKwh, climateShare!!.toInt())
                    )
                )
            } else if (consumptionChange != null && consumptionChange > 5.0) {
                headlines.add(
                    InsightHeadline(
                        resources.getString(if (monthly) 2131559051 else 2131559050, consumptionChange),
                        70,
                        consumptionAdvice(stats, shortTripPercent, resources, monthly)
                    )
                )
            } else if (consumptionChange != null && consumptionChange < -5.0) {
                // A drop of more than 5 percent is shown as a positive number by negating
                // consumptionChange.
                headlines.add(
                    InsightHeadline(
                        resources.getString(2131559043, -consumptionChange),
                        60,
                        resources.getString(if (monthly) 2131559042 else 2131559041, avgConsumption)
                    )
                )
            } else {
                headlines.add(
                    InsightHeadline(
                        resources.getString(2131559047),
                        10,
                        resources.getString(if (monthly) 2131559046 else 2131559045, avgConsumption)
                    )
                )
            }

            val lowWeeklyThreshold = weeks * 0.3
            // The 0.3 kWh-per-week threshold is shared with the idle-hours check further down. A
            // null share is shown as 0.
            if (climateKwh >= lowWeeklyThreshold) {
                val share = if (climateShare != null) climateShare.toInt() else 0
                tips.add(InsightTip(78, resources.getString(2131559073, climateKwh, share)))
            }

            val threeWeekly = 3.0 * weeks
            val acKwh = stats.acChargedKwh
            val currency = stats.currency
            val dcKwh = stats.dcChargedKwh
            if (acKwh >= threeWeekly && dcKwh >= threeWeekly) {
                val acPrice = stats.acPricePerKwh
                val dcPrice = stats.dcPricePerKwh
                // DC must cost more than 15 percent above AC. Example: AC at 0.30 and DC at 0.45
                // passes because 0.45 exceeds 0.345, and the premium is 0.5, shown as 50.
                if (acPrice != null && dcPrice != null && dcPrice > acPrice * 1.15) {
                    val premium = dcPrice / acPrice - 1.0
                    tips.add(
                        InsightTip(
                            74,
                            resources.getString(2131559057, dcPrice, acPrice, (premium * 100.0).toInt(), currency)
                        )
                    )
                }
            }

            val dcSessions = stats.dcSessions
            // Needs at least two DC sessions, DC energy over 1.5 times AC energy, and at least 15
            // kWh of DC per week.
            if (dcSessions >= 2 && dcKwh > 1.5 * acKwh && dcKwh >= weeks * 15.0) {
                tips.add(InsightTip(72, resources.getString(2131559056, dcKwh, dcSessions, acKwh)))
            }

            val acSessions = stats.acSessions
            if (acSessions >= 2 && dcSessions == 0 && acKwh >= 8.0 * weeks) {
                tips.add(InsightTip(45, resources.getString(if (monthly) 2131559031 else 2131559030, acKwh, acSessions)))
            }

            if (shortTripPercent >= 40.0 && shortTrips >= 2) {
                tips.add(InsightTip(60, resources.getString(2131559078, shortTrips, trips, shortTripPercent.toInt())))
            }

            val totalEnergy = stats.totalEnergyKwh
            val idleKwh = stats.idleEnergyKwh
            // At 0.1 kWh total or less the percentage is forced to 0 to keep a tiny denominator
            // from inflating it. Example: 3 kWh idle out of 20 kWh gives 15 percent.
            val idlePercent = if (totalEnergy > 0.1) idleKwh / totalEnergy * 100.0 else 0.0
            // Idle energy must reach 2 kWh per week, and then either the 15 percent share or 5 kWh
            // per week.
            if (idleKwh >= 2.0 * weeks && (idlePercent >= 15.0 || idleKwh >= weeks * 5.0)) {
                val idleHours = stats.idleHours
                // Under an hour is shown in minutes
                val duration = if (idleHours < 1.0) {
                    // Example: 0.5 idle hours is formatted as "30" with no decimals.
                    resources.getString(2131558995, String.format("%.0f", idleHours * 60))
                } else {
                    resources.getString(2131558994, String.format("%.1f", idleHours))
                }
                tips.add(
                    InsightTip(
                        55,
                        resources.getString(if (monthly) 2131559062 else 2131559061, idleKwh, duration, idlePercent.toInt())
                    )
                )
            }

            // The else branch also runs when voltage is null or below 11.8, where the critical
            // headline already applies. The trend tip can therefore appear alongside that
            // headline.
            if (voltage != null && voltage >= 11.8 && voltage <= 12.39) {
                tips.add(InsightTip(50, resources.getString(2131559028, voltage)))
            } else {
                val trend = stats.battery12vTrend
                if (trend != null && trend < -0.1) {
                    val latest = stats.battery12vLatest
                    if (latest != null) {
                        tips.add(
                            InsightTip(
                                50,
                                resources.getString(if (monthly) 2131559027 else 2131559026, latest, trend * 2 + latest)
                            )
                        )
                    }
                }
            }

            // Covers 50 percent up to but not including 90, because 90 and above already produce a
            // headline.
            if (highSoc != null && highSoc >= 50.0 && highSoc < 90.0) {
                tips.add(InsightTip(48, resources.getString(2131559036, highSoc)))
            }

            val outsideTemp = stats.avgOutsideTempC
            if (outsideTemp != null && outsideTemp <= 5 && consumptionChange != null && consumptionChange > 3.0) {
                tips.add(InsightTip(46, resources.getString(2131559040, outsideTemp, avgConsumption)))
            }

            val tempStart = stats.batteryTempStart
            if (tempStart != null) {
                val tempMax = stats.batteryTempMax
                if (tempMax != null && tempMax - tempStart >= 5.0) {
                    tips.add(InsightTip(40, resources.getString(2131559033, tempStart, tempMax)))
                }
            }

            // At exactly -5 this tip appears without the improvement headline, which needs a drop
            // below -5. Below -5 both appear.
            if (consumptionChange != null && consumptionChange <= -5.0) {
                tips.add(InsightTip(62, resources.getString(2131559044, -consumptionChange)))
            }

            val avgSpeed = stats.avgSpeedKmh
            val distance = stats.distanceKm
            // All three conditions must hold: an average speed of at least 75 km/h, consumption of
            // at least 17, and at least 80 km per week.
            if (avgSpeed >= 75.0 && avgConsumption >= 17.0 && distance >= 80.0 * weeks) {
                tips.add(InsightTip(58, resources.getString(2131559060, avgSpeed, avgConsumption)))
            }

            if (avgConsumption >= 28.0 && distance >= 30.0 * weeks) {
                tips.add(InsightTip(57, resources.getString(2131559059, avgConsumption)))
            }

            val idleHours = stats.idleHours
            if (idleHours >= lowWeeklyThreshold) {
                // Drain rate is idle kWh per idle hour. Example: 6 kWh over 4 hours gives 1.5,
                // which passes the 1.2 threshold.
                val drainRate = idleKwh / idleHours
                if (drainRate >= 1.2) {
                    tips.add(InsightTip(56, resources.getString(2131559063, drainRate)))
                }
            }

            val fiftyWeekly = 50.0 * weeks
            val previousDistance = stats.previousDistanceKm
            // Distance must grow by more than 20 percent over a previous period of at least 50 km
            // per week.
            if (previousDistance >= fiftyWeekly && distance > previousDistance * 1.2) {
                tips.add(InsightTip(54, resources.getString(2131559064, previousDistance, distance)))
            }

            if (outsideTemp != null && outsideTemp >= 25 && avgConsumption >= 22.0) {
                tips.add(InsightTip(53, resources.getString(2131559058, outsideTemp, avgConsumption)))
            }

            val previousTrips = stats.previousTripCount
            // Trip count must grow by more than 20 percent over a previous count of at least
            // three.
            if (previousTrips >= 3 && trips > previousTrips * 1.2) {
                tips.add(
                    InsightTip(
                        52,
                        resources.getString(if (monthly) 2131559080 else 2131559079, trips, stats.previousTripCount)
                    )
                )
            }

            if (tempStart != null) {
                val tempEnd = stats.batteryTempEnd
                // Both bounds include 15.0, so a start and end both at exactly 15 degrees still
                // pass.
                if (tempEnd != null && tempStart <= 15.0 && tempEnd >= 15.0) {
                    tips.add(InsightTip(51, resources.getString(2131559032, tempStart, tempEnd)))
                }
            }

            if (avgConsumption <= 16.0 && distance >= fiftyWeekly) {
                tips.add(
                    InsightTip(49, resources.getString(if (monthly) 2131559066 else 2131559065, avgConsumption, distance))
                )
            }

            if (acSessions >= 1 && stats.dcSessions >= 1 && dcKwh + acKwh >= weeks * 5.0) {
                tips.add(InsightTip(47, resources.getString(if (monthly) 2131559071 else 2131559070, acKwh, dcKwh)))
            }

            if (distance >= weeks * 250.0) {
                tips.add(InsightTip(44, resources.getString(if (monthly) 2131559072 else 2131559081, distance, trips)))
            }

            val tripCost = stats.tripEnergyCost
            if (tripCost > 0.0 && distance >= 20.0 * weeks) {
                val costPer100Km = tripCost / distance * 100.0
                tips.add(
                    InsightTip(
                        42,
                        resources.getString(if (monthly) 2131559055 else 2131559054, costPer100Km, tripCost, currency)
                    )
                )
            }

            val chargingCost = stats.chargingCost
            // At most one cost tip is added: the charging cost when there is charged energy,
            // otherwise the trip energy cost as a fallback.
            if (chargingCost > 0.0 && dcKwh + acKwh > 0.0) {
                tips.add(
                    InsightTip(
                        38,
                        resources.getString(if (monthly) 2131559038 else 2131559039, chargingCost, currency, dcKwh + acKwh)
                    )
                )
            } else if (tripCost > 0.0 && distance > 0.0) {
                tips.add(InsightTip(35, resources.getString(if (monthly) 2131559053 else 2131559052, tripCost, currency)))
            }

            if (climateShare != null && climateKwh >= weeks * 0.1 && climateShare < 20.0 && idleKwh >= weeks * 1.0) {
                tips.add(InsightTip(34, resources.getString(2131559069, climateShare.toInt())))
            }

            // Only a small idle share passes, between 0.1 and 8 percent inclusive, and only with
            // enough idle energy and total energy for the period.
            if (0.1 <= idlePercent && idlePercent <= 8.0 && idleKwh >= weeks * 0.5 && stats.totalEnergyKwh >= weeks * 5.0) {
                tips.add(InsightTip(33, resources.getString(if (monthly) 2131559068 else 2131559067, idlePercent.toInt())))
            }

            if (voltage != null && voltage >= 12.5) {
                tips.add(InsightTip(32, resources.getString(2131559029, voltage)))
            }

            // Only low high-SoC shares from 1 to 25 percent inclusive pass. A share of 0 gets no
            // tip.
            if (highSoc != null && highSoc >= 1.0 && highSoc <= 25.0) {
                tips.add(InsightTip(31, resources.getString(2131559037, highSoc)))
            }

            // Highest priority headline; ties keep the earliest
            val best = headlines.maxByOrNull { it.priority }!!
            // The headline's advice leads the list, followed by the tips in TipComparator order. A
            // null advice is dropped.
            val advice = listOfNotNull(best.advice)
            val tipTexts = tips.sortedWith(TipComparator()).map { it.text }
            // distinct removes repeated texts before the cap, so a tip identical to the advice
            // does not take a second slot.
            val combined = (advice + tipTexts).distinct().take(5)
            return InsightSummary(best.title, best.summary, combined)
        }

        fun getPullDistance(effect: EdgeEffect): Float {
            // Before API 31 EdgeEffect has no distance getter, so 0 is reported.
            if (Build.VERSION.SDK_INT >= 31) {
                return effect.distance
            }
            return 0f
        }

        @Suppress("UNCHECKED_CAST")
        fun <T : Any> getJavaClass(argument: KClass<T>): Class<T> {
            // Throws ClassCastException for a KClass that is not a ClassBasedDeclarationContainer.
            return (argument as ClassBasedDeclarationContainer).jClass as Class<T>
        }

        // Boxed wrapper class for primitives, the class itself otherwise
        @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        fun <T : Any> getWrapperClass(argument: KClass<T>): Class<T> {
            val clazz = (argument as ClassBasedDeclarationContainer).jClass
            // Kotlin primitive classes such as Int::class map to Java primitive classes. Example:
            // Int::class gives Integer.class here, while String::class comes back unchanged.
            if (!clazz.isPrimitive) {
                return clazz as Class<T>
            }
            val className = clazz.getName()
            return when (className) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> clazz
            } as Class<T>
        }

        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentIntentFor(context: Context, intent: ComponentName): Intent? {
            // Returns null when the component declares no parent. A missing component throws
            // NameNotFoundException to the caller.
            val parentActivityName = getParentActivityName(context, intent) ?: return null
            val componentName = ComponentName(intent.getPackageName(), parentActivityName)
            val parentActivityName2 = getParentActivityName(context, componentName)
            // A parent that has no parent of its own gets a main-activity intent. Otherwise the
            // intent targets the component directly.
            if (parentActivityName2 == null) {
                return Intent.makeMainActivity(componentName)
            }
            return Intent().setComponent(componentName)
        }

        fun getParentActivityIntent(activity: AppCompatActivity): Intent? {
            // The platform's own lookup is tried first. The manifest fallback below runs only when
            // it returns null.
            val intent = activity.getParentActivityIntent()
            if (intent != null) {
                return intent
            }
            var parentActivityName: String?
            try {
                val parentActivityName2 = getParentActivityName(activity, activity.getComponentName())
                parentActivityName = parentActivityName2
            } catch (e: PackageManager.NameNotFoundException) {
                // Failure to look up the activity's own component is rethrown unchecked, because
                // the component should always exist.
                throw IllegalArgumentException(e)
            }
            if (parentActivityName == null) {
                return null
            }
            val componentName = ComponentName(activity, parentActivityName)
            try {
                if (getParentActivityName(activity, componentName) == null) {
                    return Intent.makeMainActivity(componentName)
                }
                return Intent().setComponent(componentName)
            } catch (e2: PackageManager.NameNotFoundException) {
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivityName + "' in manifest")
                return null
            }
        }

        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityName(context: Context, intent: ComponentName): String? {
            val metaData = context.getPackageManager().getActivityInfo(intent, 269222528)
            // The manifest's parentActivityName attribute takes precedence over the meta-data
            // entry checked below.
            var it: String? = metaData.parentActivityName
            if (it != null) {
                return it
            }
            val bundle = metaData.metaData
            if (bundle == null) {
                return null
            }
            val For = bundle.getString("android.support.PARENT_ACTIVITY")
            if (For == null) {
                return null
            }
            // A leading dot means a name relative to the app package
            if (For[0] == '.') {
                // Example: ".Settings" in package app.x becomes "app.x.Settings".
                return context.getPackageName() + For
            }
            return For
        }

        fun horizontalScrollModifier(state: ScrollState): Modifier {
            return Modifier.horizontalScroll(state)
        }

        fun onPullDistance(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                // From API 31 the effect reports how much of the pull it actually consumed.
                return effect.onPullDistance(deltaDistance, displacement)
            }
            effect.onPull(deltaDistance, displacement)
            // Older versions cannot report partial consumption, so the whole delta is returned as
            // consumed.
            return deltaDistance
        }
    }

    abstract fun onFailed(throwable: Throwable)

    abstract fun onResult(result: androidx.emoji2.text.MetadataRepo)

    abstract fun linkNext(waiter: c1.f, next: c1.f?)

    abstract fun attachThread(waiter: c1.f, thread: Thread?)

    /**
     * Empty override: calling it has no effect.
     */
    override fun b() {}

    override fun c() {}

    abstract fun compareAndSwapListeners(future: androidx.concurrent.futures.AbstractResolvableFuture<*>, expect: c1.c_2?, update: c1.c_2?): Boolean

    abstract fun compareAndSwapValue(future: androidx.concurrent.futures.AbstractResolvableFuture<*>, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSwapWaiters(future: androidx.concurrent.futures.AbstractResolvableFuture<*>, expect: c1.f?, update: c1.f?): Boolean
}
