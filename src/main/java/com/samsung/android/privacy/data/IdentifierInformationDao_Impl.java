/*
 * Implements IdentifierInformationDao over Room, pairing a hashed identifier with its plain
 * identifier in one table. The constructor builds an insertion adapter and a deletion adapter
 * once. insert and delete borrow these adapters inside a transaction, while get runs a fresh
 * pooled query and maps the single matching row. All three use the hashedIdentifier column as the
 * lookup key.
 */
package com.samsung.android.privacy.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IdentifierInformationDao_Impl implements IdentifierInformationDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<IdentifierInformation> insertionAdapterOfIdentifierInformation;

    private final EntityDeletionOrUpdateAdapter<IdentifierInformation> deletionAdapterOfIdentifierInformation;

    public IdentifierInformationDao_Impl(RoomDatabase db) {
        this.database = db;
        this.insertionAdapterOfIdentifierInformation = new EntityInsertionAdapter<IdentifierInformation>(db) {
            @Override
            protected String createQuery() {
                // OR REPLACE lets a second insert with a clashing key overwrite the stored
                // identifier instead of failing.
                return "INSERT OR REPLACE INTO `IdentifierInformation` (`hashedIdentifier`,`identifier`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    IdentifierInformation entity) {
                // Placeholder 1 is hashedIdentifier and placeholder 2 is identifier, in
                // column-list order; nulls are bound as SQL NULL.
                if (entity.getHashedIdentifier() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getHashedIdentifier());
                }
                if (entity.getIdentifier() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getIdentifier());
                }
            }
        };
        this.deletionAdapterOfIdentifierInformation = new EntityDeletionOrUpdateAdapter<IdentifierInformation>(db) {
            @Override
            protected String createQuery() {
                // Deletion matches on hashedIdentifier alone, so only that field of the passed
                // entity matters.
                return "DELETE FROM `IdentifierInformation` WHERE `hashedIdentifier` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement,
                    IdentifierInformation entity) {
                if (entity.getHashedIdentifier() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getHashedIdentifier());
                }
            }
        };
    }

    @Override
    public long insert(final IdentifierInformation identifierInformation) {
        database.assertNotSuspendingTransaction();
        // The insert commits only when setTransactionSuccessful runs; if the adapter throws,
        // endTransaction rolls it back.
        database.beginTransaction();
        try {
            // The returned value is the SQLite row id of the written row.
            final long _result = insertionAdapterOfIdentifierInformation.insertAndReturnId(identifierInformation);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int delete(final IdentifierInformation identifierInformation) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int _total = 0;
            // handle returns the number of rows removed for this entity, which is 0 when no row
            // has its hashed identifier.
            _total += deletionAdapterOfIdentifierInformation.handle(identifierInformation);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public IdentifierInformation get(final String hashedIdentifier) {
        // Returns the matching record or null. A null hashedIdentifier is bound as NULL, which
        // never equals anything in SQL, so it also yields null.
        final String sql = "SELECT * FROM IdentifierInformation WHERE hashedIdentifier = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        if (hashedIdentifier == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, hashedIdentifier);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are found by name, so the mapping does not depend on column order; a missing
            // column throws before any row is read.
            final int _cursorIndexOfHashedIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedIdentifier");
            final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            final IdentifierInformation _result;
            // moveToFirst is false on an empty result, which is how the null return arises;
            // otherwise only the first row is read.
            if (_cursor.moveToFirst()) {
                final String _tmpHashedIdentifier;
                if (_cursor.isNull(_cursorIndexOfHashedIdentifier)) {
                    _tmpHashedIdentifier = null;
                } else {
                    _tmpHashedIdentifier = _cursor.getString(_cursorIndexOfHashedIdentifier);
                }
                final String _tmpIdentifier;
                if (_cursor.isNull(_cursorIndexOfIdentifier)) {
                    _tmpIdentifier = null;
                } else {
                    _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
                }
                _result = new IdentifierInformation(_tmpHashedIdentifier,_tmpIdentifier);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    // No type-converter classes are needed, since both columns are plain strings.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
