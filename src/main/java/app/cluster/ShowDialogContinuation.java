/*
 * Continuation for ContextPrefsReader.read. It keeps the reader, a one-argument function and a
 * ServiceConnectionBridge across a suspension, plus the resumed value and label.
 */
package app.cluster;

import app.split.ContextPrefsReader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

public final class ShowDialogContinuation extends ContinuationImpl {
    public ContextPrefsReader L$0;
    public Function1 L$1;
    public ServiceConnectionBridge L$2;
    public Object result;
    public int label;
    public final ContextPrefsReader this$0;

    public ShowDialogContinuation(ContextPrefsReader trampoline, Continuation continuation) {
        super(continuation);
        this.this$0 = trampoline;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Marks label's top bit, then calls read again with null and this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.read(null, this);
    }
}
