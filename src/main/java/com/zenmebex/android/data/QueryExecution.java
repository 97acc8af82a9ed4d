/*
 * Collects a caller's query parts together with the FROM clause and grouping that a provider adds,
 * then runs them as one SQLiteDatabase.query call. The tables text is built by appending, so
 * appendFrom must come first and joins follow in the order they are added.
 */
package com.zenmebex.android.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

/**
 * A query being built by a provider: the caller's projection, selection, arguments and order, with
 * the tables and grouping that the provider adds.
 */
public class QueryExecution {

    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;
    private final StringBuilder tables = new StringBuilder();
    private String groupBy;

    public QueryExecution(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    public void appendFrom(String table) {
        tables.append(table);
    }

    /**
     * appendFrom("messages") then appendLeftOuterJoin("message_states", "message_states.message_id
     * = messages._id") gives "messages LEFT OUTER JOIN message_states ON message_states.message_id
     * = messages._id".
     */
    public void appendJoin(String table, String on) {
        tables.append(" JOIN ").append(table).append(" ON ").append(on);
    }

    public void appendLeftOuterJoin(String table, String on) {
        tables.append(" LEFT OUTER JOIN ").append(table).append(" ON ").append(on);
    }

    /**
     * A null projection selects every column, yet still answers false here.
     */
    public boolean isProjecting(String column) {
        return projection != null && Arrays.asList(projection).contains(column);
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public Cursor execute(SQLiteDatabase database) {
        // A null groupBy means no grouping; having is always null.
        return database.query(tables.toString(), projection, selection, selectionArgs, groupBy, null, sortOrder);
    }
}
