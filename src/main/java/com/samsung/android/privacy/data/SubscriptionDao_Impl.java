/*
 * Implements SubscriptionDao with Room over the Subscription table. Writes run inside a
 * transaction: insert binds five columns into an INSERT OR REPLACE, and the update and delete
 * methods reuse shared prepared statements and return affected row counts. Reads take a pooled
 * query and map each row field by field into a Subscription. Along the way, phoneNumberSource goes
 * through PhoneNumberSourceTypeConverter and isAvailable is decoded from 0/1. The LiveData loaders
 * keep their query for the LiveData's lifetime and re-run it whenever the invalidation tracker
 * reports a change to Subscription.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionDao_Impl implements SubscriptionDao {
  // Database every statement and query runs against; it also supplies the invalidation tracker the
  // LiveData loaders use.
  private final RoomDatabase __db;

  // Binds a Subscription into the INSERT statement; one instance serves every insert call.
  private final EntityInsertionAdapter<Subscription> __insertionAdapterOfSubscription;

  // Single instance used in both directions: enum to string when binding, string to enum when
  // reading rows.
  private final PhoneNumberSourceTypeConverter __phoneNumberSourceTypeConverter = new PhoneNumberSourceTypeConverter();

  // Each shared statement lends out its compiled statement through acquire. The statement must be
  // returned with release, which each write method does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsAvailable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByHashedPhoneNumber;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPhoneNumber;

  // Only builds the adapter and statement holders; no SQL runs here.
  public SubscriptionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscription = new EntityInsertionAdapter<Subscription>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Subscription entity) {
        // Bind indexes 1 to 5 follow the column list in createQuery. Reordering one side without
        // the other would store values in the wrong columns.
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
        // When the converter yields null, it is stored as SQL NULL, like the other nullable
        // columns.
        final String _tmp = __phoneNumberSourceTypeConverter.convert(entity.getPhoneNumberSource());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getSimCountryCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSimCountryCode());
        }
        // Stored as 1 or 0. The same encoding is bound by get(boolean) and updateIsAvailable and
        // read back with != 0.
        final int _tmp_1 = entity.isAvailable() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
      }

      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that conflicts with an existing row on a unique constraint
        // overwrite that row instead of failing.
        return "INSERT OR REPLACE INTO `Subscription` (`hashedPhoneNumber`,`phoneNumber`,`phoneNumberSource`,`simCountryCode`,`isAvailable`) VALUES (?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfUpdateIsAvailable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first ? is the new isAvailable value and the second the hashed number, matching bind
        // indexes 1 and 2 in updateIsAvailable. The surrounding newlines and spaces do not change
        // the SQL.
        final String _query = "\n"
                + "        UPDATE Subscription\n"
                + "        SET isAvailable = ?\n"
                + "        WHERE hashedPhoneNumber = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByHashedPhoneNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row whose hashed number equals the argument; the caller gets the number
        // removed.
        final String _query = "\n"
                + "         DELETE FROM Subscription\n"
                + "         WHERE hashedPhoneNumber = ?\n"
                + "         ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPhoneNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the plain phoneNumber column rather than the hash, so a caller holding only the
        // raw number can delete.
        final String _query = "\n"
                + "         DELETE FROM Subscription\n"
                + "         WHERE phoneNumber = ?\n"
                + "         ";
        return _query;
      }
    };
  }

  // Blocking insert-or-replace of one subscription in its own transaction.
  @Override
  public void insert(final Subscription subscription) {
    // Room's guard against running this blocking write from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the write
      // back.
      __insertionAdapterOfSubscription.insert(subscription);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking read of all rows as a snapshot list that does not follow later changes.
  @Override
  public List<Subscription> get() {
    final String _sql = "\n"
            + "        SELECT * FROM Subscription\n"
            + "        ";
    // Pooled query with zero arguments. It must be released, which the finally block does after
    // closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order SELECT * returns does not matter. A missing
      // column throws instead of reading the wrong one.
      final int _cursorIndexOfHashedPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedPhoneNumber");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfPhoneNumberSource = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumberSource");
      final int _cursorIndexOfSimCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simCountryCode");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<Subscription> _result = new ArrayList<Subscription>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Subscription _item;
        final String _tmpHashedPhoneNumber;
        // Checking isNull first maps SQL NULL to a Java null for each nullable text column.
        if (_cursor.isNull(_cursorIndexOfHashedPhoneNumber)) {
          _tmpHashedPhoneNumber = null;
        } else {
          _tmpHashedPhoneNumber = _cursor.getString(_cursorIndexOfHashedPhoneNumber);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final TelephonyInformation.PhoneNumberSource _tmpPhoneNumberSource;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPhoneNumberSource)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPhoneNumberSource);
        }
        // The converter gets null when the column is NULL and decides which enum value, if any,
        // that becomes.
        _tmpPhoneNumberSource = __phoneNumberSourceTypeConverter.convert(_tmp);
        final String _tmpSimCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimCountryCode)) {
          _tmpSimCountryCode = null;
        } else {
          _tmpSimCountryCode = _cursor.getString(_cursorIndexOfSimCountryCode);
        }
        final boolean _tmpAvailable;
        final int _tmp_1;
        // Any nonzero value reads as true; a stored 1 gives true and 0 gives false.
        _tmp_1 = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp_1 != 0;
        _item = new Subscription(_tmpHashedPhoneNumber,_tmpPhoneNumber,_tmpPhoneNumberSource,_tmpSimCountryCode,_tmpAvailable);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Same row mapping as get(), filtered on the stored flag.
  @Override
  public List<Subscription> get(final boolean isAvailable) {
    final String _sql = "\n"
            + "            SELECT * FROM Subscription\n"
            + "            WHERE isAvailable = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Example: get(true) binds 1 and returns only rows inserted with isAvailable true, since
    // insert stores exactly 1 or 0.
    final int _tmp = isAvailable ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHashedPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedPhoneNumber");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfPhoneNumberSource = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumberSource");
      final int _cursorIndexOfSimCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simCountryCode");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
      final List<Subscription> _result = new ArrayList<Subscription>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Subscription _item;
        final String _tmpHashedPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfHashedPhoneNumber)) {
          _tmpHashedPhoneNumber = null;
        } else {
          _tmpHashedPhoneNumber = _cursor.getString(_cursorIndexOfHashedPhoneNumber);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final TelephonyInformation.PhoneNumberSource _tmpPhoneNumberSource;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPhoneNumberSource)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPhoneNumberSource);
        }
        _tmpPhoneNumberSource = __phoneNumberSourceTypeConverter.convert(_tmp_1);
        final String _tmpSimCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimCountryCode)) {
          _tmpSimCountryCode = null;
        } else {
          _tmpSimCountryCode = _cursor.getString(_cursorIndexOfSimCountryCode);
        }
        final boolean _tmpAvailable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp_2 != 0;
        _item = new Subscription(_tmpHashedPhoneNumber,_tmpPhoneNumber,_tmpPhoneNumberSource,_tmpSimCountryCode,_tmpAvailable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking lookup of at most one row.
  @Override
  public Subscription getByHashedPhoneNumber(final String hashedPhoneNumber) {
    final String _sql = "\n"
            + "        SELECT * FROM Subscription\n"
            + "            WHERE hashedPhoneNumber = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL. Since = NULL matches nothing in SQL, the method then returns
    // null.
    if (hashedPhoneNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hashedPhoneNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHashedPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedPhoneNumber");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfPhoneNumberSource = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumberSource");
      final int _cursorIndexOfSimCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simCountryCode");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
      final Subscription _result;
      // Only the first row is read; any further matching rows are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpHashedPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfHashedPhoneNumber)) {
          _tmpHashedPhoneNumber = null;
        } else {
          _tmpHashedPhoneNumber = _cursor.getString(_cursorIndexOfHashedPhoneNumber);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final TelephonyInformation.PhoneNumberSource _tmpPhoneNumberSource;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPhoneNumberSource)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPhoneNumberSource);
        }
        _tmpPhoneNumberSource = __phoneNumberSourceTypeConverter.convert(_tmp);
        final String _tmpSimCountryCode;
        if (_cursor.isNull(_cursorIndexOfSimCountryCode)) {
          _tmpSimCountryCode = null;
        } else {
          _tmpSimCountryCode = _cursor.getString(_cursorIndexOfSimCountryCode);
        }
        final boolean _tmpAvailable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp_1 != 0;
        _result = new Subscription(_tmpHashedPhoneNumber,_tmpPhoneNumber,_tmpPhoneNumberSource,_tmpSimCountryCode,_tmpAvailable);
      } else {
        // No matching row gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observable counterpart of get().
  @Override
  public LiveData<List<Subscription>> load() {
    final String _sql = "\n"
            + "        SELECT * FROM Subscription\n"
            + "        ";
    // Acquired once rather than per query, because the Callable below re-runs it on every change.
    // It is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the Subscription table. While the LiveData is active, each write to that
    // table re-runs call() and publishes a fresh list. The false flag runs the query outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Subscription"}, false, new Callable<List<Subscription>>() {
      @Override
      public List<Subscription> call() {
        // Runs on Room's query executor, not on the thread that called load().
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHashedPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedPhoneNumber");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfPhoneNumberSource = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumberSource");
          final int _cursorIndexOfSimCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simCountryCode");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final List<Subscription> _result = new ArrayList<Subscription>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Subscription _item;
            final String _tmpHashedPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfHashedPhoneNumber)) {
              _tmpHashedPhoneNumber = null;
            } else {
              _tmpHashedPhoneNumber = _cursor.getString(_cursorIndexOfHashedPhoneNumber);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final TelephonyInformation.PhoneNumberSource _tmpPhoneNumberSource;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPhoneNumberSource)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPhoneNumberSource);
            }
            _tmpPhoneNumberSource = __phoneNumberSourceTypeConverter.convert(_tmp);
            final String _tmpSimCountryCode;
            if (_cursor.isNull(_cursorIndexOfSimCountryCode)) {
              _tmpSimCountryCode = null;
            } else {
              _tmpSimCountryCode = _cursor.getString(_cursorIndexOfSimCountryCode);
            }
            final boolean _tmpAvailable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAvailable);
            _tmpAvailable = _tmp_1 != 0;
            _item = new Subscription(_tmpHashedPhoneNumber,_tmpPhoneNumber,_tmpPhoneNumberSource,_tmpSimCountryCode,_tmpAvailable);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the query stays bound for the next run.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the query to the pool once this Callable is collected, which ties the query's
        // lifetime to the LiveData.
        _statement.release();
      }
    });
  }

  // Observable counterpart of getByHashedPhoneNumber.
  @Override
  public LiveData<Subscription> loadByHashedPhoneNumber(final String hashedPhoneNumber) {
    final String _sql = "\n"
            + "        SELECT * FROM Subscription\n"
            + "        WHERE hashedPhoneNumber = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once at creation; watching a different number needs a new call.
    if (hashedPhoneNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hashedPhoneNumber);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"Subscription"}, false, new Callable<Subscription>() {
      @Override
      public Subscription call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHashedPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedPhoneNumber");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfPhoneNumberSource = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumberSource");
          final int _cursorIndexOfSimCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "simCountryCode");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isAvailable");
          final Subscription _result;
          if (_cursor.moveToFirst()) {
            final String _tmpHashedPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfHashedPhoneNumber)) {
              _tmpHashedPhoneNumber = null;
            } else {
              _tmpHashedPhoneNumber = _cursor.getString(_cursorIndexOfHashedPhoneNumber);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final TelephonyInformation.PhoneNumberSource _tmpPhoneNumberSource;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPhoneNumberSource)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPhoneNumberSource);
            }
            _tmpPhoneNumberSource = __phoneNumberSourceTypeConverter.convert(_tmp);
            final String _tmpSimCountryCode;
            if (_cursor.isNull(_cursorIndexOfSimCountryCode)) {
              _tmpSimCountryCode = null;
            } else {
              _tmpSimCountryCode = _cursor.getString(_cursorIndexOfSimCountryCode);
            }
            final boolean _tmpAvailable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAvailable);
            _tmpAvailable = _tmp_1 != 0;
            _result = new Subscription(_tmpHashedPhoneNumber,_tmpPhoneNumber,_tmpPhoneNumberSource,_tmpSimCountryCode,_tmpAvailable);
          } else {
            // Emits null while no row matches, and a Subscription after a matching row is written.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Sets the availability flag on rows with the given hashed number.
  @Override
  public int updateIsAvailable(final String hashedPhoneNumber, final boolean isAvailable) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; both indexes are rebound below, so earlier bindings
    // do not leak in.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsAvailable.acquire();
    int _argIndex = 1;
    final int _tmp = isAvailable ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (hashedPhoneNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hashedPhoneNumber);
    }
    __db.beginTransaction();
    try {
      // Rows changed: 0 when no row has that hashed number, 1 when one row is updated.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when execution threw, so the statement is free
      // for the next caller.
      __preparedStmtOfUpdateIsAvailable.release(_stmt);
    }
  }

  @Override
  public int deleteByHashedPhoneNumber(final String hashedPhoneNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByHashedPhoneNumber.acquire();
    int _argIndex = 1;
    // A null argument binds NULL, which matches no row, so 0 is returned.
    if (hashedPhoneNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hashedPhoneNumber);
    }
    __db.beginTransaction();
    try {
      // Number of rows deleted; 0 means nothing matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByHashedPhoneNumber.release(_stmt);
    }
  }

  @Override
  public int deleteByPhoneNumber(final String phoneNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPhoneNumber.acquire();
    int _argIndex = 1;
    // As with the hashed variant, null binds NULL and deletes nothing.
    if (phoneNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, phoneNumber);
    }
    __db.beginTransaction();
    try {
      // Number of rows deleted; 0 when no row holds that phone number.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPhoneNumber.release(_stmt);
    }
  }

  // Blocking row count of the whole table.
  @Override
  public int getCount() {
    final String _sql = "\n"
            + "        SELECT COUNT(*) FROM Subscription\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even for an empty table, so this normally reads its value. The
      // else branch only covers a cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because the converter is created directly in a field rather than being supplied by the
  // database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
