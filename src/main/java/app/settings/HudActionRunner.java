/*
 * Runs one of many settings-screen actions against a shared AssistantViewModel. The action is
 * chosen by the integer given at construction, so one Function0 class serves many buttons and
 * callbacks. Most branches replace the view model's SettingsUiState through a
 * read-then-compareAndSet retry loop, which only succeeds if no other writer changed the state in
 * between. Other branches hand work to SettingsJobs or launch coroutines in the view model's
 * scope. Some returned Jobs are kept in view-model fields so later actions can cancel them. Every
 * call returns Unit.
 */
package app.settings;

import android.content.Context;

import com.solmeto.app.settings.SettingsUiState;
import app.data.repository.SettingsRepository;
import app.energy.DeadDetector;
import app.ipc2.ChannelState;
import app.voice.VoiceEngine;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

/**
 * Each instance is bound to one view model and one action index, and invoke repeats that action on
 * every call. Indexes 0 to 27 have their own branches; any other value, negative ones included,
 * runs the default download branch.
 */
public final class HudActionRunner implements Function0 {
    public final int $r8$classId;
    public final AssistantViewModel viewModel;

    public HudActionRunner(AssistantViewModel assistantViewModel, int i) {
        this.$r8$classId = i;
        this.viewModel = assistantViewModel;
    }

    /**
     * Starts a model connection check unless one is already marked running. It first sets
     * modelTestRunning to true, then passes the current model id to SettingsJobs.checkConnection.
     * A second call while the flag is still set does nothing.
     */
    private final Object loadModel() {
        Object value;
        AssistantViewModel assistantViewModel = this.viewModel;
        MutableStateFlow mutableStateFlow = assistantViewModel.settingsFlow;
        if (!((SettingsUiState) mutableStateFlow.getValue()).getModelTestRunning()) {
            // compareAndSet fails if another writer replaced the state after getValue, so the loop
            // reads again and retries until its own copy is stored.
            do {
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(value, ((SettingsUiState) value).withModelTestRunning(true)));
            String modelId = ((SettingsUiState) mutableStateFlow.getValue()).getOpenRouterModel();
            // a blank id is shown as "?"
            String name = StringsKt.isBlank(modelId) ? "?" : modelId;
            SettingsJobs.checkConnection(assistantViewModel, name);
        }
        return Unit.INSTANCE;
    }

