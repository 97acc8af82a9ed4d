/*
 * Exposes message groups of one gathering through content URIs, serving the message_groups table
 * and joining in extra data only when a query asks for it. AbstractProvider calls getUriMatcher,
 * getPrimaryTableName and prepareQuery. prepareQuery picks which joins go into the QueryExecution
 * based on the projected columns.
 */
package com.zenmebex.android.data.providers

import android.content.ContentUris
import android.content.UriMatcher
import android.net.Uri
import android.provider.BaseColumns

import com.zenmebex.android.data.QueryExecution

import kotlin.jvm.JvmStatic

class MessageGroupProvider : AbstractProvider() {

    override fun getUriMatcher(): UriMatcher {
        return URI_MATCHER
    }

    override fun getPrimaryTableName(): String {
        return "message_groups"
    }

    /**
     * Joins are added only when the projection needs them, so a query for NAME alone reads just
     * message_groups. Projecting LAST_MESSAGE_SENT_AT alone still adds the whole lm subquery.
     */
    override fun prepareQuery(queryExecution: QueryExecution) {
        queryExecution.appendFrom(primaryTableName)

        if (queryExecution.isProjecting(Columns.LAST_MESSAGE) || queryExecution.isProjecting(Columns.LAST_MESSAGE_SENT_AT)) {
            lastMessageQuery(queryExecution)
        }

        if (queryExecution.isProjecting(Columns.UNREAD_MESSAGES_COUNT)) {
            messagesQuery(queryExecution)
        }
    }

    /**
     * For each group, the subquery keeps the messages whose sort_sent_at equals that group's
     * maximum, then GROUP BY reduces ties to one row. The outer join keeps groups that have no
     * messages, with null last_message.
     */
    private fun lastMessageQuery(queryExecution: QueryExecution) {
        // insert latest message subquery using message group id
        queryExecution.appendLeftOuterJoin("""(
            SELECT
              m2.message_group_id,
              json_object('id', m2._id, 'body', m2.body, 'sentAt', m2.sort_sent_at, 'authorId', m2.author_id, 'authorKind', m2.author_kind, 'contentType', m2.content_type) AS last_message,
              m2.sort_sent_at AS last_message_sent_at
            FROM messages m2
            WHERE
              m2.sort_sent_at=(
                SELECT MAX(m3.sort_sent_at)
                FROM messages m3
                WHERE m3.message_group_id = m2.message_group_id
              )
            GROUP BY m2.message_group_id
        ) lm""", "lm.message_group_id = " + Columns._ID)
    }

    /**
     * Only messages from other authors are joined, and message_states rows are joined only once
     * read_at is set. With 5 such messages and 2 of them read, UNREAD_MESSAGES_COUNT gives 5 - 2 =
     * 3.
     */
    private fun messagesQuery(queryExecution: QueryExecution) {
        queryExecution.appendLeftOuterJoin("messages", "messages.message_group_id = " + Columns._ID
                + " AND messages.author_is_current_user = 0")
        queryExecution.appendLeftOuterJoin("message_states ms", "ms.message_id = messages." + BaseColumns._ID + " AND ms.read_at IS NOT NULL")
        // Without grouping, the COUNTs would fold every joined row into a single result instead of
        // one row per group.
        queryExecution.setGroupBy(Columns._ID)
    }

    override fun insertOrReplace(): Boolean {
        return true
    }

    interface Columns : BaseColumns {
        companion object {
            const val NAME = "message_groups.name"
            /**
             * The lm prefix only resolves when lastMessageQuery has added the subquery aliased lm.
             */
            const val LAST_MESSAGE = "lm.last_message AS last_message"
            const val LAST_MESSAGE_SENT_AT = "lm.last_message_sent_at AS last_message_sent_at"
            const val UNREAD_MESSAGES_COUNT = "COUNT(messages._id) - COUNT(ms.message_id) AS unread_messages_count"
            const val _ID = "message_groups._id"
        }
    }

    companion object {

        var AUTHORITY: String = "com.example.gd.app.MessageGroupProvider"

        @JvmStatic
        var URI_MATCHER: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        /**
         * Code 1 matches a gathering's group list and code 2 matches one group by id.
         */
        init {
            URI_MATCHER.addURI(AUTHORITY, "gatherings/#/message_groups", 1)
            URI_MATCHER.addURI(AUTHORITY, "gatherings/#/message_groups/#", 2)
        }

        @JvmStatic
        fun getContentUri(gatheringId: Long): Uri {
            return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/message_groups")
        }

        @JvmStatic
        fun getContentUri(gatheringId: Long, messageGroupId: Long): Uri {
            return ContentUris.withAppendedId(getContentUri(gatheringId), messageGroupId)
        }
    }
}
