package app.voice;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SessionState {
    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    /**
     * readOnlyState is built from state, so both share one source.
     */
    public final StateFlow readOnlyState = FlowKt.asStateFlow(state);
}
