package app.assistant;

/**
 * Resume state for WeatherApi.fetchWeather; a finished value is wrapped before it is returned.
 */
public final class ClimateStepA extends p3.c_2 {
    public int label;
    public Object result;

    public final WeatherApi climate;

    public ClimateStepA(WeatherApi climate, p3.c_2 completion) {
        super(completion);
        this.climate = climate;
    }

    @Override
    public final Object k(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object value = climate.fetchWeather(0.0, 0.0, this);
        // The suspension marker must go back unwrapped, or the caller would take it for a value.
        if (value == o3.a_2.COROUTINE_SUSPENDED) return value;
        return new i3.j(value);
    }
}
