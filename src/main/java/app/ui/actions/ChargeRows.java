package app.ui.actions;

import androidx.compose.runtime.Composer;
import app.charge.ui.ChargeGroup;
import app.charge.ui.ChargeSubgroup;
import com.solmeto.app.data.local.entity.ChargeEntity;
import kotlin.jvm.functions.Function0;

/**
 * The charge history rows (ScreenLambda kinds 2 to 5) for callers that pass the Composer themselves; the rows are
 * the composables of HistoryRows.kt. The callers' changed flags were computed for other parameter lists, so each
 * row gets 0 (compare every argument).
 */
public final class ChargeRows {
    private ChargeRows() {
    }

    public static void groupHeader(ChargeGroup group, boolean expanded, String currency, Function0 onClick, Composer composer, int changed) {
        HistoryRows.ChargeMonthHeader(group, expanded, currency, onClick, composer, 0);
    }

    public static void subgroupHeader(ChargeSubgroup day, boolean expanded, String currency, Function0 onClick, Composer composer, int changed) {
        HistoryRows.ChargeDayHeader(day, expanded, currency, onClick, composer, 0);
    }

    public static void chargeRow(ChargeEntity charge, String currency, Function0 onClick, Composer composer, int changed) {
        HistoryRows.ChargeRow(charge, currency, onClick, composer, 0);
    }

    /** [defaults]: bit 2 valueColor, 3 labelColor, 4 small, 5 indent take their defaults. */
    public static void detailRow(String label, String value, long valueColor, long labelColor, boolean small, boolean indent,
            Composer composer, int changed, int defaults) {
        HistoryRows.DetailRow(label, value, valueColor, labelColor, small, indent, composer, 0, defaults);
    }
}
