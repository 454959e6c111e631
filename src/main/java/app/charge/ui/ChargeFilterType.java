/*
 * Charge filter choices. ChargeViewModelAction kinds 4, 5 and 6 pass ALL, AC and DC to setFilter.
 */
package app.charge.ui;

public enum ChargeFilterType {
    ALL,
    AC,
    DC;
}
