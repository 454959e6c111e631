/*
 * Runs one of three actions for a single catalog voice, chosen by the index given at construction.
 * Index 0 selects the voice with the offline source, index 1 deletes it, and any other index
 * starts VoiceSelectionCoroutine for it. Both deletion and the last branch first collect the ids
 * of every catalog voice whose engine equals this voice's engine. pendingMap links voice ids to
 * launched jobs, so deleting a voice first cancels the job started for it.
 */
package app.settings;

import com.solmeto.app.settings.SettingsUiState;
import java.util.ArrayList;
import java.util.Set;

import app.voice.VoiceCatalog;
import app.voice.VoiceConfig;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.SetsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

public final class ProviderActions implements Function0 {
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
        MutableStateFlow mutableStateFlow;
        Object value;
        SettingsUiState state;
        // Each branch reads the voice id from the VoiceConfig given at construction.
        switch (this.$r8$classId) {
            case 0:
                AssistantViewModel assistantViewModel = this.viewModel;
                // The voice id is set before the source is switched to the offline key.
                assistantViewModel.setTtsVoice(this.provider.id);
                assistantViewModel.setTtsSource("offline");
                return Unit.INSTANCE;
            case 1:
                String str = this.provider.id;
                AssistantViewModel assistantViewModel2 = this.viewModel;
                // remove both takes out the pending job for this id and unregisters it, so a later
                // launch for the same id starts with no entry. The job is cancelled only if one
                // was found.
                Job pendingJob = assistantViewModel2.pendingMap.remove(str);
                if (pendingJob != null) {
                    pendingJob.cancel(null);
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
                // If three catalog voices share the engine, the ids list and the set built from it
                // hold those three ids, and all of them leave the ready set below.
                ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(destination, 10));
                for (Object obj : destination) {
                    ids.add(((VoiceConfig) obj).id);
                }
                Set set = CollectionsKt.toSet(ids);
                // One retry loop updates three fields from the same snapshot: it removes the
                // engine's ids from the ready set and drops this id from the progress map and the
                // failed set. That keeps the three fields consistent with each other.
                do {
                    mutableStateFlow = assistantViewModel2.settingsFlow;
                    value = mutableStateFlow.getValue();
                    state = (SettingsUiState) value;
                } while (!mutableStateFlow.compareAndSet(value, (state).withTtsVoices(SetsKt.minus(state.getTtsReadyVoices(), (Iterable) set), MapsKt.minus(state.getTtsDownloadProgress(), str), SetsKt.minus(state.getTtsDownloadFailed(), str))));
                BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(assistantViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VoiceRemovalCoroutine(assistantViewModel2, find, null));
                return Unit.INSTANCE;
            default:
                String str2 = this.provider.id;
                AssistantViewModel assistantViewModel3 = this.viewModel;
                // A voice that already has an entry in the progress map is treated as in progress,
                // so repeated taps launch no second job.
                if (!assistantViewModel3.settingsFlow.getValue().getTtsDownloadProgress().containsKey(str2)) {
                    VoiceConfig find2 = VoiceCatalog.find(str2);
                    Iterable all2 = VoiceCatalog.voices;
                    ArrayList destination2 = new ArrayList();
                    for (Object obj2 : all2) {
                        if (((VoiceConfig) obj2).engine.equals(find2.engine)) {
                            destination2.add(obj2);
                        }
                    }
                    ArrayList ids2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(destination2, 10));
                    for (Object obj2 : destination2) {
                        ids2.add(((VoiceConfig) obj2).id);
                    }
                    Set set2 = CollectionsKt.toSet(ids2);
                    // The launched Job is stored under the voice id, where the deletion branch
                    // looks for it to cancel it.
                    assistantViewModel3.pendingMap.put(str2, BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(assistantViewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VoiceSelectionCoroutine(assistantViewModel3, find2, str2, set2, null)));
                }
                return Unit.INSTANCE;
        }
    }
}
