/*
 * Adapts an Android SQLiteStatement to the StatementExecutor interface. The superclass receives
 * the same statement, and both execute methods delegate straight to it, returning the inserted row
 * id (or -1 on failure) or the affected-row count.
 */
package app.data.sqlite;

import android.database.sqlite.SQLiteStatement;
import com.solmeto.app.data.config.StatementExecutor;

public final class SqliteStatementWrapper extends SqliteProgramWrapper implements StatementExecutor {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override // com.solmeto.app.data.config.StatementExecutor
    public final long executeInsert() {
        return this.statement.executeInsert();
    }

    @Override // com.solmeto.app.data.config.StatementExecutor
    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }
}
