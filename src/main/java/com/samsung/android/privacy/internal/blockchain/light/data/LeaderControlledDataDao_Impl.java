/*
 * Implements storage for leader-controlled entries on a Room database, using a table of channelId,
 * address and nextIndex columns. The constructor prepares one insertion adapter and two shared
 * statements: a delete by channel and an index update keyed on channel and address. Writes bind
 * their arguments, run in a transaction that rolls back if anything throws before it is marked
 * successful, and release the shared statement in finally. The four read variants differ only in
 * their WHERE clause and bound arguments. Each maps cursor rows to LeaderControlledData the same
 * way, then closes the cursor and releases the pooled query even on failure.
 */
package com.samsung.android.privacy.internal.blockchain.light.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class LeaderControlledDataDao_Impl implements LeaderControlledDataDao {
    private final RoomDatabase __db;

    /**
     * Writes whole LeaderControlledData entities. insert passes it an entire list.
     */
    private final EntityInsertionAdapter<LeaderControlledData> __insertionAdapterOfLeaderControlledData;

    /**
     * Shared statement that removes every entry of one channel.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    /**
     * Shared statement that changes the index of one (channelId, address) pair.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateNextIndex;

    public LeaderControlledDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLeaderControlledData = new EntityInsertionAdapter<LeaderControlledData>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, an entry that conflicts on a unique or primary key
                // replaces the stored row instead of failing.
                return "INSERT OR REPLACE INTO `LeaderControlledData` (`channelId`,`address`,`nextIndex`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LeaderControlledData entity) {
                if (entity.getChannelId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getChannelId());
                }
                if (entity.getAddress() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAddress());
                }
                // nextIndex is a primitive long, so it is always bound as a number and never needs
                // a null branch.
                statement.bindLong(3, entity.getNextIndex());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The line breaks and indentation around the SQL do not change how SQLite parses
                // it.
                return "\n       DELETE FROM LeaderControlledData \n       WHERE channelId = ?\n       ";
            }
        };
        this.__preparedStmtOfUpdateNextIndex = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter order is the new nextIndex first, then channelId and address for the
                // WHERE clause. The bind calls in updateNextIndex follow this order.
                return "\n        UPDATE LeaderControlledData SET nextIndex = ? \n        WHERE channelId = ? AND address = ?\n        ";
            }
        };
    }

    /**
     * Returns an empty list because no type converter is needed: every column is a string or a
     * long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(List<LeaderControlledData> lcdList) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All list entries are written inside one transaction, so a failure on any entry rolls
            // back the whole batch. If two entries conflict on a key, the later one stays, since
            // they are inserted in list order. An empty list commits nothing.
            this.__insertionAdapterOfLeaderControlledData.insert(lcdList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int updateNextIndex(String channelId, String address, long nextIndex) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateNextIndex.acquire();
        // The new index is bound first because it fills the SET placeholder.
        _stmt.bindLong(1, nextIndex);
        if (channelId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, channelId);
        }
        if (address == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, address);
        }
        this.__db.beginTransaction();
        try {
            // Returns the count of changed rows. For example, with channel "c" and address "a"
            // stored at index 4, updateNextIndex("c", "a", 9) returns 1 and stores 9. An unknown
            // pair returns 0, and no row is created.
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateNextIndex.release(_stmt);
        }
    }

    @Override
    public List<LeaderControlledData> get() {
        // Reads every entry in the table with no filter and no ORDER BY, so the row order is
        // unspecified.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM LeaderControlledData \n    ", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfNextIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "nextIndex");
            // The list is sized from the row count. An empty result gives an empty list, not null.
            List<LeaderControlledData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpChannelId;
                String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpChannelId = null;
                } else {
                    _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                }
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                // nextIndex is read with getLong into a primitive, so unlike the strings it has no
                // null check.
                long _tmpNextIndex = _cursor.getLong(_cursorIndexOfNextIndex);
                LeaderControlledData _item = new LeaderControlledData(_tmpChannelId, _tmpAddress, _tmpNextIndex);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    @Override
    public List<LeaderControlledData> get(String channelId) {
        // Returns every address entry of one channel. A null channelId is bound as NULL and
        // matches nothing, giving an empty list.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM LeaderControlledData \n        WHERE channelId = ?\n    ", 1);
        if (channelId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, channelId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfNextIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "nextIndex");
            List<LeaderControlledData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpChannelId;
                String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpChannelId = null;
                } else {
                    _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                }
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                long _tmpNextIndex = _cursor.getLong(_cursorIndexOfNextIndex);
                LeaderControlledData _item = new LeaderControlledData(_tmpChannelId, _tmpAddress, _tmpNextIndex);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    @Override
    public List<LeaderControlledData> get(String channelId, long nextIndex) {
        // The comparison is strict. With stored indexes 3, 5 and 7, passing 5 returns only the row
        // at 7, and passing 7 returns nothing.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM LeaderControlledData \n        WHERE channelId = ? \n        AND nextIndex > ?\n    ", 2);
        if (channelId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, channelId);
        }
        // The threshold is bound as a long into parameter 2, after the channel id in parameter 1.
        statement.bindLong(2, nextIndex);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfNextIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "nextIndex");
            List<LeaderControlledData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpChannelId;
                String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpChannelId = null;
                } else {
                    _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                }
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                long _tmpNextIndex = _cursor.getLong(_cursorIndexOfNextIndex);
                LeaderControlledData _item = new LeaderControlledData(_tmpChannelId, _tmpAddress, _tmpNextIndex);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    @Override
    public LeaderControlledData get(String channelId, String address) {
        // Looks up one entry by both keys. If either argument is null, NULL is bound and no row
        // can match.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM LeaderControlledData \n        WHERE channelId = ? \n        AND address = ?\n    ", 2);
        if (channelId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, channelId);
        }
        if (address == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, address);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfNextIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "nextIndex");
            LeaderControlledData _result = null;
            // Only the first row is mapped, and without ORDER BY, which row comes first among
            // several matches is unspecified. An empty cursor returns null.
            if (_cursor.moveToFirst()) {
                String _tmpChannelId;
                String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpChannelId = null;
                } else {
                    _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                }
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                long _tmpNextIndex = _cursor.getLong(_cursorIndexOfNextIndex);
                _result = new LeaderControlledData(_tmpChannelId, _tmpAddress, _tmpNextIndex);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    @Override
    public void delete(String channelId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
        if (channelId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, channelId);
        }
        this.__db.beginTransaction();
        try {
            // Every row of the channel is removed, and the count is discarded. An unknown channel
            // deletes nothing and raises no error.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDelete.release(_stmt);
        }
    }
}
