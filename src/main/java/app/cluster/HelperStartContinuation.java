/*
 * Passed to AppServiceLocator.startHelper so that function can resume after suspending. Besides
 * its saved locals, it keeps the last resumed value in result and the resume point in label.
 */
package app.cluster;

import android.content.Context;

import app.ipc2.HelperBootstrap;
import app.ipc2.HelperClient2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;

/**
 * Saves Context, helper client, bootstrap and Mutex locals while startHelper is suspended.
 */
public final class HelperStartContinuation extends ContinuationImpl {
    public Object L$0;
    public Context L$1;
    public HelperClient2 L$2;
    public HelperBootstrap L$3;
    public Mutex L$4;
    public Object result;
    public int label;
    public final AppServiceLocator this$0;

    public HelperStartContinuation(AppServiceLocator locator, Continuation continuation) {
        super(continuation);
        this.this$0 = locator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets label's top bit, then re-enters startHelper with null for its four ordinary
        // arguments and this object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.startHelper(null, null, null, null, this);
    }
}
