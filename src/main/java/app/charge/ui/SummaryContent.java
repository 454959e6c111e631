/*
 * Draws one line of text for a captured object, chosen by kind. Kind 0 shows a charge's
 * kWh-charged string, kind 1 shows a chat line's text in the app's text color at 13 sp, and any
 * other kind shows a trip's distance string. Each branch first lets Compose skip the body when the
 * low two bits of the flags equal 2 and the composer is skipping.
 */
package app.charge.ui;

import app.chat.ChatLine;
import androidx.compose.ui.unit.TextUnitKt;
import com.solmeto.app.ui.theme.AppColors;
import com.solmeto.app.data.local.entity.ChargeEntity;
import com.solmeto.app.data.local.entity.TripEntity;
import java.util.Arrays;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class SummaryContent implements Function2 {
    public final int kind;
    /**
     * Must be a ChargeEntity for kind 0, a ChatLine for kind 1 and a TripEntity otherwise, or the
     * cast in invoke throws.
     */
    public final Object entity;

    public SummaryContent(int i, Object obj) {
        this.kind = i;
        this.entity = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Number kwhCharged = ((ChargeEntity) this.entity).getKwhCharged();
                    // A present value is formatted with one decimal in the default locale, so
                    // 12.34 becomes "12.3", and a null value shows "-". Either string is the only
                    // format argument passed to the string resource.
                    Object[] objArr = {kwhCharged != null ? String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(kwhCharged.doubleValue())}, 1)) : "-"};
                    String str = androidx.compose.ui.res.StringResources_androidKt.stringResource(2131558877, objArr, composer, 0);
                    P.W3_2.b(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 1:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ChatLine chatLine = (ChatLine) this.entity;
                    long textColor = AppColors.textColor;
                    // Only the chat branch sets a fixed size and color: 13 sp and
                    // AppColors.textColor.
                    long sp = TextUnitKt.getSp(13);
                    Modifier modifier = androidx.compose.foundation.layout.c_2.u(androidx.compose.foundation.layout.b_2.j(Modifier.Companion, 12, 8), Float.NaN, 600);
                    P.W3_2.b(chatLine.getText(), modifier, textColor, sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3504, 0, 131056);
                }
                return Unit.INSTANCE;
            default:
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Number distanceKm = ((TripEntity) this.entity).getDistanceKm();
                    // Same one-decimal formatting and "-" fallback as kind 0, applied to
                    // distanceKm.
                    Object[] objArr = {distanceKm != null ? String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(distanceKm.doubleValue())}, 1)) : "-"};
                    String str = androidx.compose.ui.res.StringResources_androidKt.stringResource(2131559639, objArr, composer, 0);
                    P.W3_2.b(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
