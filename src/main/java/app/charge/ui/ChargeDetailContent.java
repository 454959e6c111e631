/*
 * Captures a charge with its price per kWh, fee, total cost, label, and delete and edit callbacks.
 * When Compose invokes it, it draws the charge detail through IconCache.renderChargeDetail with
 * the current Composer.
 */
package app.charge.ui;

import app.detail.IconCache;
import com.solmeto.app.data.local.entity.ChargeEntity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ChargeDetailContent implements Function2 {
    public final ChargeEntity charge;
    public final double pricePerKwh;
    public final double feeAmount;
    public final double totalCost;
    public final String label;
    public final Function0 onDelete;
    public final Function1 onEdit;
    /**
     * Changed flags captured at construction. invoke sets bit 0 on them and passes them on.
     */
    public final int $$changed;

    public ChargeDetailContent(ChargeEntity charge, double pricePerKwh, double feeAmount, double totalCost, String label, Function0 onDelete, Function1 onEdit, int changed) {
        this.charge = charge;
        this.pricePerKwh = pricePerKwh;
        this.feeAmount = feeAmount;
        this.totalCost = totalCost;
        this.label = label;
        this.onDelete = onDelete;
        this.onEdit = onEdit;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is always set on the stored flags before they go through updateChangedFlags; for
        // example, 4 becomes 5.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The Integer argument is cast and read but not used, so only the captured flags reach
        // renderChargeDetail.
        IconCache.renderChargeDetail(this.charge, this.pricePerKwh, this.feeAmount, this.totalCost, this.label, this.onDelete, this.onEdit, composer, i);
        return Unit.INSTANCE;
    }
}
