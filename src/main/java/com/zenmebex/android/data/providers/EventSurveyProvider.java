/*
 * Exposes the events_surveys table of one gathering through a content URI, using either the whole
 * collection or one row by numeric id. After the base class reports a change, it also notifies the
 * events collection URI for the same gathering, so observers of events reload when survey rows
 * change.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentResolver;
import android.content.UriMatcher;
import android.net.Uri;

public final class EventSurveyProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdoalliance.gd.usaevents.EventSurveyProvider";


    private static final int MULTIPLE_ROWS_URI_MATCHER_CODE = 1;
    private static final int SINGLE_ROWS_URI_MATCHER_CODE = 2;

    /**
     * In each pattern, "#" matches one numeric path segment: the first is the gathering id and, in
     * the single-row form, the second is the row id.
     */
    public static UriMatcher URI_MATCHER;
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_surveys", MULTIPLE_ROWS_URI_MATCHER_CODE);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_surveys/#", SINGLE_ROWS_URI_MATCHER_CODE);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_surveys");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "events_surveys";
    }

    @Override
    void notifyChange(int uriMatcherCode, Uri uri) {
        super.notifyChange(uriMatcherCode, uri);

        // The gathering id is read back out of the changed URI, so the extra notification targets
        // the events of the same gathering only. A null observer means every registered observer
        // is told.
        ContentResolver resolver = getContentResolver();

        // notify the general URI of the object change
        resolver.notifyChange(EventProvider.getContentUri(getGatheringId(uri)), null);
    }

}
