/*
 * Builds a dashboard widget in Compose. TrendGauge works out a status from the state of charge and
 * the 12 V voltage, picks a border colour from that status, and stacks StatusCard, MetricCard and
 * TemperatureCard between thin dividers under a scaled density. Each card shows nullable readings
 * and puts a dash in place of any value that is missing or rejected. formatAge and
 * formatTemperature turn raw values into localized strings through string resources. StatusCard
 * runs formatAge again every minute, so the age label advances even when no new data arrives.
 */
package app.widget

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Battery6Bar
import androidx.compose.material.icons.outlined.Speed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.charging.ChargeSession
import app.icons.IconCache
import androidx.compose.material.icons.outlined.Thermostat
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.automirrored.outlined.TrendingUp
import androidx.compose.ui.res.stringResource
import com.solmeto.app.ui.theme.AppColors
import androidx.compose.material.icons.outlined.Route
import androidx.compose.material.icons.automirrored.outlined.TrendingFlat
import com.solmeto.app.R
import kotlinx.coroutines.delay

object DashboardWidgets {
    const val PADDING = 14f
    const val SMALL_SPACING = 2.5f

    /**
     * Draws a 13 dp tinted icon, a 5 dp gap and monospace text in one centred row. The icon has no
     * content description, so only the text is read out.
     */
    @Composable
    fun IconLabel(icon: ImageVector, text: String) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(icon, contentDescription = null,
                modifier = Modifier.size(13.dp), tint = AppColors.TextSecondary)
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = text,
                color = AppColors.TextPrimary,
                fontSize = 13.sp,
                fontFamily = FontFamily.Monospace,
            )
        }
    }

    /**
     * Lays out three readings across the full width: state of charge at the left, the range
     * estimate with its unit in the middle, and average consumption with an optional trend arrow
     * at the right. The trend colour is chosen by the ordinal of the ChargeSession constant, not
     * by its name.
     */
    @Composable
    fun MetricCard(
        soc: Int?, rangeEstimate: Double?,
        avgConsumption: Double?, trend: ChargeSession,
    ) {
        // Trend colour by the constants' declaration order
        val trendColor = when (trend.ordinal) {
            0 -> AppColors.TextSecondary
            1 -> AppColors.Accent
            2 -> AppColors.TextPrimary
            // Any ordinal above 3 reaches the else branch and throws NoWhenBranchMatchedException
            // during composition, so any added ChargeSession constant needs a branch here.
            3 -> AppColors.Warning
            else -> throw NoWhenBranchMatchedException()
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The colour thresholds are inclusive at 20 and exclusive at 50. For example, 51 gives
            // Success, 50 and 20 give Warning, and 19 gives Danger. A null value shows a dash in
            // the secondary colour.
            Text(
                text = soc?.let { "$it%" } ?: "—",
                color = when {
                    soc == null -> AppColors.TextSecondary
                    soc > 50 -> AppColors.Success
                    soc >= 20 -> AppColors.Warning
                    else -> AppColors.Danger
                },
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace,
            )
            Row(
                verticalAlignment = Alignment.Bottom,
            ) {
                // The "%.0f" format rounds to whole numbers using the default locale, so 123.6 is
                // shown as "~124". A null value is shown as "~—".
                Text(
                    text = rangeEstimate?.let { "~${"%.0f".format(it)}" } ?: "~—",
                    color = AppColors.TextPrimary,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = FontFamily.Monospace,
                )
                Spacer(modifier = Modifier.width(3.dp))
                Text(
                    text = stringResource(R.string.widget_km),
                    modifier = Modifier.padding(bottom = 2.dp),
                    color = AppColors.TextPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily.Monospace,
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With NONE, the arrow and its spacer are left out completely. Otherwise, ordinal
                // 1 uses the cached down icon, ordinal 3 uses the up icon, and every other ordinal
                // uses the flat icon.
                if (trend != ChargeSession.NONE) {
                    Icon(
                        when (trend.ordinal) {
                            1 -> IconCache.getTrendingDownIcon()
                            3 -> Icons.AutoMirrored.Outlined.TrendingUp
                            else -> Icons.AutoMirrored.Outlined.TrendingFlat
                        }, contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = trendColor,
                    )
                    Spacer(modifier = Modifier.width(3.dp))
                }
                // The value is formatted to one decimal place in the default locale, so 14.26
                // becomes "14.3". With NONE, the text uses the secondary colour instead of
                // trendColor.
                Text(
                    text = avgConsumption?.let { "%.1f".format(it) } ?: "—",
                    color = if (trend == ChargeSession.NONE) AppColors.TextSecondary else trendColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily.Monospace,
                )
            }
        }
    }

    /**
     * Puts three icon labels in one spaced row. The two integer temperatures get a degree sign,
     * and the voltage is passed as a format argument to the widget_current string.
     */
    @Composable
    fun TemperatureCard(
        outsideTemp: Int?, batteryTemp: Int?, e12v: Double?,
    ) {
        val ctx = LocalContext.current
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconLabel(Icons.Outlined.Thermostat, outsideTemp?.let { "$it°" } ?: "—")
            IconLabel(Icons.Outlined.Battery6Bar, batteryTemp?.let { "$it°" } ?: "—")
            IconLabel(Icons.Outlined.Bolt, e12v?.let { ctx.getString(R.string.widget_current, it) } ?: "—")
        }
    }

    /**
     * Splits the row into three equal-weight boxes, aligned start, centre and end. They show the
     * data age, a temperature string, and a quotient of the two forecast values.
     */
    @Composable
    fun StatusCard(
        cacheTs: Long?, outsideTemp: Double?,
        forecastTemp: Int?, forecastWind: Double?,
    ) {
        val ctx = LocalContext.current
        val ageText = formatAge(ctx, cacheTs)
        // Keeps the age label current while the timestamp stays the same
        val ageState by produceState(ageText, cacheTs) {
            // The loop runs only while the composable is in composition. Cancellation at delay
            // ends it, and a change to cacheTs restarts it.
            while (true) {
                delay(60_000L)
                value = formatAge(ctx, cacheTs)
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                IconLabel(Icons.Outlined.Schedule, ageState)
            }
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                IconLabel(Icons.Outlined.Route, formatTemperature(ctx, outsideTemp))
            }
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                // The quotient is shown only when the divisor is above zero and the dividend is
                // finite and not negative. For example, 30.0 and 4 give 7.5. A divisor of zero or
                // less gives a dash instead of dividing.
                val perUnit = if (forecastWind != null && forecastTemp != null && forecastTemp > 0 &&
                    !forecastWind.isNaN() && !forecastWind.isInfinite() && forecastWind >= 0
                ) {
                    forecastWind / forecastTemp
                } else {
                    null
                }
                IconLabel(Icons.Outlined.Speed,
                    perUnit?.let { ctx.getString(R.string.widget_wind, it) } ?: "—"
                )
            }
        }
    }

    @JvmStatic
    @Composable
    fun TrendGauge(
        soc: Int?, rangeEstimate: Double?, avgConsumption: Double?,
        trend: ChargeSession, cacheTs: Long?,
        liveConsumption: Double?, forecastTemp: Int?, forecastWind: Int?,
        e12v: Double?, density: Float, recipeCardDensity: Float,
        showBorder: Boolean,
    ) {
        // Worst of the state-of-charge and 12 V states; NO_DATA only when neither is known
        var status = WidgetStatus.NO_DATA
        // When both inputs are null, this block is skipped and the status stays NO_DATA. A known
        // state of charge with a null voltage counts the voltage as OK, so the result is at least
        // OK.
        if (soc != null || e12v != null) {
            val socStatus = when {
                soc == null -> WidgetStatus.NO_DATA
                soc < 15 -> WidgetStatus.CRIT
                soc < 30 -> WidgetStatus.WARN
                else -> WidgetStatus.OK
            }
            val voltageStatus = when {
                e12v == null -> WidgetStatus.OK
                e12v < 12.0 -> WidgetStatus.CRIT
                e12v < 12.5 -> WidgetStatus.WARN
                else -> WidgetStatus.OK
            }
            // NO_DATA entries are dropped before ranking. For example, a state of charge of 40
            // (OK) with 11.8 V (CRIT) gives CRIT, and a null state of charge with 12.7 V gives OK.
            // On a tie, maxByOrNull returns the first entry.
            val worst = listOf(socStatus, voltageStatus)
                .filter { it != WidgetStatus.NO_DATA }
                .maxByOrNull {
                    when (it) {
                        WidgetStatus.OK -> 0
                        WidgetStatus.WARN -> 1
                        WidgetStatus.CRIT -> 2
                        WidgetStatus.NO_DATA -> -1
                    }
                }
            if (worst != null) status = worst
        }
        val borderColor = when (status) {
            WidgetStatus.OK -> AppColors.Accent
            WidgetStatus.WARN -> AppColors.Warning
            WidgetStatus.CRIT -> AppColors.Danger
            WidgetStatus.NO_DATA -> AppColors.TextSecondary.copy(alpha = 0.4f)
        }
        // The outer density is read before CompositionLocalProvider replaces it, so the scale
        // factor is applied to the real device density only once.
        val currentDensity = LocalDensity.current

        val borderModifier = if (showBorder) {
            // Highlight running round the card edge
            val tt = rememberInfiniteTransition("widgetSnake")
            // The phase goes from 0 to 1 linearly every 1200 ms and then jumps back to 0. This
            // moves the single coloured stop once around the sweep each cycle.
            val phase = tt.animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing)),
                label = "widgetSnakePhase",
            ).value
            // The sweep gradient is transparent at both ends and reaches full borderColor only at
            // the phase position. This gives one bright arc that fades on either side and travels
            // round the 14 dp rounded outline.
            Modifier.drawBehind {
                val rx = 14.dp.toPx()
                drawRoundRect(
                    brush = Brush.sweepGradient(
                        0f to Color.Transparent,
                        phase to borderColor,
                        1f to Color.Transparent,
                    ),
                    cornerRadius = CornerRadius(rx, rx),
                    style = Stroke(width = 1.5.dp.toPx()),
                )
            }
        } else {
            // Without animation, the same width, colour and corner radius are drawn as a plain
            // solid border.
            Modifier.border(1.5.dp, borderColor, RoundedCornerShape(14.dp))
        }

        // Both the dp-to-pixel and the sp-to-pixel scales are multiplied by recipeCardDensity,
        // while fontScale is kept. For example, a device density of 3.0 with a factor of 0.5 gives
        // 1.5, so 14 dp is drawn at 21 px.
        CompositionLocalProvider(
            LocalDensity provides Density(currentDensity.density * recipeCardDensity, currentDensity.fontScale)
        ) {
            // The width comes from the density parameter in dp and is resolved under the scaled
            // density, like everything inside the column.
            Column(modifier = Modifier.width(density.dp).then(borderModifier)) {
                StatusCard(cacheTs, liveConsumption, soc, rangeEstimate)
                SectionDivider()
                MetricCard(soc, rangeEstimate, avgConsumption, trend)
                SectionDivider()
                TemperatureCard(forecastTemp, forecastWind, e12v)
            }
        }
    }

    @Composable
    fun SectionDivider() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    AppColors.TextSecondary.copy(alpha = 0.22f),
                    RectangleShape,
                ),
        )
    }

    /**
     * Returns a dash for a null timestamp. Otherwise it picks the hours-and-minutes string or the
     * minutes-only string.
     */
    fun formatAge(context: android.content.Context, ts: Long?): String {
        if (ts == null) return "—"
        // Integer division drops partial minutes, so 119 seconds counts as 1. A timestamp in the
        // future is clamped to 0 minutes.
        var min = ((System.currentTimeMillis() - ts) / 60_000).toInt()
        if (min < 0) min = 0
        val h = min / 60; val m = min % 60
        // For example, 125 minutes gives h = 2 and m = 5, which uses widget_ago_hm. Anything under
        // 60 minutes has h = 0 and uses widget_ago_m.
        return if (h > 0) context.getString(R.string.widget_ago_hm, h, m)
        else context.getString(R.string.widget_ago_m, m)
    }

    /**
     * Values that are null, NaN, infinite or below zero give a dash. Any other value is passed
     * unchanged as the format argument of widget_temp_outside.
     */
    fun formatTemperature(context: android.content.Context, temp: Double?): String {
        if (temp == null || temp.isNaN() || temp.isInfinite() || temp < 0) return "—"
        return context.getString(R.string.widget_temp_outside, temp)
    }
}
