/*
 * Stores and loads Transaction objects in a SQLite table through Room. Writes go through two
 * reusable statement adapters that bind the same ten columns in the same order, and the status
 * goes through TransactionStatusConverter as text in both directions. Each write runs inside a
 * database transaction that commits only if the adapter call returns normally. Reads look up
 * column positions by name, build each Transaction from nine constructor values, and then set the
 * status separately. Every public method first checks that it is not running inside a suspending
 * Room transaction.
 */
package com.samsung.android.privacy.internal.blockchain.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TransactionDao_Impl implements TransactionDao {
  /**
   * The database that every statement and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Prepared insert statement, reused for every row that insert passes in.
   */
  private final EntityInsertionAdapter<Transaction> __insertionAdapterOfTransaction;

  /**
   * Shared by both write adapters and both reads, so a status written as text converts back to the
   * same value on load.
   */
  private final TransactionStatusConverter __transactionStatusConverter = new TransactionStatusConverter();

  /**
   * Prepared update statement that finds the row by its hash.
   */
  private final EntityDeletionOrUpdateAdapter<Transaction> __updateAdapterOfTransaction;

  public TransactionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Parameter numbers 1 to 10 must match the column order in createQuery below, so adding or
    // reordering a column means changing both together.
    this.__insertionAdapterOfTransaction = new EntityInsertionAdapter<Transaction>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Transaction entity) {
        if (entity.getHash() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getHash());
        }
        // Nonce and the three smart contract numbers are primitive longs, so they are always bound
        // and never stored as NULL.
        statement.bindLong(2, entity.getNonce());
        if (entity.getPublicKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPublicKey());
        }
        statement.bindLong(4, entity.getSmartContractVersion());
        statement.bindLong(5, entity.getSmartContractId());
        statement.bindLong(6, entity.getSmartContractFunctionId());
        if (entity.getSmartContractValues() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSmartContractValues());
        }
        if (entity.getSignatureOfOwner() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSignatureOfOwner());
        }
        // blockIndex is a boxed Long and may be absent, which is stored as NULL rather than 0.
        if (entity.getBlockIndex() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getBlockIndex());
        }
        // The status is stored as the converter's text; if the converter returns null, the column
        // gets NULL.
        final String _tmp = __transactionStatusConverter.convert(entity.getStatus());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
      }

      @Override
      public String createQuery() {
        // On a constraint conflict, SQLite deletes the existing row and inserts this one, so
        // calling insert again with the same key overwrites the row instead of failing.
        return "INSERT OR REPLACE INTO `Transaction` (`tx_hash`,`nonce`,`tx_publicKey`,`smartContractVersion`,`smartContractId`,`smartContractFunctionId`,`smartContractValues`,`signatureOfOwner`,`blockIndex`,`tx_status`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfTransaction = new EntityDeletionOrUpdateAdapter<Transaction>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Transaction entity) {
        if (entity.getHash() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getHash());
        }
        statement.bindLong(2, entity.getNonce());
        if (entity.getPublicKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPublicKey());
        }
        statement.bindLong(4, entity.getSmartContractVersion());
        statement.bindLong(5, entity.getSmartContractId());
        statement.bindLong(6, entity.getSmartContractFunctionId());
        if (entity.getSmartContractValues() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSmartContractValues());
        }
        if (entity.getSignatureOfOwner() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSignatureOfOwner());
        }
        if (entity.getBlockIndex() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getBlockIndex());
        }
        final String _tmp = __transactionStatusConverter.convert(entity.getStatus());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
        // Parameter 11 is the WHERE key and reuses the same hash as parameter 1, so the row is
        // found by its current hash. A null hash gives "tx_hash = NULL", which matches no row.
        if (entity.getHash() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getHash());
        }
      }

      @Override
      public String createQuery() {
        // OR ABORT stops only this statement on a constraint violation. If no row has the hash,
        // nothing changes and no error is raised.
        return "UPDATE OR ABORT `Transaction` SET `tx_hash` = ?,`nonce` = ?,`tx_publicKey` = ?,`smartContractVersion` = ?,`smartContractId` = ?,`smartContractFunctionId` = ?,`smartContractValues` = ?,`signatureOfOwner` = ?,`blockIndex` = ?,`tx_status` = ? WHERE `tx_hash` = ?";
      }
    };
  }

  /**
   * Returns one SQLite row id per element, in list order, so an empty list gives an empty list.
   * The whole batch shares one transaction, so a failure on any row rolls back the rows before it.
   */
  @Override
  public List<Long> insert(final List<Transaction> transactions) {
    // Fails fast if called from inside a coroutine-based Room transaction, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfTransaction.insertAndReturnIdsList(transactions);
      // Marks the transaction for commit only after every row is inserted. If
      // insertAndReturnIdsList throws, this line is skipped and endTransaction in the finally
      // block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The affected row count from handle is discarded, so updating a transaction whose hash is not
   * stored is silently a no-op.
   */
  @Override
  public void update(final Transaction transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity through the update adapter and runs the statement once.
      __updateAdapterOfTransaction.handle(transaction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first matching row, or null when none matches. For example, get("abc") on a table
   * without that hash returns null. A null argument is bound as NULL and can never match, so it
   * also returns null.
   */
  @Override
  public Transaction get(final String hash) {
    final String _sql = "SELECT * FROM `Transaction` WHERE tx_hash = ?";
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hash);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Column positions are looked up by name once, before reading. A column missing from the
      // result throws here, so a schema mismatch fails instead of reading wrong data.
      final int _columnIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_hash");
      final int _columnIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
      final int _columnIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_publicKey");
      final int _columnIndexOfSmartContractVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractVersion");
      final int _columnIndexOfSmartContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractId");
      final int _columnIndexOfSmartContractFunctionId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractFunctionId");
      final int _columnIndexOfSmartContractValues = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractValues");
      final int _columnIndexOfSignatureOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureOfOwner");
      final int _columnIndexOfBlockIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
      final int _columnIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_status");
      final Transaction _result;
      // moveToFirst reads only one row; any further rows with the same hash are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpHash;
        if (_cursor.isNull(_columnIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_columnIndexOfHash);
        }
        final long _tmpNonce;
        _tmpNonce = _cursor.getLong(_columnIndexOfNonce);
        final String _tmpPublicKey;
        if (_cursor.isNull(_columnIndexOfPublicKey)) {
          _tmpPublicKey = null;
        } else {
          _tmpPublicKey = _cursor.getString(_columnIndexOfPublicKey);
        }
        final long _tmpSmartContractVersion;
        _tmpSmartContractVersion = _cursor.getLong(_columnIndexOfSmartContractVersion);
        final long _tmpSmartContractId;
        _tmpSmartContractId = _cursor.getLong(_columnIndexOfSmartContractId);
        final long _tmpSmartContractFunctionId;
        _tmpSmartContractFunctionId = _cursor.getLong(_columnIndexOfSmartContractFunctionId);
        final String _tmpSmartContractValues;
        if (_cursor.isNull(_columnIndexOfSmartContractValues)) {
          _tmpSmartContractValues = null;
        } else {
          _tmpSmartContractValues = _cursor.getString(_columnIndexOfSmartContractValues);
        }
        final String _tmpSignatureOfOwner;
        if (_cursor.isNull(_columnIndexOfSignatureOfOwner)) {
          _tmpSignatureOfOwner = null;
        } else {
          _tmpSignatureOfOwner = _cursor.getString(_columnIndexOfSignatureOfOwner);
        }
        final Long _tmpBlockIndex;
        if (_cursor.isNull(_columnIndexOfBlockIndex)) {
          _tmpBlockIndex = null;
        } else {
          _tmpBlockIndex = _cursor.getLong(_columnIndexOfBlockIndex);
        }
        // The constructor takes nine values without the status, so the status is applied
        // afterwards and overrides whatever the constructor set.
        _result = new Transaction(_tmpHash,_tmpNonce,_tmpPublicKey,_tmpSmartContractVersion,_tmpSmartContractId,_tmpSmartContractFunctionId,_tmpSmartContractValues,_tmpSignatureOfOwner,_tmpBlockIndex);
        final String _tmp;
        if (_cursor.isNull(_columnIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_columnIndexOfStatus);
        }
        // Turns the stored text, or null, back into a status through the same converter used when
        // writing.
        _result.setStatus(__transactionStatusConverter.convert(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when reading throws. The cursor is closed and the query object is released, so
      // _stmt must not be touched after this.
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Returns every row in the order SQLite yields them, since the query has no ORDER BY. An empty
   * table gives an empty list, never null.
   */
  @Override
  public List<Transaction> get() {
    final String _sql = "SELECT * FROM `Transaction`";
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _columnIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_hash");
      final int _columnIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
      final int _columnIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_publicKey");
      final int _columnIndexOfSmartContractVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractVersion");
      final int _columnIndexOfSmartContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractId");
      final int _columnIndexOfSmartContractFunctionId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractFunctionId");
      final int _columnIndexOfSmartContractValues = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractValues");
      final int _columnIndexOfSignatureOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureOfOwner");
      final int _columnIndexOfBlockIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
      final int _columnIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_status");
      // Sized from the cursor's row count so the list does not need to grow while rows are added.
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Transaction _item;
        final String _tmpHash;
        if (_cursor.isNull(_columnIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_columnIndexOfHash);
        }
        final long _tmpNonce;
        _tmpNonce = _cursor.getLong(_columnIndexOfNonce);
        final String _tmpPublicKey;
        if (_cursor.isNull(_columnIndexOfPublicKey)) {
          _tmpPublicKey = null;
        } else {
          _tmpPublicKey = _cursor.getString(_columnIndexOfPublicKey);
        }
        final long _tmpSmartContractVersion;
        _tmpSmartContractVersion = _cursor.getLong(_columnIndexOfSmartContractVersion);
        final long _tmpSmartContractId;
        _tmpSmartContractId = _cursor.getLong(_columnIndexOfSmartContractId);
        final long _tmpSmartContractFunctionId;
        _tmpSmartContractFunctionId = _cursor.getLong(_columnIndexOfSmartContractFunctionId);
        final String _tmpSmartContractValues;
        if (_cursor.isNull(_columnIndexOfSmartContractValues)) {
          _tmpSmartContractValues = null;
        } else {
          _tmpSmartContractValues = _cursor.getString(_columnIndexOfSmartContractValues);
        }
        final String _tmpSignatureOfOwner;
        if (_cursor.isNull(_columnIndexOfSignatureOfOwner)) {
          _tmpSignatureOfOwner = null;
        } else {
          _tmpSignatureOfOwner = _cursor.getString(_columnIndexOfSignatureOfOwner);
        }
        final Long _tmpBlockIndex;
        if (_cursor.isNull(_columnIndexOfBlockIndex)) {
          _tmpBlockIndex = null;
        } else {
          _tmpBlockIndex = _cursor.getLong(_columnIndexOfBlockIndex);
        }
        _item = new Transaction(_tmpHash,_tmpNonce,_tmpPublicKey,_tmpSmartContractVersion,_tmpSmartContractId,_tmpSmartContractFunctionId,_tmpSmartContractValues,_tmpSignatureOfOwner,_tmpBlockIndex);
        final String _tmp;
        if (_cursor.isNull(_columnIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_columnIndexOfStatus);
        }
        // Same status handling as the single-row read: constructor first, then setStatus with the
        // converted text.
        _item.setStatus(__transactionStatusConverter.convert(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Empty because the only converter this class uses is the status converter it creates itself as
   * a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
