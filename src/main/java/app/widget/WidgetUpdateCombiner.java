/*
 * Suspend lambda that merges a DrivingState, three nullable values and a UiBundle into one
 * WidgetSnapshot, the type that WidgetUpdater's mode 0 consumes. Each invoke copies the five
 * inputs into a new instance bound to the caller's continuation and runs the body at once.
 */
package app.widget;

import app.llm.DrivingState;
import app.model.WidgetState;
import app.util.CommonUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;

public final class WidgetUpdateCombiner extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    public Double alpha;
    public DrivingState info;
    public Double scale;
    public UiBundle state;
    public Long time;

    public WidgetUpdateCombiner(Continuation continuation) {
        super(6, continuation);
    }

    @Override
    public final Object invoke(Object infoArg, Object alphaArg, Object timeArg, Object scaleArg, Object bundleArg, Object completion) {
        DrivingState drivingState = (DrivingState) infoArg;
        Double alphaValue = (Double) alphaArg;
        Long timeValue = (Long) timeArg;
        Double scaleValue = (Double) scaleArg;
        UiBundle uiBundle = (UiBundle) bundleArg;
        Continuation continuation = (Continuation) completion;
        WidgetUpdateCombiner widgetUpdateCombiner = new WidgetUpdateCombiner(continuation);
        widgetUpdateCombiner.info = drivingState;
        widgetUpdateCombiner.alpha = alphaValue;
        widgetUpdateCombiner.time = timeValue;
        widgetUpdateCombiner.scale = scaleValue;
        widgetUpdateCombiner.state = uiBundle;
        return widgetUpdateCombiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CommonUtils.throwIfFailed(result);
        DrivingState info = this.info;
        Double alpha = this.alpha;
        Long time = this.time;
        Double scale = this.scale;
        UiBundle stateBundle = this.state;
        // The bundle's consumption, alpha, scale and hideOverlay become the snapshot's last four
        // arguments, with alpha before scale. The bundle must not be null, while the first four
        // inputs pass through unchanged even when null.
        WidgetState consumption = stateBundle.consumption;
        float scaleValue = stateBundle.scale;
        boolean hideOverlay = stateBundle.hideOverlay;
        float alphaValue = stateBundle.alpha;
        return new WidgetSnapshot(info, alpha, time, scale, consumption, alphaValue, scaleValue, hideOverlay);
    }
}
