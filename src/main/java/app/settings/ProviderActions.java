package app.settings;

import java.util.ArrayList;
import java.util.Set;

import app.voice.VoiceCatalog;
import app.voice.VoiceConfig;

/**
 * Handles the actions for one voice. Branch 0 selects the voice, branch 1 removes it, and any
 * other index starts its download.
 */
public final class ProviderActions implements w3.a_2 {
    public final int $r8$classId;
    public final AssistantViewModel viewModel;
    public final VoiceConfig provider;

    public ProviderActions(AssistantViewModel assistantViewModel, VoiceConfig voiceConfig, int i) {
        this.$r8$classId = i;
        this.viewModel = assistantViewModel;
        this.provider = voiceConfig;
    }

    @Override
    public final Object invoke() {
        I3.Y_2 mutableStateFlow;
        Object value;
        SettingsUiState state;
        switch (this.$r8$classId) {
            case 0:
                AssistantViewModel assistantViewModel = this.viewModel;
                // The voice is set before the source is switched to "offline".
                assistantViewModel.setTtsVoice(this.provider.id);
                assistantViewModel.setTtsSource("offline");
                return i3.o_2.a;
            case 1:
                String str = this.provider.id;
                AssistantViewModel assistantViewModel2 = this.viewModel;
                // Any download still pending for this id is taken out of the map and cancelled
                // before removal starts.
                F3.f0_2 pendingJob = (F3.f0_2) assistantViewModel2.pendingMap.remove(str);
                if (pendingJob != null) {
                    pendingJob.c(null);
                }
                VoiceConfig find = VoiceCatalog.find(str);
                Iterable all = VoiceCatalog.voices;
                // ids of all voices sharing the engine of this one
                ArrayList destination = new ArrayList();
                for (Object obj : all) {
                    if (((VoiceConfig) obj).engine.equals(find.engine)) {
                        destination.add(obj);
                    }
                }
                ArrayList ids = new ArrayList(j3.o_2.g0(destination, 10));
                for (Object obj : destination) {
                    ids.add(((VoiceConfig) obj).id);
                }
                Set set = j3.m_2.R0(ids);
                do {
                    mutableStateFlow = assistantViewModel2.settingsFlow;
                    value = mutableStateFlow.getValue();
                    state = (SettingsUiState) value;
                } while (!mutableStateFlow.i(value, SettingsUiState.copy$default(state, null, null, null, null, null, null, null, null, null, false, null, false, null, null, null, null, null, false, null, null, null, null, null, null, false, null, false, null, null, false, false, null, null, false, null, false, false, null, null, null, false, null, null, null, null, false, null, 0, false, null, j3.A_2.c0(state.ttsReadyVoices, (Iterable) set), j3.z_2.S(str, state.ttsDownloadProgress), j3.A_2.b0(str, state.ttsDownloadFailed), 0.0F, 0, null, null, false, false, 0, false, false, false, null, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false, -1, -14680065, 2097151)));
                F3.C_2.v(androidx.lifecycle.S_2.i(assistantViewModel2), null, null, new VoiceRemovalCoroutine(assistantViewModel2, find, null), 3);
                return i3.o_2.a;
            default:
                String str2 = this.provider.id;
                AssistantViewModel assistantViewModel3 = this.viewModel;
                // If the id already has a progress entry, its download is in progress and the tap
                // is ignored.
                if (!((SettingsUiState) assistantViewModel3.settingsFlow.getValue()).ttsDownloadProgress.containsKey(str2)) {
                    VoiceConfig find2 = VoiceCatalog.find(str2);
                    Iterable all2 = VoiceCatalog.voices;
                    ArrayList destination2 = new ArrayList();
                    for (Object obj2 : all2) {
                        if (((VoiceConfig) obj2).engine.equals(find2.engine)) {
                            destination2.add(obj2);
                        }
                    }
                    ArrayList ids2 = new ArrayList(j3.o_2.g0(destination2, 10));
                    for (Object obj2 : destination2) {
                        ids2.add(((VoiceConfig) obj2).id);
                    }
                    Set set2 = j3.m_2.R0(ids2);
                    // The job is stored under the voice id so that the remove action can find and
                    // cancel it.
                    assistantViewModel3.pendingMap.put(str2, F3.C_2.v(androidx.lifecycle.S_2.i(assistantViewModel3), null, null, new VoiceSelectionCoroutine(assistantViewModel3, find2, str2, set2, null), 3));
                }
                return i3.o_2.a;
        }
    }
}
