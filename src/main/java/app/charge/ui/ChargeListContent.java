package app.charge.ui;

import app.ui.summary.ChargeScreenKt;
import com.solmeto.app.data.local.dao.ChargeSummary;
import java.util.List;

/**
 * Holds the arguments for ChargeScreenKt.showBatteryStats. minKwh and maxKwh are nullable Doubles
 * passed through unchanged.
 */
public final class ChargeListContent implements w3.d_2 {
    public final ChargeSummary chargeDao;
    public final String title;
    public final Double minKwh;
    public final Double maxKwh;
    public final double threshold;
    public final List items;
    public final List selectedItems;
    public final List tags;
    public final e0.q_2 modifier;
    public final int $$changed;

    /**
     * Arguments map by position: third to minKwh, fourth to maxKwh, seventh to selectedItems,
     * eighth to tags, ninth to modifier.
     */
    public ChargeListContent(ChargeSummary chargeDao, String str, Double valueOf, Double maxKwhCurve, double v, List items, List textColor, List showFullCard, e0.q_2 displayName, int showBatteryStats) {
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
        S.p_2 composer = (S.p_2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on, as in the other content classes.
        int i = S.d_2.a0(this.$$changed | 1);
        ChargeSummary batteryHealthSoh = this.chargeDao;
        Double state = this.minKwh;
        ChargeScreenKt.showBatteryStats(batteryHealthSoh, this.title, state, this.maxKwh, this.threshold, this.items, this.selectedItems, this.tags, this.modifier, composer, i);
        return i3.o_2.a;
    }
}
