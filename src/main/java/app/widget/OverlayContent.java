/*
 * Holds the two composable bodies that WidgetTransitions wraps. Variant 0 draws the TrendGauge
 * from WidgetController's state holders, and any other variant draws AppHelpers.HaloContent from
 * haloVisibleState. Both read their inputs during composition rather than taking arguments, so
 * what they show follows those shared states.
 */
package app.widget;

import androidx.compose.runtime.Composer;
import app.charging.ChargeSession;
import app.settings.AppHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OverlayContent implements Function2 {
    /**
     * Selects the body in invoke: 0 gives CONTENT, and any other value, such as PREVIEW's 1, gives
     * the halo.
     */
    public final int variant;
    public static final OverlayContent CONTENT = new OverlayContent(0);
    public static final OverlayContent PREVIEW = new OverlayContent(1);

    public OverlayContent(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // When the low two bits equal 2 and the composer is skipping, nothing changed and
                // the gauge is skipped. For instance, changed 2 with skipping true skips, while
                // changed 0 always draws.
                if (((changed & 3) != 2 || !composer.getSkipping())) {
                    DashboardWidgets.TrendGauge((Integer) WidgetController.chargeLevelState.getValue(), (Double) WidgetController.rangeState.getValue(), (Double) WidgetController.consumptionState.getValue(), (ChargeSession) WidgetController.sessionState.getValue(), (Long) WidgetController.sessionStartedAtState.getValue(), (Double) WidgetController.tripDistanceState.getValue(), (Integer) WidgetController.chargeRateState.getValue(), (Integer) WidgetController.chargeEtaState.getValue(), (Double) WidgetController.tripKwhState.getValue(), ((Number) WidgetController.alphaState.getValue()).floatValue(), ((Number) WidgetController.scaleState.getValue()).floatValue(), (Boolean) WidgetController.visibleState.getValue(), composer, 0, 0);
                    break;

                }
                composer.skipToGroupEnd();
                break;
            default:
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Number) changedArg).intValue();
                // Uses the same skip test as the gauge branch, applied to the halo.
                if (((changed2 & 3) != 2 || !composer2.getSkipping())) {
                    AppHelpers.HaloContent(0, composer2, (Boolean) WidgetController.haloVisibleState.getValue());
                    break;

                }
                composer2.skipToGroupEnd();
                break;
        }
        return Unit.INSTANCE;
    }
}
