/*
 * Implements channel metadata storage on a Room database, using a ChannelMetadata table with
 * channelId and currentState columns. The constructor builds the insert, update, delete and
 * state-update statements once, and every write method reuses them. Each write binds its
 * arguments, runs inside a transaction, and releases any shared statement in a finally block.
 * State values pass through a StateTypeConverter both ways: the enum becomes a string when bound,
 * and the string becomes an enum when rows are read. Each read acquires a pooled query and walks a
 * cursor. In finally it closes the cursor and releases the query, so both happen even when mapping
 * a row throws.
 */
package com.samsung.android.privacy.internal.blockchain.light.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

import consensus.StateController;

public final class ChannelMetadataDao_Impl implements ChannelMetadataDao {
    /**
     * The database that every statement, query and transaction in this class runs against. The
     * adapters built in the constructor share it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ChannelMetadata> __insertionAdapterOfChannelMetadata;

    private final EntityDeletionOrUpdateAdapter<ChannelMetadata> __updateAdapterOfChannelMetadata;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfUpdateCurrentState;

    /**
     * One converter instance serves this DAO for both directions: the enum to a string when
     * binding, and the string back to the enum when reading.
     */
    private final StateTypeConverter __stateTypeConverter = new StateTypeConverter();

    public ChannelMetadataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChannelMetadata = new EntityInsertionAdapter<ChannelMetadata>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a new row that conflicts with an existing one on a
                // unique or primary key makes SQLite delete the old row first. Insert therefore
                // also works as an overwrite rather than failing.
                return "INSERT OR REPLACE INTO `ChannelMetadata` (`channelId`,`currentState`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChannelMetadata entity) {
                // Null ids are bound as SQL NULL through bindNull, so each placeholder gets a
                // value whether or not the entity has an id.
                if (entity.getChannelId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getChannelId());
                }
                // The converter's string is what gets stored in currentState. A null result is
                // stored as NULL.
                String _tmp = ChannelMetadataDao_Impl.this.__stateTypeConverter.convert(entity.getCurrentState());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
            }
        };
        this.__updateAdapterOfChannelMetadata = new EntityDeletionOrUpdateAdapter<ChannelMetadata>(__db) {
            @Override
            public String createQuery() {
                // The row is found by its channelId (parameter 3), and channelId is then set to
                // that same value, so only currentState really changes. OR ABORT stops the
                // statement and undoes its changes if a constraint fails.
                return "UPDATE OR ABORT `ChannelMetadata` SET `channelId` = ?,`currentState` = ? WHERE `channelId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChannelMetadata entity) {
                if (entity.getChannelId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getChannelId());
                }
                String _tmp = ChannelMetadataDao_Impl.this.__stateTypeConverter.convert(entity.getCurrentState());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                // The third parameter is the WHERE key. It repeats the id bound as parameter 1.
                if (entity.getChannelId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getChannelId());
                }
            }
        };
        // A SharedSQLiteStatement compiles its SQL once and hands the same statement out through
        // acquire and release, so repeated deletes skip recompiling.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ChannelMetadata WHERE channelId = ?";
            }
        };
        this.__preparedStmtOfUpdateCurrentState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE ChannelMetadata SET currentState = ? WHERE channelId = ?";
            }
        };
    }

    /**
     * Returns an empty list because nothing needs to be supplied from outside: the state converter
     * is created in a field of this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(ChannelMetadata channelMetadata) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the insert back.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfChannelMetadata.insert(channelMetadata);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int update(ChannelMetadata channelMetadata) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows the UPDATE changed: 0 when no row has this
            // entity's channelId.
            int h = this.__updateAdapterOfChannelMetadata.handle(channelMetadata) + 0;
            this.__db.setTransactionSuccessful();
            return h;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int updateCurrentState(String channelId, StateController.StateType currentState) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement must be acquired before binding. The finally block below returns it
        // for the next call.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateCurrentState.acquire();
        // Binding order follows the SQL: the converted state fills parameter 1 (SET) and the
        // channel id fills parameter 2 (WHERE).
        String _tmp = this.__stateTypeConverter.convert(currentState);
        if (_tmp == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, _tmp);
        }
        if (channelId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, channelId);
        }
        this.__db.beginTransaction();
        try {
            // Returns the matched row count. For example, calling this for a channel that has no
            // row yet gives 0 and inserts nothing.
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateCurrentState.release(_stmt);
        }
    }

    @Override
    public List<ChannelMetadata> get() {
        // The query takes no arguments, so the pooled query is acquired with zero bind slots.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM ChannelMetadata", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            // Column indexes are resolved by name once, before the loop. A missing column throws
            // before any row is mapped.
            int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            int _cursorIndexOfCurrentState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentState");
            // The list is sized from the row count. An empty table yields an empty list, never
            // null, and without ORDER BY the row order is unspecified.
            List<ChannelMetadata> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpChannelId = null;
                } else {
                    _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                }
                // A NULL column is passed on to the converter as null, so what comes back for it
                // is whatever the converter returns for null.
                String _tmp = _cursor.isNull(_cursorIndexOfCurrentState) ? null : _cursor.getString(_cursorIndexOfCurrentState);
                StateController.StateType _tmpCurrentState = this.__stateTypeConverter.convert(_tmp);
                ChannelMetadata _item = new ChannelMetadata(_tmpChannelId, _tmpCurrentState);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    @Override
    public ChannelMetadata get(String channelId) {
        // A null channelId is bound as NULL. Because channelId = NULL is never true in SQL, the
        // query then matches no row and the method returns null.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM ChannelMetadata WHERE channelId = ?", 1);
        if (channelId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, channelId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            int _cursorIndexOfCurrentState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentState");
            ChannelMetadata _result = null;
            // Only the first row is mapped. An empty cursor leaves _result null, and that null is
            // the "not found" result.
            if (_cursor.moveToFirst()) {
                String _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpChannelId = null;
                } else {
                    _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                }
                String _tmp = _cursor.isNull(_cursorIndexOfCurrentState) ? null : _cursor.getString(_cursorIndexOfCurrentState);
                StateController.StateType _tmpCurrentState = this.__stateTypeConverter.convert(_tmp);
                _result = new ChannelMetadata(_tmpChannelId, _tmpCurrentState);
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
            // The deleted-row count is discarded, so deleting an unknown channel finishes without
            // error.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The shared statement is released after the transaction ends, inside finally, so it
            // goes back even when the delete throws.
            this.__preparedStmtOfDelete.release(_stmt);
        }
    }
}
