/*
 * Holds the resume state for AssistantViewModel.fetchStatus. invokeSuspend stores the delivered
 * result, sets the sign bit of label, and calls fetchStatus again with this same object.
 */
package app.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ViewModelContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AssistantViewModel viewModel;

    public ViewModelContinuation(AssistantViewModel assistantViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = assistantViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AssistantViewModel.fetchStatus(this.viewModel, this);
    }
}