    /**
     * Cancels any running syncJob, resets the ASR fields of the state, then asks SettingsJobs to
     * load the ASR model again. Cancelling comes first so the old job cannot keep working
     * alongside the new load.
     */
    private final Object resetState() {
        MutableStateFlow mutableStateFlow;
        Object value;
        AssistantViewModel assistantViewModel = this.viewModel;
        Job syncJob = assistantViewModel.syncJob;
        if (syncJob != null) {
            syncJob.cancel(null);
        }
        // The field is emptied so the view model keeps no reference to the cancelled job; the
        // default branch of invoke stores its next download job here.
        assistantViewModel.syncJob = null;
        do {
            mutableStateFlow = assistantViewModel.settingsFlow;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, ((SettingsUiState) value).withAsrState(false, -1, false)));
        SettingsJobs.loadAsrModel(assistantViewModel);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        MutableStateFlow mutableStateFlow;
        Object value;
        MutableStateFlow mutableStateFlow2;
        Object value2;
        MutableStateFlow mutableStateFlow3;
        Object value3;
        MutableStateFlow mutableStateFlow4;
        Object value4;
        MutableStateFlow mutableStateFlow5;
        Object value5;
        MutableStateFlow mutableStateFlow6;
        Object value6;
        MutableStateFlow mutableStateFlow7;
        Object value7;
        MutableStateFlow mutableStateFlow8;
        Object value8;
        MutableStateFlow mutableStateFlow9;
        Object value9;
        MutableStateFlow mutableStateFlow10;
        Object value10;
        MutableStateFlow mutableStateFlow12;
        Object value12;
        List list;
        MutableStateFlow mutableStateFlow13;
        Object value13;
        MutableStateFlow mutableStateFlow14;
        Object value14;
        int i = this.$r8$classId;
        Object unit = Unit.INSTANCE;
        AssistantViewModel assistantViewModel = this.viewModel;
        switch (i) {
            // Seven taps with no gap over 2000 ms unlock developer mode. For example, taps at 0,
            // 400, 800, and so on up to 2400 ms take pollCount to 7. A tap 2001 ms after the
            // previous one resets the count first, so that tap counts as 1; a gap of exactly 2000
            // ms keeps the count.
            case 0:
                // counts taps that follow each other within two seconds
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - assistantViewModel.lastUpdateTime > 2000L) {
                    assistantViewModel.pollCount = 0;
                }
                // The time is stored on every tap, so the two-second window runs from the previous
                // tap, not from the first one.
                assistantViewModel.lastUpdateTime = currentTimeMillis;
                int i2 = assistantViewModel.pollCount + 1;
                assistantViewModel.pollCount = i2;
                if (i2 >= 7) {
                    do {
                        mutableStateFlow2 = assistantViewModel.settingsFlow;
                        value2 = mutableStateFlow2.getValue();
                    } while (!mutableStateFlow2.compareAndSet(value2, ((SettingsUiState) value2).withDevModeUnlocked(true)));
                    // After unlocking, the counter restarts, so another seven quick taps are
                    // needed to run the update again.
                    assistantViewModel.pollCount = 0;
                    break;
                }
                break;
            case 1:
                assistantViewModel.resetDraft();
                break;
            // Cases 2 to 4 choose a provider by passing a fixed key string to setModelName.
            case 2:
                assistantViewModel.setModelName("openrouter");
                break;
            case 3:
                assistantViewModel.setModelName("zai");
                break;
            case 4:
                assistantViewModel.setModelName("custom");
                break;
            case 5:
                assistantViewModel.resetSettings();
                break;
            // Cases 6, 7, 12 and 13 only switch dialog or picker visibility flags in the state and
            // start no work.
            case 6:
                do {
                    mutableStateFlow3 = assistantViewModel.settingsFlow;
                    value3 = mutableStateFlow3.getValue();
                } while (!mutableStateFlow3.compareAndSet(value3, ((SettingsUiState) value3).withShowModelPicker(false)));
                break;
            case 7:
                do {
                    mutableStateFlow4 = assistantViewModel.settingsFlow;
                    value4 = mutableStateFlow4.getValue();
                } while (!mutableStateFlow4.compareAndSet(value4, ((SettingsUiState) value4).withShowManualRangeTableDialog(false)));
                break;
            // Replaces the manual range table in the state with the default entries, with the flag
            // argument false, and only then calls saveRangeTable.
            case 8:
                List entries = SettingsRepository.entries;
                list = com.solmeto.app.settings.ManualRangeEntryKt.defaultEntries();
                do {
                    mutableStateFlow = assistantViewModel.settingsFlow;
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, ((SettingsUiState) value).withManualRangeTable(list, false)));
                SettingsJobs.saveRangeTable(assistantViewModel);
                break;
            // Cancels and forgets loadJob, then resets the update dialog to IdleState with false.
            // Case 10 sets the same IdleState with true and leaves loadJob alone.
            case 9:
                Job loadJob = assistantViewModel.loadJob;
                if (loadJob != null) {
                    loadJob.cancel(null);
                }
                assistantViewModel.loadJob = null;
                do {
                    mutableStateFlow5 = assistantViewModel.settingsFlow;
                    value5 = mutableStateFlow5.getValue();
                } while (!mutableStateFlow5.compareAndSet(value5, ((SettingsUiState) value5).withUpdateDialog(IdleState.INSTANCE, false)));
                break;
            case 10:
                do {
                    mutableStateFlow6 = assistantViewModel.settingsFlow;
                    value6 = mutableStateFlow6.getValue();
                } while (!mutableStateFlow6.compareAndSet(value6, ((SettingsUiState) value6).withUpdateDialog(IdleState.INSTANCE, true)));
                break;
            case 11:
                // The state value read here is what saveTariffs receives; cases 14 and 23 pass the
                // state to their sync jobs the same way.
                SettingsUiState settingsUiState = assistantViewModel.settingsFlow.getValue();
                SettingsJobs.saveTariffs(assistantViewModel, settingsUiState);
                break;
            case 12:
                do {
                    mutableStateFlow7 = assistantViewModel.settingsFlow;
                    value7 = mutableStateFlow7.getValue();
                } while (!mutableStateFlow7.compareAndSet(value7, ((SettingsUiState) value7).withShowRecalcConfirm(true)));
                break;
            case 13:
                do {
                    mutableStateFlow8 = assistantViewModel.settingsFlow;
                    value8 = mutableStateFlow8.getValue();
                } while (!mutableStateFlow8.compareAndSet(value8, ((SettingsUiState) value8).withShowManualRangeTableDialog(true)));
                break;
            case 14:
                SettingsUiState settingsUiState2 = assistantViewModel.settingsFlow.getValue();
                SettingsJobs.syncAbrp(assistantViewModel, settingsUiState2);
                break;
            // Opens the model picker and starts loading the model list only when an API key is
            // set. A blank key leaves the picker closed and launches nothing. LoadListCoroutine
            // gets the key read before the state updates.
            case 15:
                MutableStateFlow mutableStateFlow24 = assistantViewModel.settingsFlow;
                SettingsUiState settingsUiState3 = (SettingsUiState) mutableStateFlow24.getValue();
                String str = settingsUiState3.getOpenRouterApiKey();
                if (!StringsKt.isBlank(str)) {
                    do {
                        mutableStateFlow13 = assistantViewModel.settingsFlow;
                        value13 = mutableStateFlow13.getValue();
                    } while (!mutableStateFlow13.compareAndSet(value13, ((SettingsUiState) value13).withShowModelPicker(true)));
                    if (!StringsKt.isBlank(str)) {
                        do {
                            mutableStateFlow14 = assistantViewModel.settingsFlow;
                            value14 = mutableStateFlow14.getValue();
                        } while (!mutableStateFlow14.compareAndSet(value14, ((SettingsUiState) value14).withModelsLoading(true)));
                        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(assistantViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadListCoroutine(assistantViewModel, str, null));
                        break;
                    }
                }
                break;
            // Needs both a non-blank base URL and a non-blank key. The custom model list is then
            // emptied and its flags set before UpdateResultCoroutine starts with those two
            // strings. If either is blank, the state is left unchanged.
            case 16:
                MutableStateFlow mutableStateFlow25 = assistantViewModel.settingsFlow;
                String str2 = ((SettingsUiState) mutableStateFlow25.getValue()).getCustomBaseUrl();
                String str3 = ((SettingsUiState) mutableStateFlow25.getValue()).getCustomApiKey();
                if (!StringsKt.isBlank(str2) && !StringsKt.isBlank(str3)) {
                    do {
                        mutableStateFlow12 = assistantViewModel.settingsFlow;
                        value12 = mutableStateFlow12.getValue();
                    } while (!mutableStateFlow12.compareAndSet(value12, ((SettingsUiState) value12).withCustomModels(CollectionsKt.emptyList(), null, true, true)));
                    BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(assistantViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateResultCoroutine(assistantViewModel, str2, str3, null));
                    break;
                }
                break;
            case 17:
                SettingsJobs.checkForUpdate(assistantViewModel);
                break;
            case 18:
                Context contextFor = assistantViewModel.appContext;
                kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(assistantViewModel);
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // Unlike the other launches, this one passes an explicit dispatcher argument;
                // only the start is left at its default.
                SettingsJobs.exportFidDump(assistantViewModel);
                break;
            case 19:
                ChannelState channelState = ChannelState.UNKNOWN;
                // Resets the stored seat channel state to UNKNOWN.
                assistantViewModel.seatChannelStore.update(channelState);
                break;
            case 20:
                DeadDetector deadDetector2 = assistantViewModel.energyDataDeadDetector;
                // The stored dead mark is cleared first, and then every tracked field, so the next
                // driving session judges the energy-data file afresh.
                deadDetector2.getPrefs().clearDead();
                deadDetector2.setStartMileage(null);
                deadDetector2.setDeadOverride(null);
                deadDetector2.setPendingDriving(false);
                break;
            // Hides the recalculation confirmation first and then starts recalculateTrips, so the
            // dialog is already closed when the job begins.
            case 21:
                do {
                    mutableStateFlow9 = assistantViewModel.settingsFlow;
                    value9 = mutableStateFlow9.getValue();
                } while (!mutableStateFlow9.compareAndSet(value9, ((SettingsUiState) value9).withShowRecalcConfirm(false)));
                SettingsJobs.recalculateTrips(assistantViewModel);
                break;
            case 22:
                assistantViewModel.resetDraft();
                break;
            case 23:
                SettingsUiState settingsUiState4 = assistantViewModel.settingsFlow.getValue();
                SettingsJobs.syncAlice(assistantViewModel, settingsUiState4);
                break;
            case 24:
                // Clears the driver memory store and then empties the memory facts list in the
                // state, so the screen stops showing the removed facts.
                assistantViewModel.driverMemory.clear();
                do {
                    mutableStateFlow10 = assistantViewModel.settingsFlow;
                    value10 = mutableStateFlow10.getValue();
                } while (!mutableStateFlow10.compareAndSet(value10, ((SettingsUiState) value10).withAgentMemoryFacts(CollectionsKt.emptyList())));
                break;
            case 25:
                return loadModel();
            case 26:
                // The engine is started before the sample is requested from the same instance.
                VoiceEngine voiceEngine = assistantViewModel.ttsEngine;
                // The return value of speakSample is not used.
                voiceEngine.start();
                voiceEngine.speakSample();
                break;
            case 27:
                return resetState();
            // Starts the download only while the stored progress is below zero, so a call during a
            // running download (progress zero or more) does nothing. The launched Job goes into
            // syncJob so resetState can cancel it.
            default:
                if (assistantViewModel.settingsFlow.getValue().getGigaAmDownloadProgress() < 0) {
                    assistantViewModel.syncJob = BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(assistantViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GigaAmDownloadCoroutine(assistantViewModel, null));
                    break;
                }
                break;
        }
        return unit;
    }
}
