/*
 * Exposes the meetings_surveys table of one gathering through collection and single-row URIs.
 * Unlike the event survey provider, it adds no extra change notification, so only this table's own
 * URIs are notified.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public final class MeetingSurveyProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdoalliance.gd.usaevents.MeetingSurveyProvider";


    private static final int MULTIPLE_ROWS_URI_MATCHER_CODE = 1;
    private static final int SINGLE_ROWS_URI_MATCHER_CODE = 2;

    public static UriMatcher URI_MATCHER;
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/meetings_surveys", MULTIPLE_ROWS_URI_MATCHER_CODE);
        // "#" matches numeric segments only, so a non-numeric gathering or row segment gives
        // NO_MATCH.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/meetings_surveys/#", SINGLE_ROWS_URI_MATCHER_CODE);
    }

    public static Uri getContentUri(long gatheringId) {
        // There is no overload that takes a row id; single-row URIs have to be built by appending
        // the id to this URI.
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/meetings_surveys");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "meetings_surveys";
    }
}
