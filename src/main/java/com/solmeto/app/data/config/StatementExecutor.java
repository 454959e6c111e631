package com.solmeto.app.data.config;

/**
 * Runs a prepared write statement: an insert giving the new row id, or an update or delete giving
 * the number of rows changed.
 */
public interface StatementExecutor {
    long executeInsert();

    int executeUpdateDelete();
}
