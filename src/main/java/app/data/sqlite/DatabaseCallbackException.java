/*
 * Wraps a throwable raised during a database callback in an unchecked exception that records an
 * integer callback type; getCause returns the stored throwable directly.
 */
package app.data.sqlite;

import com.solmeto.app.data.local.dao.DaoUtilsKt;

public final class DatabaseCallbackException extends RuntimeException {
    public final int callbackType;
    public final Throwable cause;

    public DatabaseCallbackException(Throwable cause, int callbackType) {
        super(cause);
        DaoUtilsKt.throwIfParameterNull(callbackType, "callbackName");
        this.callbackType = callbackType;
        this.cause = cause;
    }

    @Override // java.lang.Throwable
    public final Throwable getCause() {
        return this.cause;
    }
}
