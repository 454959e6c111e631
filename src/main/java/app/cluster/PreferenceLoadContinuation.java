/*
 * Saves loadPreferences' locals across suspension, along with the resumed value and label. They
 * include untyped objects, a SharedPreferences handle, a boxed Integer, three booleans and three
 * ints.
 */
package app.cluster;

import android.content.SharedPreferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PreferenceLoadContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public SharedPreferences L$3;
    public Integer L$4;
    public boolean Z$0;
    public boolean Z$1;
    public boolean Z$2;
    public int I$0;
    public int I$1;
    public int I$2;
    public Object result;
    public int label;
    public final AppServiceLocator this$0;

    public PreferenceLoadContinuation(AppServiceLocator locator, Continuation continuation) {
        super(continuation);
        this.this$0 = locator;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Sets label's top bit, then re-enters loadPreferences with null, null and false for its
        // ordinary arguments and this object last.
        return this.this$0.loadPreferences(null, null, false, this);
    }
}
