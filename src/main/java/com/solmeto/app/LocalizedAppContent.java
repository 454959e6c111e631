/*
 * A Compose lambda that renders LocalizedContent with the given configuration, the activity and
 * the current value of the thresholds State. Because the State is read inside invoke, a change to
 * it recomposes this content.
 */
package com.solmeto.app;

import android.content.res.Configuration;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import model.ConsumptionThresholds;

/** The themed content MainActivityContent (kind 1) hands to AppTheme: LocalizedContent with the current thresholds. */
public final class LocalizedAppContent implements Function2<Composer, Integer, Unit> {
    private final Configuration config;
    private final State thresholds;
    private final MainActivity activity;

    public LocalizedAppContent(Configuration config, State thresholds, MainActivity activity) {
        this.config = config;
        this.thresholds = thresholds;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // When the low two bits of changed are 2 and the composer allows skipping, the last output
        // is kept and LocalizedContent is not called.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The State must hold a ConsumptionThresholds; any other value throws
            // ClassCastException here.
            LocalizedContentKt.LocalizedContent(config, (ConsumptionThresholds) thresholds.getValue(), activity, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
