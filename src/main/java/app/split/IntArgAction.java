/*
 * Wraps twelve composables that take only changed flags, so each can be re-run as a (Composer,
 * Integer) callback. The kind fixed at construction picks the composable. The captured value is
 * passed as the flags with bit 0 set. These composables take the flags first and the Composer
 * second, the reverse of the other wrappers here.
 */
package app.split;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.settings.ContextMediator;
import app.settings.SettingsScreens;
import app.speed.SpeedIconHolder;
import app.ui.actions.ActionItems;
import app.ui.summary.ChargeScreenKt;
import app.widget.DashboardWidgets;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntArgAction implements Function2 {
    public final int kind;
    /**
     * The captured changed flags; for example, 0 becomes 0 | 1 = 1 before updateChangedFlags sees
     * it.
     */
    public final int value;

    /**
     * The constructor takes the flags before the kind, the reverse of the field order.
     */
    public IntArgAction(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        Composer composer = (Composer) obj1;
        ((Integer) obj2).intValue();
        // Kinds 0 to 10 map to one composable each; any other kind, negatives included, renders
        // DashboardWidgets.SectionDivider.
        switch (kind) {
            case 0: SpeedIconHolder.SpeedIcon(RecomposeScopeImplKt.updateChangedFlags(value | 1), composer); return Unit.INSTANCE;
            case 1: SpeedIconHolder.SpeedBadge(RecomposeScopeImplKt.updateChangedFlags(value | 1), composer); return Unit.INSTANCE;
            case 2: ActionItems.ActionsHeader(RecomposeScopeImplKt.updateChangedFlags(value | 1), composer); return Unit.INSTANCE;
            case 3: ActionItems.ActionsFooter(RecomposeScopeImplKt.updateChangedFlags(value | 1), composer); return Unit.INSTANCE;
            case 4: ChargeScreenKt.EmptyState(RecomposeScopeImplKt.updateChangedFlags(value | 1), composer); return Unit.INSTANCE;
            case 5: ContextMediator.MediatorSection(RecomposeScopeImplKt.updateChangedFlags(value | 1), composer); return Unit.INSTANCE;
            case 6: SettingsScreens.FloatingWidgetSettings(RecomposeScopeImplKt.updateChangedFlags(value | 1), composer); return Unit.INSTANCE;
            case 7: SettingsScreens.SplitScreenSettings(RecomposeScopeImplKt.updateChangedFlags(value | 1), composer); return Unit.INSTANCE;
            case 8: SettingsScreens.AboutSection(RecomposeScopeImplKt.updateChangedFlags(value | 1), composer); return Unit.INSTANCE;
            case 9: SettingsScreens.ClusterProjectionSettings(RecomposeScopeImplKt.updateChangedFlags(value | 1), composer); return Unit.INSTANCE;
            case 10: SettingsScreens.BlindSpotSettings(RecomposeScopeImplKt.updateChangedFlags(value | 1), composer); return Unit.INSTANCE;
            default: DashboardWidgets.SectionDivider(RecomposeScopeImplKt.updateChangedFlags(value | 1), composer); return Unit.INSTANCE;
        }
    }
}
