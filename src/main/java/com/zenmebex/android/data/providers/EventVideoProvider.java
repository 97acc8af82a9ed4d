/*
 * Exposes the events_videos table of one gathering through a collection URI. Queries are widened
 * with a join to the videos table, so results can carry video columns next to the link rows.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

import com.zenmebex.android.data.QueryExecution;

public class EventVideoProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdoalliance.gd.usaevents.EventVideoProvider";


    private static final int MULTIPLE_ROWS_URI_MATCHER_CODE = 1;

    public static UriMatcher URI_MATCHER;
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_videos", MULTIPLE_ROWS_URI_MATCHER_CODE);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_videos");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "events_videos";
    }

    @Override
    void prepareQuery(QueryExecution execution) {
        super.prepareQuery(execution);

        // Joins each events_videos row to its video through video_id. A link row with no matching
        // video is dropped or kept depending on the join type appendJoin uses.
        execution.appendJoin("videos", "events_videos.video_id = videos._id");
    }

}
