/*
 * Handler whose mode, fixed at construction, selects one of four settings actions on the view
 * model. Its single state holder is used differently in each mode: mode 0 reads a SettingsUiState
 * from it, mode 1 writes false to it, and modes 2 and 3 read a number from it. Passing a state of
 * the wrong kind for the mode makes the cast fail.
 */
package app.settings;

import com.solmeto.app.settings.SettingsUiState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import androidx.compose.runtime.MutableState;

public final class SettingsSheetAction implements Function0 {
    public final int mode;
    public final AssistantViewModel viewModel;
    public final MutableState state;

    public SettingsSheetAction(AssistantViewModel viewModel, MutableState state, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.state      = state;
    }

    @Override // Function0
    public final Object invoke() {
        MutableStateFlow mutableStateFlow;
        Object value;
        switch (this.mode) {
            case 0:
                // An update dialog state that is already Available starts the download and keeps
                // its job in loadJob. Any other state asks for a fresh check instead.
                if (((SettingsUiState) this.state.getValue()).getUpdateDialogState() instanceof Available) {
                    this.viewModel.loadJob =
                            SettingsJobs.downloadUpdate(this.viewModel);
                } else {
                    SettingsJobs.checkForUpdate(
                            this.viewModel);
                }
                break;
            case 1:
                List providers = SettingsScreens.aiProviders;
                // False is written before the load starts.
                this.state.setValue(Boolean.FALSE);
                kotlinx.coroutines.CoroutineScope coroutineScopeCloser = androidx.lifecycle.ViewModelKt.getViewModelScope(this.viewModel);
                CoroutineDispatcher coroutineContext = Dispatchers.getDefault();
                // Launched in the view model's scope on the IO dispatcher, so the load is
                // cancelled together with that scope.
                BuildersKt.launch(
                        coroutineScopeCloser, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ProviderLoadCoroutine(this.viewModel, null));
                break;
            case 2:
                // The state value is divided by 100, so 150 becomes a rate of 1.5f and 80 becomes
                // 0.8f.
                float f = ((Number) this.state.getValue()).intValue() / 100.0f;
                // Retries until compareAndSet succeeds, so a concurrent change to other settings
                // is kept.
                do {
                    mutableStateFlow = this.viewModel.settingsFlow;
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, ((SettingsUiState) value).withTtsRate(f)));
                // Saves the rate in the voice preferences with apply, which writes in the
                // background. The engine is reloaded only after both the flow and the preferences
                // hold the new value.
                this.viewModel.appContext.getSharedPreferences("voice", 0).edit().putFloat("tts_rate", f).apply();
                this.viewModel.ttsEngine.reload();
                break;
            default:
                // Any mode other than 0, 1 or 2 stores the raw integer as liveliness, with no
                // scaling, in both the flow and the voice preferences under tts_liveliness.
                int liveliness = ((Number) this.state.getValue()).intValue();
                do {
                    mutableStateFlow = this.viewModel.settingsFlow;
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, ((SettingsUiState) value).withTtsLiveliness(liveliness)));
                this.viewModel.appContext.getSharedPreferences("voice", 0).edit().putInt("tts_liveliness", liveliness).apply();
                this.viewModel.ttsEngine.reload();
                break;
        }
        return Unit.INSTANCE;
    }
}
