/*
 * Lets code written against androidx.sqlite's SupportSQLiteProgram bind arguments on a framework
 * SQLiteProgram. The wrapper keeps no state besides the delegate, so bound values and the
 * program's lifetime belong to the wrapped program.
 */
package app.data.sqlite;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Adapts an Android SQLiteProgram to SupportSQLiteProgram: every bind and close goes to the wrapped
 * program.
 */
public class SqliteProgramWrapper implements SupportSQLiteProgram {
    /**
     * Final and set only by the constructor; close() on the wrapper closes this program.
     */
    private final SQLiteProgram delegate;

    public SqliteProgramWrapper(SQLiteProgram delegate) {
        this.delegate = delegate;
    }

    /**
     * Indices start at 1, as SQLite numbers its parameters.
     */
    @Override
    public void bindNull(int index) {
        this.delegate.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        this.delegate.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        this.delegate.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        this.delegate.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        this.delegate.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        this.delegate.clearBindings();
    }

    @Override
    public void close() {
        this.delegate.close();
    }
}
