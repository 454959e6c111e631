/*
 * Copies the owner's driver memory facts into the settings state flow. invoke creates a fresh job
 * and runs invokeSuspend at once. The update is a compare-and-set retry loop, so a concurrent
 * change to the flow is not overwritten.
 */
package app.settings;

import com.solmeto.app.settings.SettingsUiState;
import app.assistant.DriverMemory;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class RefreshStateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AssistantViewModel owner;

    public RefreshStateJob(AssistantViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RefreshStateJob(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        RefreshStateJob job = (RefreshStateJob) this.create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        AssistantViewModel owner = this.owner;
        MutableStateFlow flow = owner.settingsFlow;

        Object current;
        SettingsUiState state;
        List memories;
        // Each attempt rereads the flow value and takes a fresh snapshot, so a retry never reuses
        // stale facts.
        do {
            current = flow.getValue();
            state = (SettingsUiState) current;
            DriverMemory memory = owner.driverMemory;
            // The snapshot is taken while holding the memory object's monitor.
            synchronized (memory) {
                memories = memory.snapshot();
            }
        } while (!flow.compareAndSet(current, (state).withAgentMemoryFacts(memories)));

        return Unit.INSTANCE;
    }
}
