/*
 * Exposes the message_groups_participants table of one gathering through collection and single-row
 * URIs, with insertOrReplace turned on in the base class. The nested Columns interface holds the
 * table's column names for projections and selections.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

public class MessageGroupParticipantProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdoalliance.gd.usaevents.MessageGroupParticipantProvider";


    private static final int MULTIPLE_ROWS_URI_MATCHER_CODE = 1;
    private static final int SINGLE_ROWS_URI_MATCHER_CODE = 2;

    public static UriMatcher URI_MATCHER;
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/message_groups_participants", MULTIPLE_ROWS_URI_MATCHER_CODE);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/message_groups_participants/#", SINGLE_ROWS_URI_MATCHER_CODE);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/message_groups_participants");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        // ContentUris appends the id as a last segment; gathering 1 and id 42 give
        // .../message_groups_participants/42, matching code 2.
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "message_groups_participants";
    }

    @Override
    public boolean insertOrReplace() {
        return true;
    }

    /**
     * These names are unqualified, so in a join with a table that has the same column names they
     * would be ambiguous. BaseColumns adds _ID and _COUNT.
     */
    public interface Columns extends BaseColumns {
        String MESSAGE_GROUP_ID = "message_group_id";
        String PARTICIPANT_ID = "participant_id";
        String PARTICIPANT_KIND = "participant_kind";
        String NAME = "name";
        String PHOTO_URL = "photo_url";
        String POSITION = "position";
        String IS_CURRENT_USER = "is_current_user";
    }

}
