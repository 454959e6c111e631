/*
 * Handles a switch change for one of two HUD preferences. The new Boolean first goes into the
 * Compose state holder and is then saved in the controller's preferences through edit and apply.
 * Turning the main HUD preference on launches HudRefreshTask in the controller's scope. Turning it
 * off disables guidance-parser debugging and launches HudPollTask instead.
 */
package app.settings;

import java.util.List;

import app.guidance.GuidanceParser;
import app.hud.HudController;
import app.hud.HudPollTask;
import app.hud.HudRefreshTask;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.runtime.MutableState;

/**
 * Each instance is bound to one controller, one state holder and one preference chosen by the
 * index, and expects a Boolean argument on every call.
 */
public final class PreferenceToggleListener implements Function1 {
    public final int $r8$classId;
    public final HudController settings;
    public final MutableState stateHolder;

    public PreferenceToggleListener(HudController hudController, MutableState mutableState, int i) {
        this.$r8$classId = i;
        this.settings = hudController;
        this.stateHolder = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        // Index 0 handles the hud_enabled key. Any other index handles hud_speed_sign, which only
        // stores the value and starts no task.
        switch (this.$r8$classId) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                this.stateHolder.setValue(Boolean.valueOf(booleanValue));
                this.settings.getPrefs().edit().putBoolean("hud_enabled", booleanValue).apply();
                if (booleanValue) {
                    BuildersKt.launch(this.settings.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HudRefreshTask(this.settings, null));
                } else {
                    // Debugging is switched off on the disable path only; enabling the HUD leaves
                    // the debug setting as it was.
                    GuidanceParser.Companion.setDebugEnabled(false);
                    BuildersKt.launch(this.settings.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HudPollTask(this.settings, null));
                }
                return Unit.INSTANCE;
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                this.stateHolder.setValue(Boolean.valueOf(booleanValue2));
                this.settings.getPrefs().edit().putBoolean("hud_speed_sign", booleanValue2).apply();
                return Unit.INSTANCE;
        }
    }
}
