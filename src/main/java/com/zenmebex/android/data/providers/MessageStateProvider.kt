/*
 * Exposes per-message state rows of a gathering under one collection URI. Reads use
 * AbstractProvider's default handling of the message_states table.
 */
package com.zenmebex.android.data.providers

import android.content.ContentValues
import android.content.UriMatcher
import android.net.Uri

import kotlin.jvm.JvmStatic

class MessageStateProvider : AbstractProvider() {

    override fun getUriMatcher(): UriMatcher {
        return URI_MATCHER
    }

    override fun getPrimaryTableName(): String {
        return "message_states"
    }

    override fun insertOrReplace(): Boolean {
        return true
    }

    /**
     * The gathering id is taken from the URI, so each write goes to that gathering's database. The
     * row id from SQLiteDatabase.insert is returned.
     */
    override fun insert(match: Int, uri: Uri, contentValues: ContentValues): Long {
        return getDatabase(getGatheringId(uri)).insert(primaryTableName, null, contentValues)
    }

    companion object {
        const val AUTHORITY = "com.example.gd.app.MessageStateProvider"

        @JvmStatic
        val URI_MATCHER: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        init {
            URI_MATCHER.addURI(AUTHORITY, "gatherings/#/message_states", 1)
        }

        @JvmStatic
        fun getContentUri(gatheringId: Long): Uri {
            return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/message_states")
        }
    }
}
