package app.assistant;

/**
 * Resume state for WeatherApi.fetchWeatherByName; a finished value is wrapped before it is
 * returned.
 */
public final class ClimateStepC extends p3.c_2 {
    public int label;
    public Object result;

    public final WeatherApi climate;

    public ClimateStepC(WeatherApi climate, p3.c_2 completion) {
        super(completion);
        this.climate = climate;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object value = climate.fetchWeatherByName(null, this);
        // The suspension marker is passed back as is; wrapping it would hide the pause from the
        // caller.
        if (value == o3.a_2.COROUTINE_SUSPENDED) return value;
        return new i3.j(value);
    }
}
