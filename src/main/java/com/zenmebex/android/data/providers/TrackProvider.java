/*
 * Exposes the tracks table of one gathering through collection and single-row URIs. Its Columns
 * names are prefixed with the table name, so they stay unambiguous when a query joins tracks with
 * other tables.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

public class TrackProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdoalliance.gd.usaevents.TrackProvider";

    public interface Columns extends BaseColumns {
        /**
         * Hides BaseColumns._ID with a name qualified by the table, so projections through Columns
         * select tracks._id rather than a bare _id.
         */
        String _ID = "tracks._id";

        String TRACK_ID = "tracks.track_id";
        String NAME = "tracks.name";
        String COLOR = "tracks.color";
        String POSITION = "tracks.position";
    }


    private static final int MULTIPLE_ROWS_URI_MATCHER_CODE = 1;
    private static final int SINGLE_ROWS_URI_MATCHER_CODE = 2;

    public static UriMatcher URI_MATCHER;
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks", MULTIPLE_ROWS_URI_MATCHER_CODE);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks/#", SINGLE_ROWS_URI_MATCHER_CODE);
    }

    public static Uri getContentUri(long gatheringId) {
        // No row-id overload exists; the single-row pattern is matched only if a caller appends
        // the id.
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "tracks";
    }
}
