/*
 * Holds the journal entries as a state flow that starts empty, with a read-only view for
 * observers.
 */
package app.voice;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SessionState {
    /**
     * Writers replace the whole list. A StateFlow emits only when the new value differs from the
     * current one.
     */
    public final MutableStateFlow<List<VoiceJournalEntry>> entries = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    /**
     * readOnlyState is built from entries, so both share one source.
     */
    public final StateFlow<List<VoiceJournalEntry>> readOnlyState = FlowKt.asStateFlow(entries);
}
