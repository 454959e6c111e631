/*
 * Sets a Boolean MutableState to true when invoked. Both modes behave the same, and reading
 * SettingsScreens.aiProviders has no effect on the result.
 */
package app.settings;

import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetTrueAction implements Function0 {
    public final int mode;
    public final MutableState state;

    public SetTrueAction(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        switch (mode) {
            case 0:
                List providers = SettingsScreens.aiProviders;
                // The value stored is always Boolean.TRUE, whatever the state held before.
                state.setValue(Boolean.TRUE);
                return unit;
            default:
                providers = SettingsScreens.aiProviders;
                state.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
