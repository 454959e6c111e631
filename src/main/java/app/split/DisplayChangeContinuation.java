/*
 * Holds the suspended frame of SplitSessionManager.handleDisplayChange, keeping its TaskInfo2,
 * SplitLayout, tag, a Serializable and other locals between suspensions.
 */
package app.split;

import java.io.Serializable;

import app.ipc2.TaskInfo2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class DisplayChangeContinuation extends ContinuationImpl {
    public SplitSessionManager sessionManager;
    public TaskInfo2 taskInfo;
    public SplitLayout layout;
    public String tag;
    public Object value;
    public Serializable serial;
    public int index;
    public Object result;
    public int state;
    public final SplitSessionManager owner;

    public DisplayChangeContinuation(SplitSessionManager splitSessionManager, Continuation completion) {
        super(completion);
        this.owner = splitSessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // state carries the resume label; its sign bit marks this frame as resumed before
        // handleDisplayChange is re-entered with null or zero for every other argument.
        state |= Integer.MIN_VALUE;
        return owner.handleDisplayChange(null, 0, null, null, null, 0, this);
    }
}
