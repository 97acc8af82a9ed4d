/*
 * Serves the content-provider calls for one table of a gathering's database. Each call first
 * matches the URI and rejects unknown ones, then takes the gathering id from the path to pick the
 * database. Single-row URIs add an _id condition bound to the last path segment. Queries pass
 * through prepareQuery so subclasses can add joins or grouping, and every insert, update and
 * delete ends with notifyChange, which query cursors listen for through their notification URI.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.zenmebex.android.data.GatheringDatabase;
import com.zenmebex.android.data.QueryExecution;

/**
 * A provider of one table of a gathering's database. Its URIs are
 * content://&lt;authority&gt;/gatherings/&lt;gathering id&gt;/&lt;table&gt;[/&lt;row id&gt;], matched by
 * getUriMatcher() with code 1 for the collection and 2 for one row.
 */
public abstract class AbstractProvider extends ContentProvider {

    /**
     * Subclasses must register their single-row URI under this code, or a row URI would act on the
     * whole collection.
     */
    private static final int SINGLE_ROW_URI_MATCHER_CODE = 2;

    abstract UriMatcher getUriMatcher();

    abstract String getPrimaryTableName();

    boolean insertOrReplace() {
        return false;
    }

    void prepareQuery(QueryExecution execution) {
        execution.appendFrom(getPrimaryTableName());
    }

    long insert(int uriMatcherCode, Uri uri, ContentValues values) {
        // With insertOrReplace true, an insert whose _id already exists replaces that row, as the
        // likes test in ProvidersTest shows.
        int conflictAlgorithm = insertOrReplace() ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_NONE;
        return getDatabase(getGatheringId(uri)).insertWithOnConflict(getPrimaryTableName(), null, values, conflictAlgorithm);
    }

    void notifyChange(int uriMatcherCode, Uri uri) {
        getContentResolver().notifyChange(uri, null);
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    long getGatheringId(Uri uri) {
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    SQLiteDatabase getDatabase(long gatheringId) {
        return GatheringDatabase.get(getContext(), gatheringId);
    }

    /** The caller's condition, sparing the rows whose local changes are not synced yet. */
    String addDirtyAtCondition(String where) {
        // A null where becomes just dirty_at IS NULL, and "kind = ?" becomes "(kind = ?) AND
        // (dirty_at IS NULL)". In the schema only likes has a dirty_at column.
        return DatabaseUtils.concatenateWhere(where, "dirty_at IS NULL");
    }

    @Override
    public boolean onCreate() {
        // Nothing is opened here; each gathering's database opens on first use through
        // getDatabase.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String kind = match(uri) == SINGLE_ROW_URI_MATCHER_CODE ? "vnd.android.cursor.item" : "vnd.android.cursor.dir";
        return kind + "/vnd." + uri.getAuthority() + "." + getPrimaryTableName();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        QueryExecution execution = new QueryExecution(projection, rowSelection(code, selection),
                rowSelectionArgs(code, uri, selectionArgs), sortOrder);
        prepareQuery(execution);
        Cursor cursor = execution.execute(getDatabase(getGatheringId(uri)));
        // The cursor is told of notifyChange on this URI or any URI beneath it, so a cursor on a
        // collection hears changes to any of its rows.
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = match(uri);
        long id = insert(code, uri, values);
        notifyChange(code, uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        int code = match(uri);
        int count = getDatabase(getGatheringId(uri)).update(getPrimaryTableName(), values,
                rowSelection(code, where), rowSelectionArgs(code, uri, whereArgs));
        // The notification is sent even when no row matched.
        notifyChange(code, uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        int code = match(uri);
        int count = getDatabase(getGatheringId(uri)).delete(getPrimaryTableName(),
                rowSelection(code, where), rowSelectionArgs(code, uri, whereArgs));
        notifyChange(code, uri);
        return count;
    }

    private int match(Uri uri) {
        int code = getUriMatcher().match(uri);
        if (code == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return code;
    }

    private String rowSelection(int code, String selection) {
        // Qualified with the table name so it stays unambiguous when prepareQuery adds joins.
        // "feature_id = 2" on pages/5 becomes "(feature_id = 2) AND (pages._id = ?)".
        return code == SINGLE_ROW_URI_MATCHER_CODE
                ? DatabaseUtils.concatenateWhere(selection, getPrimaryTableName() + "._id = ?") : selection;
    }

    private String[] rowSelectionArgs(int code, Uri uri, String[] selectionArgs) {
        // The row id goes after the caller's arguments, which matches the order of the ?
        // placeholders in the combined condition.
        return code == SINGLE_ROW_URI_MATCHER_CODE
                ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() }) : selectionArgs;
    }
}
