package app.settings;

import S.Z_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FloatToIntSetter implements Function1 {
    public final int mode;
    public final Z_2 state;

    public FloatToIntSetter(Z_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        float floatValue = (Float) value;

        Integer rounded;
        // Both modes take the same path. The value must be a Float; it goes through n0 and is
        // stored as an Integer.
        switch(mode) {
            case 0:
                rounded = y3.a_2.n0(floatValue);
                this.state.setValue(rounded);
                return Unit.INSTANCE;
            default:
                rounded = y3.a_2.n0(floatValue);
                this.state.setValue(rounded);
                return Unit.INSTANCE;
        }
    }
}
