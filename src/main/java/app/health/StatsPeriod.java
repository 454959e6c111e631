/*
 * Statistics periods; ScreenActionLambda indexes 9 to 13 select them in this order.
 */
package app.health;

public enum StatsPeriod {
    TODAY,
    WEEK,
    MONTH,
    YEAR,
    ALL
}
