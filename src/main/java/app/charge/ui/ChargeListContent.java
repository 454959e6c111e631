/*
 * Captures the arguments of ChargeScreenKt.showBatteryStats and replays that call when Compose
 * invokes it with a Composer. The arguments are a summary, a title, two optional Double bounds, a
 * threshold, three lists and a Modifier.
 */
package app.charge.ui;

import app.ui.summary.ChargeScreenKt;
import com.solmeto.app.data.local.dao.ChargeSummary;
import java.util.List;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ChargeListContent implements Function2 {
    public final ChargeSummary chargeDao;
    public final String title;
    public final Double minKwh;
    public final Double maxKwh;
    public final double threshold;
    public final List items;
    public final List selectedItems;
    public final List tags;
    public final Modifier modifier;
    public final int $$changed;

    /**
     * Arguments are stored by position. The third goes into minKwh, the fourth into maxKwh, the
     * sixth to eighth into items, selectedItems and tags, and the last into $$changed.
     */
    public ChargeListContent(ChargeSummary chargeDao, String str, Double valueOf, Double maxKwhCurve, double v, List items, List textColor, List showFullCard, Modifier displayName, int showBatteryStats) {
        this.chargeDao = chargeDao;
        this.title = str;
        this.minKwh = valueOf;
        this.maxKwh = maxKwhCurve;
        this.threshold = v;
        this.items = items;
        this.selectedItems = textColor;
        this.tags = showFullCard;
        this.modifier = displayName;
        this.$$changed = showBatteryStats;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the captured flags matter here. The incoming Integer is cast, which checks its type
        // and that it is not null, and is otherwise ignored.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ChargeSummary batteryHealthSoh = this.chargeDao;
        Double state = this.minKwh;
        ChargeScreenKt.showBatteryStats(batteryHealthSoh, this.title, state, this.maxKwh, this.threshold, this.items, this.selectedItems, this.tags, this.modifier, composer, i);
        return Unit.INSTANCE;
    }
}
