/*
 * Saved frame for ProjectionPackageGate.launchActivity that keeps package and class names, a
 * width, flags and two coordinates alive between suspensions.
 */
package app.split;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for ProjectionPackageGate.launchActivity.
public final class SplitResumeU extends ContinuationImpl {
    public final ProjectionPackageGate repo;
    public int label;
    public Object result;
    public ProjectionPackageGate owner;
    public String packageName;
    public Integer width;
    public String className;
    public int flags;
    public int x;
    public int y;

    public SplitResumeU(ProjectionPackageGate repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets label's sign bit and re-enters launchActivity with both leading arguments null and
        // this frame last.
        return this.repo.launchActivity(null, null, this);
    }
}
