package app.ui.actions;

import androidx.compose.runtime.Composer;
import app.ui2.DateKey;
import app.ui2.MonthKey;
import com.solmeto.app.data.local.entity.TripEntity;
import kotlin.jvm.functions.Function0;

/**
 * The trip history rows (ScreenLambda kinds 12 to 14) for callers that pass the Composer themselves; the rows are
 * the composables of HistoryRows.kt (changed flags: see ChargeRows).
 */
public final class TripRows {
    private TripRows() {
    }

    public static void tripGroupHeader(MonthKey month, boolean expanded, String currency, Function0 onClick, Composer composer, int changed) {
        HistoryRows.TripMonthHeader(month, expanded, currency, onClick, composer, 0);
    }

    public static void tripSubgroupHeader(DateKey day, boolean expanded, String currency, Function0 onClick, Composer composer, int changed) {
        HistoryRows.TripDayHeader(day, expanded, currency, onClick, composer, 0);
    }

    public static void tripRow(TripEntity trip, String currency, Function0 onClick, Function0 onSecondary, Composer composer, int changed) {
        HistoryRows.TripRow(trip, currency, onClick, onSecondary, composer, 0);
    }
}
