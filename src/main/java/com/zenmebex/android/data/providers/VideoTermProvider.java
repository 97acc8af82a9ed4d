/*
 * Exposes the videos_terms table of one gathering through a single collection URI. Every change
 * notification is also sent to the videos collection URI of the same gathering, so video lists
 * refresh when term links change.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public class VideoTermProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdoalliance.gd.usaevents.VideoTermProvider";


    private static final int MULTIPLE_ROWS_URI_MATCHER_CODE = 1;

    public static UriMatcher URI_MATCHER;
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // With only the collection pattern, a URI that ends in a row id gives NO_MATCH.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/videos_terms", MULTIPLE_ROWS_URI_MATCHER_CODE);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/videos_terms");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "videos_terms";
    }

    @Override
    void notifyChange(int uriMatchCode, Uri uri) {
        // The base notification runs first; then the gathering id read from the URI builds
        // VideoProvider's URI, and a null observer notifies every registered observer.
        super.notifyChange(uriMatchCode, uri);

        // notify the general URI of the object change
        getContentResolver().notifyChange(VideoProvider.getContentUri(getGatheringId(uri)), null);
    }
}
