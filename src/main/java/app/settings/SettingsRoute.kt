@file:Suppress("UNCHECKED_CAST")

package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.settings.content.DialogText
import app.settings.content.PlaceDialogButton
import app.settings.content.SettingsSingletons
import com.solmeto.app.ui.theme.AppColors

/**
 * The settings route: the sections of SettingsScreens.kt in the file's order in one scrolling column
 * (BlindSpotSettings shows inside ClusterProjectionSettings; the voice panel is the main screen's). Their view models
 * come from [owner], the main screen's, so that both show one settings state. The rows that open MainScreen's trips'
 * recalculation confirm and manual range table are here, so those dialogs (on the same flags and actions) show here too.
 */
@Composable
fun SettingsRoute(owner: ViewModelStoreOwner) = CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
    val vm: AssistantViewModel = hiltViewModel()
    val st = vm.settingsFlow.collectAsState().value
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        FloatingWidgetSettings(0, currentComposer)
        LanguageSettings(st, vm, currentComposer, 0)
        AssistantSettings(st, vm, currentComposer, 0)
        ClusterProjectionSettings(0, currentComposer)
        AiProviderSettings(st, vm, currentComposer, 0)
        AboutSection(0, currentComposer)
        DisplaySettings(st, vm, currentComposer, 0)
        SmartHomeSettings(st, vm, currentComposer, 0)
        SplitScreenSettings(0, currentComposer)
    }
    if (st.showRecalcConfirm) {
        val tariff = when (st.tripCostTariff) { "home" -> st.homeTariff; "dc" -> st.dcTariff; else -> st.tripCostTariff }
        AlertDialog(
            onDismissRequest = { vm.resetDraft() },
            confirmButton = { (PlaceDialogButton(vm, 0) as (Composer, Int) -> Unit)(currentComposer, 0) },
            dismissButton = { (PlaceDialogButton(vm, 1) as (Composer, Int) -> Unit)(currentComposer, 0) },
            title = { SettingsSingletons.placeDialogTitle(currentComposer, 0) },
            text = { (DialogText(tariff, 7, null) as (Composer, Int) -> Unit)(currentComposer, 0) },
            containerColor = AppColors.Surface,
        )
    }
    if (st.showManualRangeTableDialog) {
        DialogKit.EventsDialog(st.manualRangeTable, ViewModelAction(vm, 7), app.settings.content.ViewModelValueSetter(vm, 3), ViewModelAction(vm, 8), currentComposer, 0)
    }
}
