/*
 * Implements ChannelDao on Room. Queries come from one helper that binds at most one string
 * argument, and a shared cursor loop turns rows into Channel objects. Results come back either at
 * once, as a list or its first row, or as LiveData that reruns the query whenever the Channel
 * table changes. Each write runs in its own transaction. The two column updates share a helper
 * that binds the new value first and the channel id second. Status passes through
 * ChannelStatusConverter in both directions, so the table stores its string form.
 */
package com.samsung.android.privacy.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room-backed ChannelDao over the Channel table that AppDatabase_Impl creates.
 */
public final class ChannelDao_Impl implements ChannelDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;
    private final ChannelStatusConverter __channelStatusConverter = new ChannelStatusConverter();
    /**
     * The two update statements are compiled once and handed out by acquire, so every use must be
     * released again.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateLastActiveTime;
    private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    public ChannelDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfChannel = new EntityInsertionAdapter<Channel>(database) {
            @Override
            public String createQuery() {
                // OR ABORT: a row that breaks a table constraint throws, insert skips
                // setTransactionSuccessful, and nothing is committed.
                return "INSERT OR ABORT INTO `Channel` (`channel_id`,`index`,`publicKey`,`status`,`lastActiveTime`,`doesNonSamsungDeviceExist`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement sqlStatement, Channel channel) {
                sqlStatement.bindString(1, channel.getId());
                sqlStatement.bindLong(2, channel.getIndex());
                sqlStatement.bindString(3, channel.getPublicKey());
                sqlStatement.bindString(4, ChannelDao_Impl.this.__channelStatusConverter.convert(channel.getStatus()));
                sqlStatement.bindLong(5, channel.getLastActiveTime());
                // The boolean is stored as 1 or 0 and read back as != 0.
                sqlStatement.bindLong(6, channel.getDoesNonSamsungDeviceExist() ? 1L : 0L);
            }
        };
        this.__preparedStmtOfUpdateLastActiveTime = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE Channel SET lastActiveTime = ? WHERE channel_id = ?";
            }
        };
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE Channel SET status = ? WHERE channel_id = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    private List<Channel> read(RoomSQLiteQuery acquire) {
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Indexes are looked up by column name, so SELECT * column order doesn't matter; a
            // missing column throws IllegalArgumentException.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "channel_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "index");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "publicKey");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "lastActiveTime");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "doesNonSamsungDeviceExist");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Constructor arguments follow the column order bound in the insert: id, index,
                // key, status, time, flag.
                arrayList.add(new Channel(query.getString(columnIndexOrThrow), query.getInt(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), this.__channelStatusConverter.convert(query.getString(columnIndexOrThrow4)), query.getLong(columnIndexOrThrow5), query.getInt(columnIndexOrThrow6) != 0));
            }
            return arrayList;
        } finally {
            query.close();
        }
    }

    private List<Channel> get(RoomSQLiteQuery acquire) {
        // Rejects calls made inside a suspending Room transaction; the query goes back to Room's
        // pool whether or not read throws.
        this.__db.assertNotSuspendingTransaction();
        try {
            return read(acquire);
        } finally {
            acquire.release();
        }
    }

    private <T> LiveData<T> load(RoomSQLiteQuery acquire, boolean single) {
        // The LiveData reruns the same bound query on each invalidation of Channel, so the query
        // can't be released after a single run.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"Channel"}, false, new Callable<T>() {
            @Override // java.util.concurrent.Callable
            public T call() {
                List<Channel> channels = read(acquire);
                // With single set, an empty result gives null (an unknown channel id) and
                // otherwise the first row.
                return (T) (single ? (channels.isEmpty() ? null : channels.get(0)) : channels);
            }

            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    private static RoomSQLiteQuery query(String sql, String argument) {
        // A null argument gives zero bind slots, which is how get() runs its SELECT with no
        // placeholder; SQL with a '?' needs a non-null argument.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, argument == null ? 0 : 1);
        if (argument != null) {
            acquire.bindString(1, argument);
        }
        return acquire;
    }

    @Override // com.samsung.android.privacy.data.ChannelDao
    public LiveData<Channel> load(String channelId) {
        return load(query("SELECT * FROM Channel WHERE channel_id = ?", channelId), true);
    }

    @Override // com.samsung.android.privacy.data.ChannelDao
    public Channel get(String channelId) {
        List<Channel> channels = get(query("SELECT * FROM Channel WHERE channel_id = ?", channelId));
        // An unknown id gives null; when more rows match, only the first is returned.
        return channels.isEmpty() ? null : channels.get(0);
    }

    @Override // com.samsung.android.privacy.data.ChannelDao
    public LiveData<List<Channel>> loadByStatus(ChannelStatus status) {
        return load(query("SELECT * FROM Channel WHERE status = ?", this.__channelStatusConverter.convert(status)), false);
    }

    @Override // com.samsung.android.privacy.data.ChannelDao
    public List<Channel> getByStatus(ChannelStatus status) {
        return get(query("SELECT * FROM Channel WHERE status = ?", this.__channelStatusConverter.convert(status)));
    }

    @Override // com.samsung.android.privacy.data.ChannelDao
    public List<Channel> get() {
        return get(query("SELECT * FROM Channel", null));
    }

    @Override // com.samsung.android.privacy.data.ChannelDao
    public int getCount() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Channel", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // An empty cursor reads as 0.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.samsung.android.privacy.data.ChannelDao
    public long insert(Channel channel) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long insertAndReturnId = this.__insertionAdapterOfChannel.insertAndReturnId(channel);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    private int update(SharedSQLiteStatement statement, Object value, String channelId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = statement.acquire();
        // The long lastActiveTime arrives boxed as Long and takes bindLong, and the converted
        // status is a String and takes bindString; any other type fails the cast.
        if (value instanceof Long) {
            acquire.bindLong(1, (Long) value);
        } else {
            acquire.bindString(1, (String) value);
        }
        acquire.bindString(2, channelId);
        this.__db.beginTransaction();
        try {
            // Returns the number of changed rows: 0 for an unknown channel id, so nothing is
            // written.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            // The statement is released only after the transaction ends, so it can be reused by
            // the next update.
            statement.release(acquire);
        }
    }

    @Override // com.samsung.android.privacy.data.ChannelDao
    public void update(String channelId, long expireDateInMessage) {
        // This overload writes lastActiveTime, not status.
        update(this.__preparedStmtOfUpdateLastActiveTime, expireDateInMessage, channelId);
    }

    @Override // com.samsung.android.privacy.data.ChannelDao
    public int update(String channelId, ChannelStatus status) {
        // The returned count lets a caller tell 0 (no such channel) from 1.
        return update(this.__preparedStmtOfUpdateStatus, this.__channelStatusConverter.convert(status), channelId);
    }
}
