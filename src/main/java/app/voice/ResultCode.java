/*
 * Enumerates four command outcomes: OK, BLOCKED, NOT_UNDERSTOOD and ERROR.
 */
package app.voice;

public enum ResultCode {
    OK,
    BLOCKED,
    NOT_UNDERSTOOD,
    ERROR
}
