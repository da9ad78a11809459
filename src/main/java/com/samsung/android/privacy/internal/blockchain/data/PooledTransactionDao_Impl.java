/*
 * Reads and writes rows of the PooledTransaction table through Room. Each row maps to a
 * PooledTransaction holding a channel id, a transmit time and an embedded Transaction, whose ten
 * columns (hash, nonce, public key, three contract numbers, contract values, signature, block
 * index, status) sit flat in the same row. Writes go through an insertion adapter or one of three
 * shared statements, all built once in the constructor against the same RoomDatabase. Reads
 * acquire a pooled query per call, walk a cursor and rebuild the objects. One
 * TransactionStatusConverter instance turns the status to text for the insert binder and back for
 * every reader; each write runs in its own database transaction, and every method first checks it
 * is not inside a suspending transaction.
 */
package com.samsung.android.privacy.internal.blockchain.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements PooledTransactionDao over a single RoomDatabase; every method runs its SQL
 * synchronously on the calling thread.
 */
public final class PooledTransactionDao_Impl implements PooledTransactionDao {
    /**
     * Database that every query and transaction runs against; it is also handed to the adapter and
     * the three shared statements.
     */
    private final RoomDatabase __db;

    /**
     * One converter shared by the insert binder and all four readers, so status text is written
     * and read back with the same mapping.
     */
    private final TransactionStatusConverter __transactionStatusConverter = new TransactionStatusConverter();

    /**
     * Used only by insert(); its SQL and bind() are defined in the constructor.
     */
    private final EntityInsertionAdapter<PooledTransaction> __insertionAdapterOfPooledTransaction;

    /**
     * Two-placeholder delete by channel and hash, used by remove(channelId, hash).
     */
    private final SharedSQLiteStatement __preparedStmtOfRemove;

    /**
     * One-placeholder delete of a whole channel, used by remove(channelId).
     */
    private final SharedSQLiteStatement __preparedStmtOfRemove_1;

    /**
     * Sets transmitTime by hash, used by update().
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdate;

    /**
     * Builds the insert adapter and the three write statements once; later calls acquire and
     * release them instead of building new SQL each time.
     */
    public PooledTransactionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPooledTransaction = new EntityInsertionAdapter<PooledTransaction>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT: on a constraint conflict SQLite undoes this statement and the
                // call throws, so insert() never marks its transaction successful and it rolls
                // back. The twelve placeholders are filled by bind() in exactly the column order
                // listed here.
                return "INSERT OR ABORT INTO `PooledTransaction` (`channelId`,`transmitTime`,`tx_hash`,`nonce`,`tx_publicKey`,`smartContractVersion`,`smartContractId`,`smartContractFunctionId`,`smartContractValues`,`signatureOfOwner`,`blockIndex`,`tx_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
      
