/*
 * Runs SendHistory table operations on a RoomDatabase. The constructor prepares an insert adapter
 * and an update statement once, for reuse. get and load run the same newest-first query with a row
 * limit: get runs once on the calling thread, while load returns LiveData that Room's invalidation
 * tracker re-runs when the table changes. Writes run inside transactions, and thumbnail Uris pass
 * through the shared UriConverter as strings in both directions.
 */
package com.samsung.android.privacy.data;

import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.LiveData;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SendHistoryDao_Impl implements SendHistoryDao {
  public final RoomDatabase __db;

  /**
   * One converter shared by bind, get, load and update, so stored strings and read Uris use the
   * same mapping.
   */
  public final UriConverter __uriConverter = new UriConverter();

  /**
   * Uses INSERT OR REPLACE, so a row that conflicts on a unique key is replaced rather than
   * failing the batch.
   */
  public final EntityInsertionAdapter<SendHistory> __insertionAdapterOfSendHistory;

  /**
   * Compiled once and handed out through acquire/release, so each update must release its
   * statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdate;

  public SendHistoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSendHistory = new EntityInsertionAdapter<SendHistory>(__db) {
      @Override
      public String createQuery() {
        // Column order matches the bind indexes 1 to 6 below.
        return "INSERT OR REPLACE INTO `SendHistory` (`hashedPhoneNumber`,`phoneNumber`,`displayName`,`thumbnailUri`,`timestamp`,`contactId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SendHistory entity) {
        // Nullable columns bind NULL for null fields; the timestamp is a primitive long and is
        // always bound.
        if (entity.getHashedPhoneNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getHashedPhoneNumber());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPhoneNumber());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDisplayName());
        }
        // The Uri is stored as its converted string, and a null conversion result is stored as
        // NULL.
        final String _tmp = __uriConverter.convert(entity.getThumbnailUri());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        statement.bindLong(5, entity.getTimestamp());
        if (entity.getContactId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getContactId());
        }
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose hashedPhoneNumber equals the bound value change; a null key matches
        // nothing, because SQL `= NULL` is never true.
        final String _query = "\n        UPDATE SendHistory \n        SET displayName = ?, thumbnailUri = ?, contactId = ?\n        WHERE hashedPhoneNumber = ?\n    ";
        return _query;
      }
    };
  }

  @Override
  public List<SendHistory> get(final int limit) {
    final String _sql = "\n        SELECT * FROM SendHistory \n        ORDER BY timestamp DESC LIMIT ?\n    ";
    // Acquired with one argument slot and released in the finally block once the rows are read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound as a long; SQLite treats a negative LIMIT as no limit.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread, with no cancellation signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query, and the lookup throws if a column is
      // missing.
      final int _cursorIndexOfHashedPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedPhoneNumber");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUri");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final List<SendHistory> _result = new ArrayList<SendHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SendHistory _item;
        final String _tmpHashedPhoneNumber;
        _tmpHashedPhoneNumber = _cursor.getString(_cursorIndexOfHashedPhoneNumber);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpThumbnailUri;
        _tmpThumbnailUri = _cursor.getString(_cursorIndexOfThumbnailUri);
        final Uri _tmpThumbnailUri_1 = __uriConverter.convert(_tmpThumbnailUri);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final Long _tmpContactId;
        // The isNull check keeps a NULL contactId as null instead of reading it as a number.
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        }
        _item = new SendHistory(_tmpHashedPhoneNumber,_tmpPhoneNumber,_tmpDisplayName,_tmpThumbnailUri_1,_tmpTimestamp,_tmpContactId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insert(final List<SendHistory> history) {
    __db.assertNotSuspendingTransaction();
    // The whole batch commits together; if insertAndReturnIdsList throws, endTransaction runs
    // without setTransactionSuccessful and every row rolls back.
    __db.beginTransaction();
    try {
      // Returns the row ids in the same order as the input list.
      final List<Long> _result = __insertionAdapterOfSendHistory.insertAndReturnIdsList(history);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<SendHistory>> load(final int limit) {
    final String _sql = "\n        SELECT * FROM SendHistory \n        ORDER BY timestamp DESC LIMIT ?\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // The callable re-runs whenever SendHistory is invalidated while the LiveData is observed, and
    // it reuses the same bound statement on each run.
    return __db.getInvalidationTracker().createLiveData(new String[] {"SendHistory"}, false, new Callable<List<SendHistory>>() {
      @Override
      public List<SendHistory> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHashedPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedPhoneNumber");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUri");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
          final List<SendHistory> _result = new ArrayList<SendHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SendHistory _item;
            final String _tmpHashedPhoneNumber;
            _tmpHashedPhoneNumber = _cursor.getString(_cursorIndexOfHashedPhoneNumber);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpThumbnailUri;
            _tmpThumbnailUri = _cursor.getString(_cursorIndexOfThumbnailUri);
            final Uri _tmpThumbnailUri_1 = __uriConverter.convert(_tmpThumbnailUri);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final Long _tmpContactId;
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
            }
            _item = new SendHistory(_tmpHashedPhoneNumber,_tmpPhoneNumber,_tmpDisplayName,_tmpThumbnailUri_1,_tmpTimestamp,_tmpContactId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must survive for later re-runs.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement goes back to Room's pool only when this callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public void update(final String displayName, final Uri thumbnailUri, final Long contactId,
      final String hashedPhoneNumber) {
    __db.assertNotSuspendingTransaction();
    // Bind indexes 1 to 4 follow the SET order and then the WHERE key.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    if (displayName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, displayName);
    }
    _argIndex = 2;
    final String _tmp = __uriConverter.convert(thumbnailUri);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    if (contactId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, contactId);
    }
    _argIndex = 4;
    if (hashedPhoneNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hashedPhoneNumber);
    }
    // A failing executeUpdateDelete ends the transaction without marking it successful, and the
    // finally block always returns the statement for the next update.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }
}
