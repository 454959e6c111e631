/*
 * Stats periods. ChargeViewModelAction kinds 13 and 0 to 3 pass TODAY, WEEK, MONTH, YEAR and ALL
 * to setPeriod.
 */
package app.charge.ui;

public enum StatsPeriod {
    TODAY,
    WEEK,
    MONTH,
    YEAR,
    ALL;
}
