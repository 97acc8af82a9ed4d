/*
 * Exposes the likes table of one gathering through collection and single-row URIs. Inserts are
 * only allowed on the collection URI and are written with SQLiteDatabase.replace, so a new like
 * that conflicts with an existing row on a unique key replaces it. Deletes go through the base
 * class after the caller's where clause is passed through addDirtyAtCondition.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

public class LikeProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdoalliance.gd.usaevents.LikeProvider";


    private static final int MULTIPLE_ROWS_URI_MATCHER_CODE = 1;
    private static final int SINGLE_ROWS_URI_MATCHER_CODE = 2;

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes", MULTIPLE_ROWS_URI_MATCHER_CODE);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes/#", SINGLE_ROWS_URI_MATCHER_CODE);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/likes");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "likes";
    }

    @Override
    long insert(int uriMatcherCode, Uri uri, ContentValues values) {
        switch (uriMatcherCode) {
            case MULTIPLE_ROWS_URI_MATCHER_CODE:
                // replace runs INSERT OR REPLACE on the gathering's own database. It returns the
                // new row id, or -1 if the write fails.
                return getDatabase(getGatheringId(uri)).replace(getPrimaryTableName(), null, values);
            default:
                // A single-row likes URI, or one that matches no pattern, is rejected rather than
                // inserted.
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        // The where clause and its arguments are not otherwise changed. Whatever
        // addDirtyAtCondition adds is applied together with the caller's condition.
        return super.delete(uri, addDirtyAtCondition(where), whereArgs);
    }
}
