/*
 * Replays one of twelve composable calls with captured arguments, acting as a (Composer, Integer)
 * callback. The kind fixed at construction selects the composable. The value and callback fields
 * are cast to whatever that composable takes, so a mismatch between kind and stored types fails
 * only when invoke runs, with ClassCastException. Each branch passes the flags with bit 0 set
 * through updateChangedFlags and returns Unit.
 */
package app.split;

import java.text.SimpleDateFormat;
import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.settings.AssistantViewModel;
import app.charge.ui.ChargeViewModel;
import app.chat.ChatScreenKt;
import app.chat.ChatViewModel;
import app.chat.JournalViewModel;
import app.settings.ContextUtils;
import app.settings.SettingsScreens;
import app.speed.SpeedIconHolder;
import app.ui.actions.ActionItems;
import app.ui.summary.ChargeScreenKt;
import app.voice.VoiceJournalEntry;
import app.widget.DashboardWidgets;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DelayedAction implements Function2 {
    public final int kind;
    /**
     * The first per-kind argument; its type depends on kind: an AssistantMessage for kind 0, a
     * List for kind 1, a ChargeViewModel for kind 5, and so on.
     */
    public final Object value;
    /**
     * The second per-kind argument; mostly a Function0, but a Modifier for kind 3, an Integer for
     * kind 4, a SimpleDateFormat for kind 8, a Function1 for kind 9 and a String for the default
     * branch.
     */
    public final Object callback;
    public final int flags;

    public DelayedAction(int flags, int kind, Object value, Object callback) {
        this.kind = kind;
        this.value = value;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Fills the same fields as the other constructor in a different order; the action always lands
     * in callback, so this constructor only suits kinds whose callback is a Function0.
     */
    public DelayedAction(Function0 action, Object value, int flags, int kind) {
        this.kind = kind;
        this.callback = action;
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        Composer composer = (Composer) obj1;
        Integer integer = (Integer) obj2;
        // Kinds 0 to 10 each have their own branch; every other value, negatives included, falls
        // to default and renders IconLabel.
        switch (kind) {
            // The Integer argument is read only through intValue() or getClass(), either of which
            // throws NullPointerException on null; its value is discarded.
            case 0: integer.intValue(); SpeedIconHolder.MessageBubble((AssistantMessage) value, (Function0) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)); return Unit.INSTANCE;
            case 1: integer.intValue(); ActionItems.ActionList((List) value, (Function0) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)); return Unit.INSTANCE;
            // Here the callback is passed first and the value second, as in kinds 5, 6 and 7; kind
            // 10 passes the value first.
            case 2: integer.intValue(); ActionItems.ActionButtons((Function0) this.callback, (Function0) value, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)); return Unit.INSTANCE;
            case 3: integer.getClass(); ActionItems.ActionLabel((String) value, (Modifier) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)); return Unit.INSTANCE;
            case 4: integer.intValue(); DashboardUiKt.BatteryLevelRow((Integer) value, (Integer) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)); return Unit.INSTANCE;
            case 5: integer.getClass(); ChargeScreenKt.ChargingScreen((Function0) this.callback, (ChargeViewModel) value, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)); return Unit.INSTANCE;
            case 6: integer.getClass(); SpeedIconHolder.ChatPanel((Function0) this.callback, (ChatViewModel) value, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)); return Unit.INSTANCE;
            case 7: integer.getClass(); ChatScreenKt.ChatScreen((Function0) this.callback, (JournalViewModel) value, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)); return Unit.INSTANCE;
            case 8: integer.intValue(); ChatScreenKt.MessageItem((VoiceJournalEntry) value, (SimpleDateFormat) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)); return Unit.INSTANCE;
            case 9: integer.intValue(); SettingsScreens.LanguagePicker((String) value, (Function1) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)); return Unit.INSTANCE;
            case 10: integer.getClass(); ContextUtils.BatteryTrendCard((AssistantViewModel) value, (Function0) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)); return Unit.INSTANCE;
            default: integer.intValue(); DashboardWidgets.IconLabel((ImageVector) value, (String) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)); return Unit.INSTANCE;
        }
    }
}
