/*
 * Status levels in ordinal order: OK, WARN, CRIT, then NO_DATA.
 */
package app.widget;

public enum Severity {
	OK,
	WARN,
	CRIT,
	NO_DATA
}