            @Override
            public void bind(SupportSQLiteStatement stmt, PooledTransaction value) {
                // Each nullable string is bound as NULL when absent, because Android's bindString
                // does not accept a null value.
                if (value.getChannelId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getChannelId());
                }
                // transmitTime is a primitive long, so it is always bound as a number.
                stmt.bindLong(2, value.getTransmitTime());
                // A null embedded Transaction is stored as NULL in all ten of its columns (see the
                // else branch); the readers treat a row whose ten columns are all NULL as having
                // no Transaction, so the value round-trips.
                Transaction _tmpTransaction = value.getTransaction();
                if (_tmpTransaction != null) {
                    if (_tmpTransaction.getHash() == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, _tmpTransaction.getHash());
                    }
                    stmt.bindLong(4, _tmpTransaction.getNonce());
                    if (_tmpTransaction.getPublicKey() == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, _tmpTransaction.getPublicKey());
                    }
                    stmt.bindLong(6, _tmpTransaction.getSmartContractVersion());
                    stmt.bindLong(7, _tmpTransaction.getSmartContractId());
                    stmt.bindLong(8, _tmpTransaction.getSmartContractFunctionId());
                    if (_tmpTransaction.getSmartContractValues() == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, _tmpTransaction.getSmartContractValues());
                    }
                    if (_tmpTransaction.getSignatureOfOwner() == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpTransaction.getSignatureOfOwner());
                    }
                    // The block index is a nullable Long, so an absent index is stored as NULL
                    // rather than as 0.
                    if (_tmpTransaction.getBlockIndex() == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindLong(11, _tmpTransaction.getBlockIndex().longValue());
                    }
                    // The status is stored as the converter's string; if the converter returns
                    // null, NULL is stored.
                    String _tmp = PooledTransactionDao_Impl.this.__transactionStatusConverter.convert(_tmpTransaction.getStatus());
                    if (_tmp == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, _tmp);
                    }
                } else {
                    // Placeholders 3 to 12 are the Transaction's columns; even the numeric ones
                    // (nonce and contract fields) become NULL here, which is what lets the readers
                    // recognise a missing Transaction.
                    stmt.bindNull(3);
                    stmt.bindNull(4);
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                }
            }
        };
        // Placeholder 1 is channelId and 2 is tx_hash, matching remove(channelId, hash).
        this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "\n        DELETE FROM PooledTransaction \n        WHERE channelId = ? \n        AND tx_hash = ?\n    ";
                return _query;
            }
        };
        // Deletes every pooled row of a channel.
        this.__preparedStmtOfRemove_1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "\n        DELETE FROM PooledTransaction \n        WHERE channelId = ?\n        ";
                return _query;
            }
        };
        // Matches on tx_hash only, so every row with that hash is updated, whatever its channel.
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "\n        UPDATE PooledTransaction SET transmitTime = ? \n        WHERE tx_hash = ?\n    ";
                return _query;
            }
        };
    }

    /**
     * Returns no classes: the only converter this DAO uses is created in its own field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Looks up one pooled entry by channel and hash; returns null when no row matches and, if
     * several match, only the first row the cursor returns.
     */
    @Override
    public PooledTransaction get(String channelId, String hash) {
        // The SQL names tx_hash before channelId, so hash goes to placeholder 1 and channelId to
        // 2, the reverse of the parameter order.
        String _sql = "\n        SELECT * FROM PooledTransaction \n        WHERE tx_hash = ? \n        AND channelId = ?\n        ";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null argument is bound as NULL; since SQL's = never matches NULL, a null hash or
        // channelId finds no row and the method returns null.
        if (hash == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, hash);
        }
        if (channelId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, channelId);
        }
        // Room's guard against running this blocking query inside a suspending transaction; it
        // throws instead of running.
        this.__db.assertNotSuspendingTransaction();
        // Runs without copying the cursor and without a cancellation signal; the finally block
        // closes the cursor and returns the pooled statement on every exit path, including
        // exceptions.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, before any row is read; a missing column
            // throws IllegalArgumentException instead of reading the wrong field.
            int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            int _cursorIndexOfTransmitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitTime");
            int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_hash");
            int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
            int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_publicKey");
            int _cursorIndexOfSmartContractVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractVersion");
            int _cursorIndexOfSmartContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractId");
            int _cursorIndexOfSmartContractFunctionId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractFunctionId");
            int _cursorIndexOfSmartContractValues = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractValues");
            int _cursorIndexOfSignatureOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureOfOwner");
            int _cursorIndexOfBlockIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_status");
            // Stays null unless a row is found.
            PooledTransaction _result = null;
            // moveToFirst is false on an empty result, so the method returns null.
            if (_cursor.moveToFirst()) {
                String _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpChannelId = null;
                } else {
                    _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                }
                long _tmpTransmitTime = _cursor.getLong(_cursorIndexOfTransmitTime);
                Transaction _tmpTransaction = null;
                // The embedded Transaction is rebuilt only if at least one of its ten columns is
                // non-NULL. A row written with a null Transaction has all ten NULL and comes back
                // with a null Transaction; a row with only tx_hash set still yields a Transaction
                // whose other strings are null.
                if (!_cursor.isNull(_cursorIndexOfHash) || !_cursor.isNull(_cursorIndexOfNonce) || !_cursor.isNull(_cursorIndexOfPublicKey) || !_cursor.isNull(_cursorIndexOfSmartContractVersion) || !_cursor.isNull(_cursorIndexOfSmartContractId) || !_cursor.isNull(_cursorIndexOfSmartContractFunctionId) || !_cursor.isNull(_cursorIndexOfSmartContractValues) || !_cursor.isNull(_cursorIndexOfSignatureOfOwner) || !_cursor.isNull(_cursorIndexOfBlockIndex) || !_cursor.isNull(_cursorIndexOfStatus)) {
                    String _tmpHash;
                    if (_cursor.isNull(_cursorIndexOfHash)) {
                        _tmpHash = null;
                    } else {
                        _tmpHash = _cursor.getString(_cursorIndexOfHash);
                    }
                    long _tmpNonce = _cursor.getLong(_cursorIndexOfNonce);
                    String _tmpPublicKey;
                    if (_cursor.isNull(_cursorIndexOfPublicKey)) {
                        _tmpPublicKey = null;
                    } else {
                        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
                    }
                    long _tmpSmartContractVersion = _cursor.getLong(_cursorIndexOfSmartContractVersion);
                    long _tmpSmartContractId = _cursor.getLong(_cursorIndexOfSmartContractId);
                    long _tmpSmartContractFunctionId = _cursor.getLong(_cursorIndexOfSmartContractFunctionId);
                    String _tmpSmartContractValues;
                    if (_cursor.isNull(_cursorIndexOfSmartContractValues)) {
                        _tmpSmartContractValues = null;
                    } else {
                        _tmpSmartContractValues = _cursor.getString(_cursorIndexOfSmartContractValues);
                    }
                    String _tmpSignatureOfOwner;
                    if (_cursor.isNull(_cursorIndexOfSignatureOfOwner)) {
                        _tmpSignatureOfOwner = null;
                    } else {
                        _tmpSignatureOfOwner = _cursor.getString(_cursorIndexOfSignatureOfOwner);
                    }
                    Long _tmpBlockIndex;
                    if (_cursor.isNull(_cursorIndexOfBlockIndex)) {
                        _tmpBlockIndex = null;
                    } else {
                        // The block index stays a nullable Long, so a NULL column gives null, not
                        // 0.
                        _tmpBlockIndex = Long.valueOf(_cursor.getLong(_cursorIndexOfBlockIndex));
                    }
                    // The status is not a constructor argument, so it is set on the new
                    // Transaction just below.
                    _tmpTransaction = new Transaction(_tmpHash, _tmpNonce, _tmpPublicKey, _tmpSmartContractVersion, _tmpSmartContractId, _tmpSmartContractFunctionId, _tmpSmartContractValues, _tmpSignatureOfOwner, _tmpBlockIndex);
                    String _tmp;
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfStatus);
                    }
                    // The stored string, or null for a NULL column, goes through the shared
                    // converter to get the status value.
                    _tmpTransaction.setStatus(this.__transactionStatusConverter.convert(_tmp));
                }
                // channelId and transmitTime are always filled, even when the Transaction is null.
                _result = new PooledTransaction(_tmpChannelId, _tmpTransaction, _tmpTransmitTime);
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds the pooled entry with a given nonce from a public key in a channel. It returns null
     * when none matches and the first row when several do; rows are mapped exactly as in
     * get(channelId, hash).
     */
    @Override
    public PooledTransaction get(String channelId, String publicKey, long nonce) {
        // Placeholders follow the parameter order: channelId, then publicKey, then nonce.
        String _sql = "\n        SELECT * FROM PooledTransaction \n        WHERE channelId = ? \n        AND tx_publicKey = ? \n        AND nonce = ?\n        ";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (channelId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, channelId);
        }
        // A null publicKey binds NULL, which tx_publicKey = ? never matches, so the result is
        // null.
        if (publicKey == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, publicKey);
        }
        // nonce is a primitive, so it is always bound as a number.
        _statement.bindLong(3, nonce);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            int _cursorIndexOfTransmitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitTime");
            int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_hash");
            int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
            int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_publicKey");
            int _cursorIndexOfSmartContractVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractVersion");
            int _cursorIndexOfSmartContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractId");
            int _cursorIndexOfSmartContractFunctionId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractFunctionId");
            int _cursorIndexOfSmartContractValues = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractValues");
            int _cursorIndexOfSignatureOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureOfOwner");
            int _cursorIndexOfBlockIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_status");
            PooledTransaction _result = null;
            // Only the first matching row is mapped; any further matches are ignored.
            if (_cursor.moveToFirst()) {
                String _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpChannelId = null;
                } else {
                    _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                }
                long _tmpTransmitTime = _cursor.getLong(_cursorIndexOfTransmitTime);
                Transaction _tmpTransaction = null;
                // Same all-NULL test as above: the Transaction stays null only when all ten of its
                // columns are NULL.
                if (!_cursor.isNull(_cursorIndexOfHash) || !_cursor.isNull(_cursorIndexOfNonce) || !_cursor.isNull(_cursorIndexOfPublicKey) || !_cursor.isNull(_cursorIndexOfSmartContractVersion) || !_cursor.isNull(_cursorIndexOfSmartContractId) || !_cursor.isNull(_cursorIndexOfSmartContractFunctionId) || !_cursor.isNull(_cursorIndexOfSmartContractValues) || !_cursor.isNull(_cursorIndexOfSignatureOfOwner) || !_cursor.isNull(_cursorIndexOfBlockIndex) || !_cursor.isNull(_cursorIndexOfStatus)) {
                    String _tmpHash;
                    if (_cursor.isNull(_cursorIndexOfHash)) {
                        _tmpHash = null;
                    } else {
                        _tmpHash = _cursor.getString(_cursorIndexOfHash);
                    }
                    long _tmpNonce = _cursor.getLong(_cursorIndexOfNonce);
                    String _tmpPublicKey;
                    if (_cursor.isNull(_cursorIndexOfPublicKey)) {
                        _tmpPublicKey = null;
                    } else {
                        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
                    }
                    long _tmpSmartContractVersion = _cursor.getLong(_cursorIndexOfSmartContractVersion);
                    long _tmpSmartContractId = _cursor.getLong(_cursorIndexOfSmartContractId);
                    long _tmpSmartContractFunctionId = _cursor.getLong(_cursorIndexOfSmartContractFunctionId);
                    String _tmpSmartContractValues;
                    if (_cursor.isNull(_cursorIndexOfSmartContractValues)) {
                        _tmpSmartContractValues = null;
                    } else {
                        _tmpSmartContractValues = _cursor.getString(_cursorIndexOfSmartContractValues);
                    }
                    String _tmpSignatureOfOwner;
                    if (_cursor.isNull(_cursorIndexOfSignatureOfOwner)) {
                        _tmpSignatureOfOwner = null;
                    } else {
                        _tmpSignatureOfOwner = _cursor.getString(_cursorIndexOfSignatureOfOwner);
                    }
                    Long _tmpBlockIndex;
                    if (_cursor.isNull(_cursorIndexOfBlockIndex)) {
                        _tmpBlockIndex = null;
                    } else {
                        _tmpBlockIndex = Long.valueOf(_cursor.getLong(_cursorIndexOfBlockIndex));
                    }
                    _tmpTransaction = new Transaction(_tmpHash, _tmpNonce, _tmpPublicKey, _tmpSmartContractVersion, _tmpSmartContractId, _tmpSmartContractFunctionId, _tmpSmartContractValues, _tmpSignatureOfOwner, _tmpBlockIndex);
                    String _tmp;
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfStatus);
                    }
                    _tmpTransaction.setStatus(this.__transactionStatusConverter.convert(_tmp));
                }
                _result = new PooledTransaction(_tmpChannelId, _tmpTransaction, _tmpTransmitTime);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every pooled entry of every channel as a new list, empty but never null when the
     * table is empty. The query has no ORDER BY, so callers cannot rely on the row order.
     */
    @Override
    public List<PooledTransaction> get() {
        String _sql = "\n        SELECT * FROM PooledTransaction\n        ";
        // Zero arguments, since the SQL has no placeholders.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            int _cursorIndexOfTransmitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitTime");
            int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_hash");
            int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
            int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_publicKey");
            int _cursorIndexOfSmartContractVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractVersion");
            int _cursorIndexOfSmartContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractId");
            int _cursorIndexOfSmartContractFunctionId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractFunctionId");
            int _cursorIndexOfSmartContractValues = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractValues");
            int _cursorIndexOfSignatureOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureOfOwner");
            int _cursorIndexOfBlockIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_status");
            // The capacity is preset from the row count; the loop adds exactly one item per row.
            List<PooledTransaction> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop ends after the last row.
            while (_cursor.moveToNext()) {
                String _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpChannelId = null;
                } else {
                    _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                }
                long _tmpTransmitTime = _cursor.getLong(_cursorIndexOfTransmitTime);
                Transaction _tmpTransaction = null;
                // Declared inside the loop with a null default, so each row starts fresh and a
                // NULL tx_hash leaves it null.
                String _tmpHash = null;
                // The same ten-column test as in the single-row lookups decides whether this row
                // carries a Transaction.
                if (!_cursor.isNull(_cursorIndexOfHash) || !_cursor.isNull(_cursorIndexOfNonce) || !_cursor.isNull(_cursorIndexOfPublicKey) || !_cursor.isNull(_cursorIndexOfSmartContractVersion) || !_cursor.isNull(_cursorIndexOfSmartContractId) || !_cursor.isNull(_cursorIndexOfSmartContractFunctionId) || !_cursor.isNull(_cursorIndexOfSmartContractValues) || !_cursor.isNull(_cursorIndexOfSignatureOfOwner) || !_cursor.isNull(_cursorIndexOfBlockIndex) || !_cursor.isNull(_cursorIndexOfStatus)) {
                    // Same null handling as the other string columns; no else is needed because of
                    // the null default above.
                    if (!_cursor.isNull(_cursorIndexOfHash))
                        _tmpHash = _cursor.getString(_cursorIndexOfHash);
                    long _tmpNonce = _cursor.getLong(_cursorIndexOfNonce);
                    String _tmpPublicKey;
                    if (_cursor.isNull(_cursorIndexOfPublicKey)) {
                        _tmpPublicKey = null;
                    } else {
                        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
                    }
                    long _tmpSmartContractVersion = _cursor.getLong(_cursorIndexOfSmartContractVersion);
                    long _tmpSmartContractId = _cursor.getLong(_cursorIndexOfSmartContractId);
                    long _tmpSmartContractFunctionId = _cursor.getLong(_cursorIndexOfSmartContractFunctionId);
                    String _tmpSmartContractValues;
                    if (_cursor.isNull(_cursorIndexOfSmartContractValues)) {
                        _tmpSmartContractValues = null;
                    } else {
                        _tmpSmartContractValues = _cursor.getString(_cursorIndexOfSmartContractValues);
                    }
                    String _tmpSignatureOfOwner;
                    if (_cursor.isNull(_cursorIndexOfSignatureOfOwner)) {
                        _tmpSignatureOfOwner = null;
                    } else {
                        _tmpSignatureOfOwner = _cursor.getString(_cursorIndexOfSignatureOfOwner);
                    }
                    Long _tmpBlockIndex;
                    if (_cursor.isNull(_cursorIndexOfBlockIndex)) {
                        _tmpBlockIndex = null;
                    } else {
                        _tmpBlockIndex = Long.valueOf(_cursor.getLong(_cursorIndexOfBlockIndex));
                    }
                    _tmpTransaction = new Transaction(_tmpHash, _tmpNonce, _tmpPublicKey, _tmpSmartContractVersion, _tmpSmartContractId, _tmpSmartContractFunctionId, _tmpSmartContractValues, _tmpSignatureOfOwner, _tmpBlockIndex);
                    String _tmp;
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfStatus);
                    }
                    _tmpTransaction.setStatus(this.__transactionStatusConverter.convert(_tmp));
                }
                // Each row gives a new PooledTransaction; nothing is shared between rows.
                PooledTransaction _item = new PooledTransaction(_tmpChannelId, _tmpTransaction, _tmpTransmitTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all pooled entries of one channel, or an empty list. A null channelId is bound as
     * NULL and matches no row.
     */
    @Override
    public List<PooledTransaction> get(String channelId) {
        String _sql = "\n        SELECT * FROM PooledTransaction \n        WHERE channelId = ?\n        ";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (channelId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, channelId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            int _cursorIndexOfTransmitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitTime");
            int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_hash");
            int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
            int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_publicKey");
            int _cursorIndexOfSmartContractVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractVersion");
            int _cursorIndexOfSmartContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractId");
            int _cursorIndexOfSmartContractFunctionId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractFunctionId");
            int _cursorIndexOfSmartContractValues = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractValues");
            int _cursorIndexOfSignatureOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureOfOwner");
            int _cursorIndexOfBlockIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_status");
            // Sized from the row count; an empty cursor gives an empty list rather than null.
            List<PooledTransaction> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpChannelId = null;
                } else {
                    _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                }
                long _tmpTransmitTime = _cursor.getLong(_cursorIndexOfTransmitTime);
                Transaction _tmpTransaction = null;
                String _tmpHash = null;
                // Rows are mapped exactly as in get(): the Transaction is built only if one of its
                // ten columns is non-NULL.
                if (!_cursor.isNull(_cursorIndexOfHash) || !_cursor.isNull(_cursorIndexOfNonce) || !_cursor.isNull(_cursorIndexOfPublicKey) || !_cursor.isNull(_cursorIndexOfSmartContractVersion) || !_cursor.isNull(_cursorIndexOfSmartContractId) || !_cursor.isNull(_cursorIndexOfSmartContractFunctionId) || !_cursor.isNull(_cursorIndexOfSmartContractValues) || !_cursor.isNull(_cursorIndexOfSignatureOfOwner) || !_cursor.isNull(_cursorIndexOfBlockIndex) || !_cursor.isNull(_cursorIndexOfStatus)) {
                    if (!_cursor.isNull(_cursorIndexOfHash))
                        _tmpHash = _cursor.getString(_cursorIndexOfHash);
                    long _tmpNonce = _cursor.getLong(_cursorIndexOfNonce);
                    String _tmpPublicKey;
                    if (_cursor.isNull(_cursorIndexOfPublicKey)) {
                        _tmpPublicKey = null;
                    } else {
                        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
                    }
                    long _tmpSmartContractVersion = _cursor.getLong(_cursorIndexOfSmartContractVersion);
                    long _tmpSmartContractId = _cursor.getLong(_cursorIndexOfSmartContractId);
                    long _tmpSmartContractFunctionId = _cursor.getLong(_cursorIndexOfSmartContractFunctionId);
                    String _tmpSmartContractValues;
                    if (_cursor.isNull(_cursorIndexOfSmartContractValues)) {
                        _tmpSmartContractValues = null;
                    } else {
                        _tmpSmartContractValues = _cursor.getString(_cursorIndexOfSmartContractValues);
                    }
                    String _tmpSignatureOfOwner;
                    if (_cursor.isNull(_cursorIndexOfSignatureOfOwner)) {
                        _tmpSignatureOfOwner = null;
                    } else {
                        _tmpSignatureOfOwner = _cursor.getString(_cursorIndexOfSignatureOfOwner);
                    }
                    Long _tmpBlockIndex;
                    if (_cursor.isNull(_cursorIndexOfBlockIndex)) {
                        _tmpBlockIndex = null;
                    } else {
                        _tmpBlockIndex = Long.valueOf(_cursor.getLong(_cursorIndexOfBlockIndex));
                    }
                    _tmpTransaction = new Transaction(_tmpHash, _tmpNonce, _tmpPublicKey, _tmpSmartContractVersion, _tmpSmartContractId, _tmpSmartContractFunctionId, _tmpSmartContractValues, _tmpSignatureOfOwner, _tmpBlockIndex);
                    String _tmp;
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfStatus);
                    }
                    _tmpTransaction.setStatus(this.__transactionStatusConverter.convert(_tmp));
                }
                PooledTransaction _item = new PooledTransaction(_tmpChannelId, _tmpTransaction, _tmpTransmitTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns at most one pooled entry per listed channel. It orders the pooled rows of those
     * channels first and then groups them by channelId; a channel with no pooled rows produces no
     * output row.
     */
    @Override
    public List<PooledTransaction> getOldestTransactions(List<String> channelIds) {
        // The SQL is assembled at run time because the IN list needs one placeholder per channel
        // id.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT * FROM ");
        _stringBuilder.append("\n");
        _stringBuilder.append("        (SELECT * FROM PooledTransaction ");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE channelId IN (");
        // A null list throws NullPointerException here. The size fixes both the placeholder count
        // and the argument count.
        int _inputSize = channelIds.size();
        // Appends _inputSize comma-separated question marks; for example, three ids give ?,?,?.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ORDER BY ");
        _stringBuilder.append("\n");
        // Sort key: rows with transmitTime above 0 map to 0 and all others to 1, and DESC puts the
        // 1s first, then higher transmitTime first. Example: times 0, 5 and 9 in one channel are
        // ordered 0, 9, 5.
        _stringBuilder.append("        CASE WHEN transmitTime > 0 THEN 0 ELSE 1 END DESC, transmitTime DESC) ");
        _stringBuilder.append("\n");
        // Collapses the ordered rows to one row per channelId; SELECT * takes the columns that are
        // not grouped from a single row of each group.
        _stringBuilder.append("        GROUP BY channelId");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ");
        String _sql = _stringBuilder.toString();
        // One argument per list element and no others.
        int _argCount = 0 + _inputSize;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds in list order from index 1; a null element binds NULL and matches no channel. A
        // repeated id only repeats a placeholder and does not add output rows, because grouping is
        // by channelId.
        for (String _item : channelIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.__db.assertNotSuspendingTransaction();
        // Runs as in the other readers: not copied, no cancellation signal, closed and released in
        // finally.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            int _cursorIndexOfTransmitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitTime");
            int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_hash");
            int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
            int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_publicKey");
            int _cursorIndexOfSmartContractVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractVersion");
            int _cursorIndexOfSmartContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractId");
            int _cursorIndexOfSmartContractFunctionId = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractFunctionId");
            int _cursorIndexOfSmartContractValues = CursorUtil.getColumnIndexOrThrow(_cursor, "smartContractValues");
            int _cursorIndexOfSignatureOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureOfOwner");
            int _cursorIndexOfBlockIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tx_status");
            List<PooledTransaction> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                    _tmpChannelId = null;
                } else {
                    _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                }
                long _tmpTransmitTime = _cursor.getLong(_cursorIndexOfTransmitTime);
                Transaction _tmpTransaction = null;
                String _tmpHash = null;
                // Rows are mapped the same way as in get(), including the ten-column null test.
                if (!_cursor.isNull(_cursorIndexOfHash) || !_cursor.isNull(_cursorIndexOfNonce) || !_cursor.isNull(_cursorIndexOfPublicKey) || !_cursor.isNull(_cursorIndexOfSmartContractVersion) || !_cursor.isNull(_cursorIndexOfSmartContractId) || !_cursor.isNull(_cursorIndexOfSmartContractFunctionId) || !_cursor.isNull(_cursorIndexOfSmartContractValues) || !_cursor.isNull(_cursorIndexOfSignatureOfOwner) || !_cursor.isNull(_cursorIndexOfBlockIndex) || !_cursor.isNull(_cursorIndexOfStatus)) {
                    if (!_cursor.isNull(_cursorIndexOfHash))
                        _tmpHash = _cursor.getString(_cursorIndexOfHash);
                    long _tmpNonce = _cursor.getLong(_cursorIndexOfNonce);
                    String _tmpPublicKey;
                    if (_cursor.isNull(_cursorIndexOfPublicKey)) {
                        _tmpPublicKey = null;
                    } else {
                        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
                    }
                    long _tmpSmartContractVersion = _cursor.getLong(_cursorIndexOfSmartContractVersion);
                    long _tmpSmartContractId = _cursor.getLong(_cursorIndexOfSmartContractId);
                    long _tmpSmartContractFunctionId = _cursor.getLong(_cursorIndexOfSmartContractFunctionId);
                    String _tmpSmartContractValues;
                    if (_cursor.isNull(_cursorIndexOfSmartContractValues)) {
                        _tmpSmartContractValues = null;
                    } else {
                        _tmpSmartContractValues = _cursor.getString(_cursorIndexOfSmartContractValues);
                    }
                    String _tmpSignatureOfOwner;
                    if (_cursor.isNull(_cursorIndexOfSignatureOfOwner)) {
                        _tmpSignatureOfOwner = null;
                    } else {
                        _tmpSignatureOfOwner = _cursor.getString(_cursorIndexOfSignatureOfOwner);
                    }
                    Long _tmpBlockIndex;
                    if (_cursor.isNull(_cursorIndexOfBlockIndex)) {
                        _tmpBlockIndex = null;
                    } else {
                        _tmpBlockIndex = Long.valueOf(_cursor.getLong(_cursorIndexOfBlockIndex));
                    }
                    _tmpTransaction = new Transaction(_tmpHash, _tmpNonce, _tmpPublicKey, _tmpSmartContractVersion, _tmpSmartContractId, _tmpSmartContractFunctionId, _tmpSmartContractValues, _tmpSignatureOfOwner, _tmpBlockIndex);
                    String _tmp;
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfStatus);
                    }
                    _tmpTransaction.setStatus(this.__transactionStatusConverter.convert(_tmp));
                }
                PooledTransaction _item = new PooledTransaction(_tmpChannelId, _tmpTransaction, _tmpTransmitTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts one entry inside its own transaction; on a conflict the adapter throws and the
     * rollback in finally discards the insert.
     */
    @Override
    public void insert(PooledTransaction transaction) {
        this.__db.assertNotSuspendingTransaction();
        // Begins a transaction only after the suspending-transaction check has passed.
        this.__db.beginTransaction();
        try {
            // The adapter binds through bind() above and executes the INSERT OR ABORT statement.
            this.__insertionAdapterOfPooledTransaction.insert(transaction);
            // Reached only if the insert did not throw; without it, endTransaction rolls back.
            this.__db.setTransactionSuccessful();
        } finally {
            // Always ends the transaction; it commits only if setTransactionSuccessful was
            // reached.
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes every pooled entry of one channel; a null channelId binds NULL and deletes nothing.
     */
    @Override
    public void remove(String channelId) {
        this.__db.assertNotSuspendingTransaction();
        // Takes the shared one-placeholder DELETE. The argument is bound before the transaction
        // begins, and the statement is released in finally so the next call can reuse it.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfRemove_1.acquire();
        if (channelId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, channelId);
        }
        this.__db.beginTransaction();
        try {
            // The count of deleted rows that executeUpdateDelete returns is not used, so deleting
            // nothing is not reported.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after the transaction ends, on both the normal and the exception path.
            this.__preparedStmtOfRemove_1.release(_stmt);
        }
    }

    /**
     * Deletes the entry with this hash in this channel only; the same hash in other channels
     * stays.
     */
    @Override
    public void remove(String channelId, String hash) {
        this.__db.assertNotSuspendingTransaction();
        // Uses the two-placeholder DELETE: channelId is placeholder 1 and hash is 2, matching the
        // parameter order.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfRemove.acquire();
        if (channelId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, channelId);
        }
        if (hash == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, hash);
        }
        this.__db.beginTransaction();
        try {
            // Runs inside the transaction begun above; a throw skips setTransactionSuccessful and
            // the delete is rolled back.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfRemove.release(_stmt);
        }
    }

    /**
     * Sets transmitTime on every pooled row with this hash, in any channel. A null transmitTime
     * stores NULL, and a null hash matches no row.
     */
    @Override
    public void update(String hash, Long transmitTime) {
        this.__db.assertNotSuspendingTransaction();
        // The new time is placeholder 1 and the hash placeholder 2, the reverse of the parameter
        // order.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdate.acquire();
        if (transmitTime == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, transmitTime.longValue());
        }
        if (hash == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, hash);
        }
        // Same write pattern as the removes: bind first, then a transaction, then release in
        // finally.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdate.release(_stmt);
        }
    }
}
