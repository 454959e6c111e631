/*
 * Rounds a Float to the nearest Int and stores it in a MutableState. Both branches do the same
 * thing, so mode does not change the result.
 */
package app.settings;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class FloatToIntSetter implements Function1 {
    public final int mode;
    public final MutableState state;

    public FloatToIntSetter(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        // The argument must be a Float; any other type throws ClassCastException here.
        float floatValue = (Float) value;

        Integer rounded;
        switch(mode) {
            case 0:
                // roundToInt rounds ties towards positive infinity: 2.5 becomes 3 and -2.5 becomes
                // -2. A NaN throws IllegalArgumentException.
                rounded = MathKt.roundToInt(floatValue);
                this.state.setValue(rounded);
                return Unit.INSTANCE;
            default:
                rounded = MathKt.roundToInt(floatValue);
                this.state.setValue(rounded);
                return Unit.INSTANCE;
        }
    }
}
