package app.charge.ui;

import app.detail.IconCache;
import com.solmeto.app.data.local.entity.ChargeEntity;
import kotlin.jvm.functions.Function1;

/**
 * Keeps every argument of IconCache.renderChargeDetail, so each invoke renders with the same
 * values.
 */
public final class ChargeDetailContent implements w3.d_2 {
    public final ChargeEntity charge;
    public final double pricePerKwh;
    public final double feeAmount;
    public final double totalCost;
    public final String label;
    public final w3.a_2 onDelete;
    public final Function1 onEdit;
    public final int $$changed;

    public ChargeDetailContent(ChargeEntity charge, double pricePerKwh, double feeAmount, double totalCost, String label, w3.a_2 function0, Function1 function1, int i) {
        this.charge = charge;
        this.pricePerKwh = pricePerKwh;
        this.feeAmount = feeAmount;
        this.totalCost = totalCost;
        this.label = label;
        this.onDelete = function0;
        this.onEdit = function1;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        S.p_2 composer = (S.p_2) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is always set on the stored flags before they go through S.d_2.a0; for example, 4
        // becomes 5.
        int i = S.d_2.a0(this.$$changed | 1);
        IconCache.renderChargeDetail(this.charge, this.pricePerKwh, this.feeAmount, this.totalCost, this.label, this.onDelete, this.onEdit, composer, i);
        return i3.o_2.a;
    }
}
