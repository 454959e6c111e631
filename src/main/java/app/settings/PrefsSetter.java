/*
 * Writes one widget preference chosen by mode. Modes 0, 1 and any other value store a Boolean
 * under a fixed key. Mode 2 turns an Integer into a ButtonMode name. The argument's type must
 * match the mode, or the cast throws ClassCastException.
 */
package app.settings;

import app.widget.ButtonMode;
import app.widget.WidgetPrefs;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PrefsSetter implements Function1 {
    public final int mode;
    public final WidgetPrefs prefs;

    public PrefsSetter(WidgetPrefs prefs, int mode) {
        this.mode = mode;
        this.prefs = prefs;
    }

    @Override
    public final Object invoke(Object value) {
        Unit result;
        switch(this.mode) {
            case 0: {
                boolean hideOnYoutube = (Boolean) value;
                this.prefs.prefs.edit().putBoolean("widget_hide_on_youtube", hideOnYoutube).apply();
                result = Unit.INSTANCE;
                break;
            }
            case 1: {
                boolean leftTapZoning = (Boolean) value;
                this.prefs.prefs.edit().putBoolean("widget_left_tap_zoning", leftTapZoning).apply();
                result = Unit.INSTANCE;
                break;
            }
            case 2: {
                // 0 selects ButtonMode.APP and every other integer selects SPLIT; with 1, the
                // string "SPLIT" is stored.
                ButtonMode buttonMode = ((Integer) value).intValue() == 0 ? ButtonMode.APP : ButtonMode.SPLIT;
                WidgetPrefs prefs = this.prefs;
                // The enum constant's name is stored, not its ordinal.
                prefs.prefs.edit().putString("widget_left_tap_mode", buttonMode.name()).apply();
                result = Unit.INSTANCE;
                break;
            }
            // Any mode other than 0, 1 or 2 writes widget_buttons_enabled.
            default: {
                boolean buttonsEnabled = (Boolean) value;
                this.prefs.prefs.edit().putBoolean("widget_buttons_enabled", buttonsEnabled).apply();
                result = Unit.INSTANCE;
            }
        }

        return result;
    }
}
