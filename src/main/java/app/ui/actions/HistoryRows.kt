@file:JvmName("HistoryRows")

package app.ui.actions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.charge.ui.ChargeGroup
import app.charge.ui.ChargeSubgroup
import app.settings.AssistantViewModel
import app.ui2.DateKey
import app.ui2.MonthKey
import app.voice.VoiceConfig
import com.solmeto.app.data.local.entity.ChargeEntity
import com.solmeto.app.data.local.entity.TripEntity
import com.solmeto.app.settings.SettingsUiState
import com.solmeto.app.ui.theme.AppColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// The rows of the charge and trip history lists and of two settings cards (ScreenLambda), drawn for the Java
// facades ChargeRows, TripRows and AiSettingsRows (their callers pass the Composer themselves).

private fun kwh(value: Double) = String.format("%.1f", value)

private fun money(value: Double, currency: String) = String.format("%.2f %s", value, currency)

private fun time(ts: Long) = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(ts))

/** A header row of a group: ▾/▸, the title, then the totals at the end; a tap expands or collapses it. */
@Composable
private fun GroupHeader(title: String, totals: String, expanded: Boolean, level: Int, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(start = (12 + 12 * level).dp, end = 12.dp, top = 10.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text((if (expanded) "\u25be " else "\u25b8 ") + title, color = if (level == 0) AppColors.Accent else AppColors.TextPrimary,
            fontSize = if (level == 0) 16.sp else 14.sp, fontWeight = if (level == 0) FontWeight.Bold else FontWeight.Medium)
        Text(totals, color = AppColors.TextSecondary, fontSize = 13.sp)
    }
}

/** A month of charges: its key, kWh and cost. */
@Composable
fun ChargeMonthHeader(group: ChargeGroup, expanded: Boolean, currency: String, onClick: () -> Unit) =
    GroupHeader(group.key, kwh(group.kwh) + " \u043a\u0412\u0442\u00b7\u0447 \u2022 " + money(group.cost, currency), expanded, 0, onClick)

/** A day of charges: its key, kWh and cost. */
@Composable
fun ChargeDayHeader(day: ChargeSubgroup, expanded: Boolean, currency: String, onClick: () -> Unit) =
    GroupHeader(day.key, kwh(day.kwh) + " \u043a\u0412\u0442\u00b7\u0447 \u2022 " + money(day.cost, currency), expanded, 1, onClick)

/** One charge: start time, type, kWh and cost; a tap hands it to [onClick]. */
@Composable
fun ChargeRow(charge: ChargeEntity, currency: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(start = 36.dp, end = 12.dp, top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(time(charge.startTs) + " \u2022 " + (charge.type ?: "\u2014"), color = AppColors.TextPrimary, fontSize = 14.sp)
        Text((charge.kwhCharged?.let { kwh(it) } ?: "\u2014") + " \u043a\u0412\u0442\u00b7\u0447" +
            (charge.cost?.let { " \u2022 " + money(it, currency) } ?: ""), color = AppColors.TextSecondary, fontSize = 13.sp)
    }
}

/**
 * A label and its value on one line; colours are packed ARGB longs, 0 = the default (secondary label, primary
 * value). [small] draws both smaller, [indent] moves the row in (the sub-rows of a total).
 */
@Composable
fun DetailRow(label: String, value: String, valueColor: Long = 0L, labelColor: Long = 0L, small: Boolean = false, indent: Boolean = false) {
    Row(
        Modifier.fillMaxWidth().padding(start = if (indent) 16.dp else 0.dp, top = 3.dp, bottom = 3.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        val size = if (small) 12.sp else 14.sp
        Text(label, color = if (labelColor != 0L) Color(labelColor.toULong()) else AppColors.TextSecondary, fontSize = size)
        Text(value, color = if (valueColor != 0L) Color(valueColor.toULong()) else AppColors.TextPrimary, fontSize = size)
    }
}

/** A month of trips: its key, distance, kWh and cost. */
@Composable
fun TripMonthHeader(month: MonthKey, expanded: Boolean, currency: String, onClick: () -> Unit) =
    GroupHeader(month.month, String.format("%.0f \u043a\u043c", month.distanceKm) + " \u2022 " + money(month.cost, currency), expanded, 0, onClick)

/** A day of trips: its key, distance, kWh and cost. */
@Composable
fun TripDayHeader(day: DateKey, expanded: Boolean, currency: String, onClick: () -> Unit) =
    GroupHeader(day.day, String.format("%.0f \u043a\u043c", day.distanceKm) + " \u2022 " + money(day.cost, currency), expanded, 1, onClick)

/** One trip: start time, distance, consumption and cost; a tap runs [onClick], a tap on the cost [onSecondary]. */
@Composable
fun TripRow(trip: TripEntity, currency: String, onClick: () -> Unit, onSecondary: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(start = 36.dp, end = 12.dp, top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f).clickable(onClick = onClick)) {
            Text(time(trip.startTs) + " \u2022 " + String.format("%.1f \u043a\u043c", trip.distanceKm ?: 0.0), color = AppColors.TextPrimary, fontSize = 14.sp)
            Text((trip.kwhConsumed?.let { kwh(it) } ?: "\u2014") + " \u043a\u0412\u0442\u00b7\u0447" +
                (trip.kwhPer100km?.let { " \u2022 " + kwh(it) + " /100" } ?: ""), color = AppColors.TextSecondary, fontSize = 12.sp)
        }
        Text(trip.cost?.let { money(it, currency) } ?: "\u2014", Modifier.clickable(onClick = onSecondary).padding(8.dp),
            color = AppColors.TextSecondary, fontSize = 13.sp)
    }
}

/** A choice row: a radio button, the title and its description; disabled rows can't be picked. */
@Composable
private fun ChoiceRow(selected: Boolean, title: String, description: String?, enabled: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected, onClick, enabled = enabled)
        Column {
            Text(title, color = if (enabled) AppColors.TextPrimary else AppColors.TextMuted, fontSize = 14.sp)
            if (!description.isNullOrBlank()) Text(description, color = AppColors.TextSecondary, fontSize = 12.sp)
        }
    }
}

/** An offline voice of the gender card (kind 11): picking it makes it the voice, spoken by the local engine ("offline"). */
@Composable
fun TtsProviderItem(voice: VoiceConfig, state: SettingsUiState, viewModel: AssistantViewModel) =
    ChoiceRow(state.ttsSource.ifBlank { "offline" } == "offline" && state.ttsVoice == voice.name, voice.name, voice.language.name, true) {
        viewModel.setTtsSource("offline")
        viewModel.setTtsVoice(voice.name)
    }

/** A TTS source with its own title and description ([enabled] false: it can't be picked, e.g. no key). */
@Composable
fun TtsProviderRow(id: String, name: String, title: String, description: String, enabled: Boolean, state: SettingsUiState, viewModel: AssistantViewModel) =
    ChoiceRow(state.ttsSource == id, "$name \u2014 $title", description, enabled) { viewModel.setTtsSource(id) }

/** A labelled pick of one of the (id, label) [options] (the LLM connections); [allowNone] adds the empty choice ("\u2014"). */
@Composable
fun ConnectionPicker(label: String, options: List<Pair<String, String>>, selected: String, allowNone: Boolean, onSelect: (String) -> Unit) {
    Column {
        Text(label, color = AppColors.TextSecondary, fontSize = 12.sp)
        for ((id, title) in (if (allowNone) listOf("" to "\u2014") + options else options)) {
            ChoiceRow(selected == id, title, null, true) { onSelect(id) }
        }
    }
}
