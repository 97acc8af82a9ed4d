/*
 * Exposes the events_tracks table of one gathering through a single collection URI. There is no
 * single-row pattern, so URIs with a row id match nothing. Every change notification is also sent
 * to the events collection URI of the same gathering, so event lists refresh when track links
 * change.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentResolver;
import android.content.UriMatcher;
import android.net.Uri;

public class EventTrackProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdoalliance.gd.usaevents.EventTrackProvider";


    private static final int MULTIPLE_ROWS_URI_MATCHER_CODE = 1;

    public static UriMatcher URI_MATCHER;
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // Only the collection form is registered here, so code 1 is the only value this matcher
        // returns apart from NO_MATCH.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_tracks", MULTIPLE_ROWS_URI_MATCHER_CODE);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "events_tracks";
    }

    @Override
    void notifyChange(int uriMatchCode, Uri uri) {
        super.notifyChange(uriMatchCode, uri);

        // The base notification runs first; then the gathering id taken from the URI builds the
        // events URI, and a null observer notifies everyone.
        ContentResolver resolver = getContentResolver();

        // notify the general URI of the object change
        resolver.notifyChange(EventProvider.getContentUri(getGatheringId(uri)), null);
    }
}
