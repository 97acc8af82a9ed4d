/*
 * Exposes the media_objects table of one gathering through collection and single-row URIs. It
 * turns on the base class's insertOrReplace option and otherwise uses the base query, insert and
 * notification behaviour unchanged.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

public class MediaObjectProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdoalliance.gd.usaevents.MediaObjectProvider";


    private static final int MULTIPLE_ROWS_URI_MATCHER_CODE = 1;
    private static final int SINGLE_ROWS_URI_MATCHER_CODE = 2;

    public static UriMatcher URI_MATCHER;
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects", MULTIPLE_ROWS_URI_MATCHER_CODE);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects/#", SINGLE_ROWS_URI_MATCHER_CODE);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/media_objects");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        // Appends the row id to the collection URI; gathering 2 and id 9 give
        // .../gatherings/2/media_objects/9.
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "media_objects";
    }

    @Override
    boolean insertOrReplace() {
        // The base class reads this flag when inserting. This class sets it and does not decide
        // the insert path itself.
        return true;
    }
}
