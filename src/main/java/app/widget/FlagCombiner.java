/*
 * Suspend lambda that takes three Boolean inputs and reduces them to one Boolean. Each invoke
 * copies the inputs into a new instance tied to the caller's continuation and runs its body at
 * once, so calls never share flag fields.
 */
package app.widget;

import app.util.CommonUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class FlagCombiner extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;

    public FlagCombiner(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object completion) {
        boolean valueA = ((Boolean) first).booleanValue();
        boolean valueB = ((Boolean) second).booleanValue();
        boolean valueC = ((Boolean) third).booleanValue();
        Continuation continuation = (Continuation) completion;
        FlagCombiner flagCombiner = new FlagCombiner(4, continuation);
        flagCombiner.flagA = valueA;
        flagCombiner.flagB = valueB;
        flagCombiner.flagC = valueC;
        return flagCombiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CommonUtils.throwIfFailed(result);
        boolean fA = this.flagA;
        boolean fB = this.flagB;
        boolean fC = this.flagC;
        WidgetController controller = WidgetController.INSTANCE;
        // The result is true when flagA holds, or when flagB and flagC both hold. For example,
        // false, true, true gives true, but false, true, false gives false.
        return fA || (fB && fC);
    }
}
