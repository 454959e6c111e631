/*
 * Turns a slider Float into a stored widget setting. Mode 0 saves the value as widget alpha and
 * any other mode saves it as widget scale. Each value is clamped before it is stored, and when the
 * Boolean in state is true the widget is first switched on through WidgetController.
 */
package app.settings;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.widget.WidgetController;
import app.widget.WidgetPrefs;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class AlphaScaleSetter implements Function1 {
    public final Context context;
    public final int mode;
    public final WidgetPrefs prefs;
    public final MutableState state;

    public AlphaScaleSetter(Context context, WidgetPrefs prefs, MutableState state, int mode) {
        this.mode = mode;
        this.context = context;
        this.prefs = prefs;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        WidgetPrefs prefs = this.prefs;
        Context context = this.context;
        State state = this.state;
        int mode = this.mode;
        // The argument must be a Float; anything else throws ClassCastException here.
        Float boxed = (Float) value;
        switch(mode) {
            case 0: {
                float floatValue = boxed;

                // The state must hold a Boolean; when it is false, only the preference is written.
                if ((Boolean) state.getValue()) {
                    WidgetController.INSTANCE.setWidgetEnabled(context, true);
                }

                // Clamped to [0.3, 1.0]: 1.4 is saved as 1.0, and 0.1 is saved as 0.3.
                float alpha = RangesKt.coerceIn(floatValue, 0.3000000119F, 1.0F);
                prefs.prefs.edit().putFloat("widget_alpha", alpha).apply();
                break;
            }
            default: {
                float floatValue = boxed;

                if ((Boolean) state.getValue()) {
                    WidgetController.INSTANCE.setWidgetEnabled(context, true);
                }

                // Clamped to [0.7, 2.0]: 0.1 is saved as 0.7, and 1.4 is kept as it is.
                float scale = RangesKt.coerceIn(floatValue, 0.6999999881F, 2.0F);
                prefs.prefs.edit().putFloat("widget_scale", scale).apply();
            }
        }

        return unit;
    }
}
