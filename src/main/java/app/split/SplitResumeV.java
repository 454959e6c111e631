/*
 * Saved frame for ProjectionPackageGate.launchAt that stores package and class names, a width, x
 * and y coordinates and an area between suspensions.
 */
package app.split;

import app.ipc2.AreaInfo;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Continuation state for ProjectionPackageGate.launchAt.
public final class SplitResumeV extends ContinuationImpl {
    public final ProjectionPackageGate repo;
    public int label;
    public Object result;
    public ProjectionPackageGate owner;
    public String packageName;
    public Integer width;
    public String className;
    public int x;
    public int y;
    public AreaInfo bounds;

    public SplitResumeV(ProjectionPackageGate repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On resume, the six leading arguments are passed as nulls and zeros after the sign bit is
        // set on label.
        return this.repo.launchAt(null, null, 0, 0, null, null, this);
    }
}
