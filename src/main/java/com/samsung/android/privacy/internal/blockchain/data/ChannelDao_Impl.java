/*
 * Stores and reads channel rows in the blockchain_channel table, whose only mapped column is id.
 * Reads bind the id and run the query through DBUtil. They build one Channel per row, then close
 * the cursor and release the pooled query in finally. The insert goes through a reusable insertion
 * adapter inside a database transaction.
 */
package com.samsung.android.privacy.internal.blockchain.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelDao_Impl implements ChannelDao {
    /**
     * Database that the queries and the insert transaction run against.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;

    public ChannelDao_Impl(RoomDatabase database) {
        __db = database;
        __insertionAdapterOfChannel = new EntityInsertionAdapter<Channel>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a row that breaks a table constraint makes the statement abort
                // and throw, so no row is written.
                return "INSERT OR ABORT INTO `blockchain_channel` (`id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Channel channel) {
                // A null id binds SQL NULL explicitly, because the platform's bindString does not
                // accept null.
                if (channel.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, channel.getId());
                }
            }
        };
    }

    @Override
    public Channel get(String id) {
        // Returns the channel with this id, or null when none matches; a null id binds NULL, and
        // "= NULL" matches no row, so that case also returns null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM blockchain_channel WHERE id = ?",
                1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        __db.assertNotSuspendingTransaction();
        RoomDatabase database = __db;
        Channel channel = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Only the first row is mapped; an empty result leaves channel null.
            if (cursor.moveToFirst()) {
                String idValue;
                if (cursor.isNull(idIndex)) {
                    idValue = null;
                } else {
                    idValue = cursor.getString(idIndex);
                }
                channel = new Channel(idValue);
            }
            return channel;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<Channel> get() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM blockchain_channel", 0);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // An empty table gives an empty ArrayList, not null; the list is pre-sized to the row
            // count.
            ArrayList<Channel> channels = new ArrayList<Channel>(cursor.getCount());
            while (cursor.moveToNext()) {
                String idValue;
                if (cursor.isNull(idIndex)) {
                    idValue = null;
                } else {
                    idValue = cursor.getString(idIndex);
                }
                Channel channel = new Channel(idValue);
                channels.add(channel);
            }
            return channels;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(Channel channel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A constraint failure throws out of the adapter before setTransactionSuccessful, so
            // endTransaction rolls the insert back.
            __insertionAdapterOfChannel.insert(channel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * No converters need to be supplied from outside for this table.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
