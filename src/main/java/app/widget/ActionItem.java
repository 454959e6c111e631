/*
 * Re-runs DashboardWidgets.TrendGauge when Compose restarts that call. The constructor captures
 * the twelve gauge arguments and two flag words, and invoke replays them with a fresh Composer.
 * Each instance is fixed once built, so every restart redraws with the values captured at
 * creation.
 */
package app.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.charging.ChargeSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionItem implements Function2 {
    public final Double distance;
    public final Long startedAt;
    public final ChargeSession session;
    public final float alphaValue;
    public final float zoomLevel;
    public final int changedFlags;
    public final Double energyValue;
    public final Double maxValue;
    public final Double minValue;
    public final Integer primaryValue;
    public final Integer rateValue;
    public final Integer etaValue;
    public final boolean visible;
    public final int extraFlags;

    /**
     * Arguments are stored under different names. The field each one lands in, not its parameter
     * name, sets its position in the replayed TrendGauge call.
     */
    public ActionItem(Integer barId, Double barCurrent, Double barTripKwh, ChargeSession perLabel, Long textId, Double onHover,
                      Integer onRestart, Integer updatesBeforeSleep, Double restartSpeedMph, float padLeft, float padRight, boolean padBottom,
                      int changedFlags, int extraFlags) {
        this.primaryValue = barId;
        this.minValue = barCurrent;
        this.maxValue = barTripKwh;
        this.session = perLabel;
        this.startedAt = textId;
        this.distance = onHover;
        this.rateValue = onRestart;
        this.etaValue = updatesBeforeSleep;
        this.energyValue = restartSpeedMph;
        this.alphaValue = padLeft;
        this.zoomLevel = padRight;
        this.visible = padBottom;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // Only the stored flag words feed the call, and both go through Compose's
        // updateChangedFlags. The first also has its lowest bit set beforehand, and the changed
        // argument takes no part in either.
        int base = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updated = RecomposeScopeImplKt.updateChangedFlags(this.extraFlags);
        float pad = this.zoomLevel;
        boolean display = this.visible;
        DashboardWidgets.TrendGauge(this.primaryValue, this.minValue, this.maxValue, this.session, this.startedAt, this.distance, this.rateValue, this.etaValue, this.energyValue, this.alphaValue, pad, display, composer2, base, updated);
        return Unit.INSTANCE;
    }
}
