/*
 * Suspend lambda that joins a WidgetState, two floats and a hidden flag into one UiBundle. Each
 * invoke unboxes the inputs, stores them in a new instance bound to the caller's continuation and
 * runs the body at once, so concurrent calls do not share fields.
 */
package app.widget;

import app.model.WidgetState;
import app.util.CommonUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

public final class WidgetStateCombiner extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public boolean hidden;
    public float xPos;
    public float yPos;
    public WidgetState widgetState;

    public WidgetStateCombiner(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object stateArg, Object xArg, Object yArg, Object hiddenArg, Object completion) {
        WidgetState widgetState = (WidgetState) stateArg;
        // The two positional inputs may arrive as any Number and are narrowed to float. hiddenArg
        // must be a Boolean or the cast fails.
        float x = ((Number) xArg).floatValue();
        float y = ((Number) yArg).floatValue();
        boolean hiddenValue = ((Boolean) hiddenArg).booleanValue();
        Continuation continuation = (Continuation) completion;
        WidgetStateCombiner widgetStateCombiner = new WidgetStateCombiner(5, continuation);
        widgetStateCombiner.widgetState = widgetState;
        widgetStateCombiner.xPos = x;
        widgetStateCombiner.yPos = y;
        widgetStateCombiner.hidden = hiddenValue;
        return widgetStateCombiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CommonUtils.throwIfFailed(result);
        WidgetState widgetState = this.widgetState;
        float xPos = this.xPos;
        float yPos = this.yPos;
        boolean hidden = this.hidden;
        // The bundle keeps the inputs in call order: the state, then the two floats, then the
        // flag.
        return new UiBundle(widgetState, xPos, yPos, hidden);
    }
}
