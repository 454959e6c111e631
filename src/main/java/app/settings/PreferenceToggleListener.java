package app.settings;

import java.util.List;

import app.guidance.GuidanceParser;
import app.hud.HudController;
import app.hud.HudPollTask;
import app.hud.HudRefreshTask;
import kotlin.jvm.functions.Function1;

/**
 * Handles the two HUD switches. Branch 0 handles "hud_enabled"; any other index handles
 * "hud_speed_sign".
 */
public final class PreferenceToggleListener implements Function1 {
    public final int $r8$classId;
    public final HudController settings;
    public final S.Z_2 stateHolder;

    public PreferenceToggleListener(HudController hudController, S.Z_2 mutableState, int i) {
        this.$r8$classId = i;
        this.settings = hudController;
        this.stateHolder = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // The UI state is set before the preference is saved. apply writes asynchronously,
                // so the switch updates at once.
                this.stateHolder.setValue(Boolean.valueOf(booleanValue));
                this.settings.getPrefs().edit().putBoolean("hud_enabled", booleanValue).apply();
                // Turning the HUD on starts a refresh task. Turning it off clears
                // GuidanceParser.debugEnabled and starts the poll task.
                if (booleanValue) {
                    F3.C_2.v(this.settings.scope, null, null, new HudRefreshTask(this.settings, null), 3);
                } else {
                    GuidanceParser.debugEnabled = false;
                    F3.C_2.v(this.settings.scope, null, null, new HudPollTask(this.settings, null), 3);
                }
                return i3.o_2.a;
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                List items = SettingsScreens.items;
                this.stateHolder.setValue(Boolean.valueOf(booleanValue2));
                // Only the preference and the UI state change. No task is launched for this
                // switch.
                this.settings.getPrefs().edit().putBoolean("hud_speed_sign", booleanValue2).apply();
                return i3.o_2.a;
        }
    }
}
