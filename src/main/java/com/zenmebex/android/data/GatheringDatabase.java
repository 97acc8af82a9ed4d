/*
 * Opens and caches one SQLite helper per gathering database file, and creates its tables when a
 * file is first used. get builds the file name from the gathering id, reuses the helper stored
 * under that file's path, and returns its writable database. When the file is new, onCreate runs
 * every SCHEMA statement in order.
 */
package com.zenmebex.android.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * One SQLite database per gathering, file gathering_&lt;id&gt;.db, shared by every provider and
 * screen of the app so that queries can join across its tables.
 */
public class GatheringDatabase extends SQLiteOpenHelper {

    /**
     * Run in order by onCreate only when a database file is first created. With the version fixed
     * at 1, a change here reaches only files created afterwards.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE pages (_id INTEGER PRIMARY KEY, feature_id INTEGER, body TEXT)",
            "CREATE TABLE features (_id INTEGER PRIMARY KEY, label TEXT)",
            "CREATE TABLE likes (_id INTEGER PRIMARY KEY, entity_id INTEGER, kind TEXT, removed_at TEXT, dirty_at TEXT)",
            "CREATE TABLE social_objects (_id INTEGER PRIMARY KEY, kind TEXT)",
            "CREATE TABLE media_objects (_id INTEGER PRIMARY KEY)",
            "CREATE TABLE tracks (_id INTEGER PRIMARY KEY, track_id INTEGER, name TEXT, color TEXT, position INTEGER)",
            "CREATE TABLE events (_id INTEGER PRIMARY KEY)",
            "CREATE TABLE videos (_id INTEGER PRIMARY KEY)",
            "CREATE TABLE events_tracks (_id INTEGER PRIMARY KEY, event_id INTEGER, track_id INTEGER)",
            "CREATE TABLE events_surveys (_id INTEGER PRIMARY KEY, event_id INTEGER, survey_id INTEGER)",
            "CREATE TABLE meetings_surveys (_id INTEGER PRIMARY KEY, meeting_id INTEGER, survey_id INTEGER)",
            "CREATE TABLE events_videos (_id INTEGER PRIMARY KEY, event_id INTEGER, video_id INTEGER)",
            "CREATE TABLE videos_terms (_id INTEGER PRIMARY KEY, video_id INTEGER, term_id INTEGER)",
            "CREATE TABLE message_groups (_id INTEGER PRIMARY KEY, name TEXT)",
            "CREATE TABLE message_groups_participants (_id INTEGER PRIMARY KEY, message_group_id INTEGER,"
                    + " participant_id INTEGER, participant_kind TEXT, name TEXT, photo_url TEXT, position INTEGER,"
                    + " is_current_user INTEGER)",
            "CREATE TABLE messages (_id INTEGER PRIMARY KEY, message_group_id INTEGER, body TEXT, sort_sent_at TEXT,"
                    + " author_id INTEGER, author_kind TEXT, content_type TEXT, author_is_current_user INTEGER)",
            "CREATE TABLE message_states (_id INTEGER PRIMARY KEY, message_id INTEGER, read_at TEXT)",
    };

    // Keyed by file path, so every provider of the app shares one connection pool per database.
    private static final Map<String, GatheringDatabase> OPEN = new HashMap<>();

    private GatheringDatabase(Context context, String name) {
        // Version 1 with the default cursor factory; name is a bare file name, resolved in the
        // app's database directory.
        super(context, name, null, 1);
    }

    /**
     * Synchronized on the class, so two threads asking for the same gathering cannot each create
     * and store a helper.
     */
    public static synchronized SQLiteDatabase get(Context context, long gatheringId) {
        // Gathering 12 gives gathering_12.db. Keying by full path makes every caller share that
        // file's helper.
        String name = "gathering_" + gatheringId + ".db";
        String path = context.getDatabasePath(name).getPath();
        GatheringDatabase helper = OPEN.get(path);
        if (helper == null) {
            // The application context is stored, so the cached helper does not keep the calling
            // activity or provider alive.
            helper = new GatheringDatabase(context.getApplicationContext(), name);
            OPEN.put(path, helper);
        }
        // Opens the file on the first call, creating it through onCreate if needed, and hands back
        // the helper's open database on later calls.
        return helper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : SCHEMA) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
