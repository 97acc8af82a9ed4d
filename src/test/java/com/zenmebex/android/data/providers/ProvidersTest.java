/*
 * Exercises the content providers through a real ContentResolver under Robolectric, mostly in
 * gathering 3's database. It covers plain reads and writes with change notifications, likes that
 * replace and deletes that spare dirty rows, the liked flag on social objects, message-group
 * summaries, notifications from link tables to their parent collections, and the join behind event
 * videos. The helpers build string-valued ContentValues, record which observed URI was notified,
 * and read one column or a row count.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.zenmebex.android.data.GatheringDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final List<Uri> notified = new ArrayList<>();

    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            // Every value goes in as a string. SQLite's INTEGER affinity stores "1" as the integer
            // 1, so numeric selections such as feature_id = 2 still match. Arguments must
            // alternate name and value.
            values.put((String) pairs[i], pairs[i + 1] == null ? null : pairs[i + 1].toString());
        }
        return values;
    }

    private void observe(Uri uri) {
        // notifyForDescendants is true, so a change on a row URI such as pages/1 also reaches an
        // observer of pages. The observed URI, not the changed one, is recorded.
        resolver.registerContentObserver(uri, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri changed) {
                notified.add(uri);
            }
        });
    }

    private String single(Uri uri, String column, String selection) {
        try (Cursor cursor = resolver.query(uri, new String[] { column }, selection, null, null)) {
            // Returns the first row's column as text, or null when nothing matched.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private int count(Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void storesReadsUpdatesAndDeletesRecordsOfOneGathering() {
        Uri pages = PageProvider.getContentUri(3L);
        observe(pages);

        Uri first = resolver.insert(pages, values("feature_id", 1, "body", "one"));
        resolver.insert(pages, values("feature_id", 2, "body", "two"));
        assertEquals(2, count(pages));
        assertEquals("one", single(first, "body", null));
        assertEquals("two", single(pages, "body", "feature_id = 2"));

        assertEquals(1, resolver.update(first, values("body", "uno"), null, null));
        assertEquals("uno", single(first, "body", null));
        assertEquals("two", single(pages, "body", "feature_id = 2"));

        assertEquals(1, resolver.delete(first, null, null));
        assertEquals(1, count(pages));
        // Gathering 4 has its own file, so gathering 3's rows do not show.
        assertEquals(0, count(PageProvider.getContentUri(4L)));
        // Two inserts on pages, then an update and a delete on the first row's URI, which reach
        // the observer as descendants: four in all.
        assertEquals(4, notified.size());

        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(ContentUris.withAppendedId(EventTrackProvider.getContentUri(3L), 1), null, null, null, null));
    }

    @Test
    public void likeInsertReplacesAndDeleteSparesDirtyRows() {
        Uri likes = LikeProvider.getContentUri(3L);
        resolver.insert(likes, values("_id", 1, "entity_id", 10, "kind", "post"));
        resolver.insert(likes, values("_id", 1, "entity_id", 11, "kind", "post"));
        resolver.insert(likes, values("_id", 2, "entity_id", 12, "kind", "post", "dirty_at", "2026-01-01"));
        // The second insert with _id 1 replaced the first, so entity_id reads 11.
        assertEquals("11", single(LikeProvider.getContentUri(3L, 1), "entity_id", null));

        // A delete with no condition removes only row 1; row 2 carries dirty_at and is kept.
        assertEquals(1, resolver.delete(likes, null, null));
        assertEquals("12", single(likes, "entity_id", null));
    }

    @Test
    public void socialObjectsAreLikedOnlyWithAnActiveLikeOfTheirKind() {
        Uri socialObjects = SocialObjectProvider.getContentUri(3L);
        for (int id = 1; id <= 4; id++) {
            resolver.insert(socialObjects, values("_id", id, "kind", "post"));
        }
        resolver.insert(LikeProvider.getContentUri(3L), values("entity_id", 1, "kind", "post"));
        resolver.insert(LikeProvider.getContentUri(3L), values("entity_id", 2, "kind", "post", "removed_at", "2026-01-01"));
        // Object 1 has an active post like, object 2 a like with removed_at set, object 3 a like
        // of another kind, and object 4 none.
        resolver.insert(LikeProvider.getContentUri(3L), values("entity_id", 3, "kind", "photo"));

        try (Cursor cursor = resolver.query(socialObjects,
                new String[] { "_id", SocialObjectProvider.Columns.LIKED }, null, null, "_id")) {
            cursor.moveToFirst();
            // Only object 1 counts as liked; the other three give null, not 0.
            assertEquals(1, cursor.getLong(1));
            for (int i = 2; i <= 4; i++) {
                cursor.moveToNext();
                assertTrue(cursor.isNull(1));
            }
        }
    }

    @Test
    public void messageGroupsCarryTheirLastMessageAndUnreadCount() throws Exception {
        resolver.insert(MessageGroupProvider.getContentUri(3L), values("_id", 1, "name", "Team"));
        resolver.insert(MessageGroupParticipantProvider.getContentUri(3L),
                values(MessageGroupParticipantProvider.Columns.MESSAGE_GROUP_ID, 1, MessageGroupParticipantProvider.Columns.NAME, "Ann"));
        // Raw SQL writes the messages straight into the database file, bypassing the providers.
        // Message 3 is the current user's own.
        GatheringDatabase.get(RuntimeEnvironment.getApplication(), 3L).execSQL("INSERT INTO messages"
                + " (_id, message_group_id, body, sort_sent_at, author_is_current_user) VALUES"
                + " (1, 1, 'hi', '2026-01-01', 0), (2, 1, 'hello', '2026-01-02', 0), (3, 1, 'mine', '2026-01-03', 1)");
        resolver.insert(MessageStateProvider.getContentUri(3L), values("message_id", 1, "read_at", "2026-01-04"));

        String[] projection = { MessageGroupProvider.Columns._ID, MessageGroupProvider.Columns.NAME,
                MessageGroupProvider.Columns.LAST_MESSAGE, MessageGroupProvider.Columns.UNREAD_MESSAGES_COUNT };
        try (Cursor cursor = resolver.query(MessageGroupProvider.getContentUri(3L, 1), projection, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Team", cursor.getString(1));
            // The last message is the one with the latest sort_sent_at, message 3, returned as
            // JSON.
            assertEquals("mine", new JSONObject(cursor.getString(2)).getString("body"));
            // Unread is 1: message 1 has a read state and message 3 is the user's own, which
            // leaves only message 2.
            assertEquals(1, cursor.getInt(3));
        }
        assertEquals("1", single(MessageGroupProvider.getContentUri(3L),
                MessageGroupProvider.Columns.UNREAD_MESSAGES_COUNT, null));
        assertEquals("2026-01-03", single(MessageGroupProvider.getContentUri(3L),
                MessageGroupProvider.Columns.LAST_MESSAGE_SENT_AT, null));
        assertEquals("Ann", single(MessageGroupParticipantProvider.getContentUri(3L),
                MessageGroupParticipantProvider.Columns.NAME, "message_group_id = 1"));
    }

    @Test
    public void linkRowsNotifyTheirParentCollections() {
        observe(EventProvider.getContentUri(3L));
        resolver.insert(EventTrackProvider.getContentUri(3L), values("event_id", 1, "track_id", 2));
        resolver.insert(EventSurveyProvider.getContentUri(3L), values("event_id", 1, "survey_id", 2));
        // Each link-table insert notifies the events collection once.
        assertEquals(List.of(EventProvider.getContentUri(3L), EventProvider.getContentUri(3L)), notified);

        notified.clear();
        observe(VideoProvider.getContentUri(3L));
        resolver.insert(VideoTermProvider.getContentUri(3L), values("video_id", 1, "term_id", 2));
        // The events observer is still registered, so this also shows that a video-term insert
        // does not notify events.
        assertEquals(List.of(VideoProvider.getContentUri(3L)), notified);
    }

    @Test
    public void eventVideosComeJoinedWithTheirVideos() {
        resolver.insert(VideoProvider.getContentUri(3L), values("_id", 7));
        resolver.insert(EventVideoProvider.getContentUri(3L), values("event_id", 1, "video_id", 7));
        resolver.insert(EventVideoProvider.getContentUri(3L), values("event_id", 1, "video_id", 8));

        // The column is named with its table because both joined tables have an _id.
        assertEquals("7", single(EventVideoProvider.getContentUri(3L), "videos._id", "event_id = 1"));
        // Video 8 has no videos row, so the joined query drops that link and one row remains.
        assertEquals(1, count(EventVideoProvider.getContentUri(3L)));
        // No links for event 2 means no row, and so null.
        assertNull(single(EventVideoProvider.getContentUri(3L), "videos._id", "event_id = 2"));
    }
}
