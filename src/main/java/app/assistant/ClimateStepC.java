/*
 * Resume frame for WeatherApi.fetchWeatherByName, re-entered with a null first argument and this
 * object each time invokeSuspend runs.
 */
package app.assistant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

public final class ClimateStepC extends ContinuationImpl {
    public int label;
    public Object result;

    public final WeatherApi climate;

    public ClimateStepC(WeatherApi climate, Continuation completion) {
        super(completion);
        this.climate = climate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object value = climate.fetchWeatherByName(null, this);
        // The suspension marker is returned as is, so the caller waits for a later resume; any
        // other value goes through i3.j.box before it is returned.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) return value;
        return i3.j.box(value);
    }
}
