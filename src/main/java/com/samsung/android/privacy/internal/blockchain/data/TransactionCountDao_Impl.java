/*
 * Counts the distinct transaction hashes that one public key has in a channel. It combines
 * Transaction rows linked to block headers with rows still in PooledTransaction, using one Room
 * query run on the calling thread.
 */
package com.samsung.android.privacy.internal.blockchain.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

public final class TransactionCountDao_Impl implements TransactionCountDao {
    private final RoomDatabase __db;

    public TransactionCountDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Returns the number of distinct tx_hash values found for this key and channel, or 0 when
     * none.
     */
    @Override
    public int get(final String channelId, final String publicKey) {
        // Two branches joined by UNION ALL list hashes from block-linked Transaction rows and from
        // pooled rows; GROUP BY tx_hash then makes a hash seen in both count once. Example: blocks
        // hold h1 and h2 and the pool holds h2 and h3, giving rows h1, h2, h2, h3, three groups
        // and a count of 3.
        final String _sql = "\n            SELECT COUNT(*) FROM \n            (SELECT * FROM (\n            SELECT tx_hash \n            FROM (SELECT BlockHeader.*, `Transaction`.* \n            FROM BlockHeader LEFT JOIN `Transaction` \n            ON BlockHeader.blockIndex = `Transaction`.blockIndex \n            WHERE tx_publicKey = ? \n            AND channelId = ?) \n            LEFT JOIN PooledTransaction \n            USING(tx_hash)\n            UNION ALL \n            SELECT PooledTransaction.tx_hash \n            FROM PooledTransaction \n            LEFT JOIN `Transaction` \n            USING(tx_hash) \n            WHERE PooledTransaction.tx_publicKey = ? \n            AND PooledTransaction.channelId = ?)  \n            GROUP BY tx_hash)\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // Placeholders follow the SQL: publicKey, channelId, publicKey, channelId.
        int _argIndex = 1;
        if (publicKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, publicKey);
        }
        _argIndex = 2;
        if (channelId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channelId);
        }
        _argIndex = 3;
        if (publicKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, publicKey);
        }
        _argIndex = 4;
        if (channelId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channelId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) returns one row even when nothing matches, so the count is normally read
            // from it; the else branch covers only an empty cursor.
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
}
