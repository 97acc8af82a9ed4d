/*
 * Exposes the social_objects table of one gathering through collection and single-row URIs, with
 * insertOrReplace turned on. The Columns interface gives two projection expressions that both
 * yield a column named liked: one works it out from the likes table and the other is a constant 0.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

public class SocialObjectProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdoalliance.gd.usaevents.SocialObjectProvider";

    public interface Columns extends BaseColumns {
        /**
         * A correlated subquery that returns the object's own id if a like with the same entity_id
         * and kind exists whose removed_at is NULL, and NULL otherwise. LIMIT 1 keeps it to one
         * value when several likes match. It names social_objects directly, so it works only where
         * that table is in the FROM clause.
         */
        String LIKED = "(" +
                "SELECT entity_id " +
                "FROM likes " +
                "WHERE likes.removed_at IS NULL " +
                "AND likes.entity_id = social_objects._id " +
                "AND likes.kind = social_objects.kind " +
                "LIMIT 1" +
                ") AS liked";

        /**
         * Uses the same alias as LIKED, so cursors from either projection have the same liked
         * column without touching the likes table.
         */
        String NOT_LIKED = "0 AS liked";
    }


    private static final int MULTIPLE_ROWS_URI_MATCHER_CODE = 1;
    private static final int SINGLE_ROWS_URI_MATCHER_CODE = 2;

    public static UriMatcher URI_MATCHER;
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", MULTIPLE_ROWS_URI_MATCHER_CODE);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", SINGLE_ROWS_URI_MATCHER_CODE);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/social_objects");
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
        return "social_objects";
    }

    @Override
    boolean insertOrReplace() {
        return true;
    }
}
