package app.settings;

/**
 * Carries result and label between calls when fetchStatus resumes.
 */
public final class ViewModelContinuation extends p3.c_2 {
    public Object result;
    public int label;
    public final AssistantViewModel viewModel;

    public ViewModelContinuation(AssistantViewModel assistantViewModel, p3.c_2 continuation) {
        super(continuation);
        this.viewModel = assistantViewModel;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and then re-enters fetchStatus with this same object.
        this.label |= Integer.MIN_VALUE;
        return AssistantViewModel.fetchStatus(this.viewModel, this);
    }
}
