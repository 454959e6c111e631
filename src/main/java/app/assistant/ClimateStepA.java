/*
 * Resume frame for WeatherApi.fetchWeather: invokeSuspend stores the result and re-enters
 * fetchWeather(0.0, 0.0, this).
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

public final class ClimateStepA extends ContinuationImpl {
    public int label;
    public Object result;

    public final WeatherApi climate;

    public ClimateStepA(WeatherApi climate, Continuation completion) {
        super(completion);
        this.climate = climate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets bit 31, so label 1 becomes -2147483647 and the stored
        // state reads negative after every resume.
        this.label |= Integer.MIN_VALUE;
        Object value = climate.fetchWeather(0.0, 0.0, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) return value;
        return i3.j.box(value);
    }
}
