package app.ui.actions;

import androidx.compose.runtime.Composer;
import app.settings.AssistantViewModel;
import app.voice.VoiceConfig;
import com.solmeto.app.settings.SettingsUiState;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * The rows of the voice card (ScreenLambda kind 11: a gender's voices, Gemini, MiniMax) and the LLM connection card (kind 7) for callers that
 * pass the Composer themselves; the rows are the composables of HistoryRows.kt (changed flags: see ChargeRows).
 */
public final class AiSettingsRows {
    private AiSettingsRows() {
    }

    public static void providerItem(VoiceConfig provider, SettingsUiState state, AssistantViewModel viewModel, Composer composer, int changed) {
        HistoryRows.TtsProviderItem(provider, state, viewModel, composer, 0);
    }

    public static void providerRow(String id, String name, String title, String description, boolean enabled, SettingsUiState state,
            AssistantViewModel viewModel, Composer composer, int changed) {
        HistoryRows.TtsProviderRow(id, name, title, description, enabled, state, viewModel, composer, 0);
    }

    public static void modelPicker(String label, List ids, String selected, boolean allowNone, Function1 onSelect, Composer composer, int changed) {
        HistoryRows.ConnectionPicker(label, ids, selected, allowNone, onSelect, composer, 0);
    }
}
