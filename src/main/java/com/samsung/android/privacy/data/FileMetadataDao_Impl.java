/*
 * Implements FileMetadataDao against a Room database with hand-bound SQL. The constructor builds
 * two reusable pieces tied to the database, an insertion adapter and a shared delete statement,
 * which the write methods borrow. The read methods build a fresh pooled query on each call. Every
 * read maps cursor columns by name into FileMetadata, passes the fileType text through
 * MimeTypeConverter and keeps SQL NULL as a Java null. Writes run inside a transaction that
 * commits only when setTransactionSuccessful is reached, so an exception leaves the table
 * unchanged.
 */
package com.samsung.android.privacy.data;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileMetadataDao_Impl implements FileMetadataDao {
    private final RoomDatabase database;

    // Converts between MimeType and its stored text in both directions; the same instance serves
    // the insert binding and every read.
    private final MimeTypeConverter mimeTypeConverter = new MimeTypeConverter();

    // Built once in the constructor and reused by both insert overloads.
    private final EntityInsertionAdapter<FileMetadata> insertionAdapterOfFileMetadata;

    // Pre-compiled delete shared across calls; each use acquires it and must release it afterward
    // so the next caller can reuse it.
    private final SharedSQLiteStatement preparedStmtOfDelete;

    public FileMetadataDao_Impl(RoomDatabase db) {
        this.database = db;
        this.insertionAdapterOfFileMetadata = new EntityInsertionAdapter<FileMetadata>(db) {
            @Override
            protected String createQuery() {
                // OR REPLACE means a row that clashes with an existing one on a unique key
                // overwrites it instead of failing the insert, so inserting metadata again for the
                // same file updates the stored row.
                return "INSERT OR REPLACE INTO `FileMetadata` (`fileKey`,`fileThumbnailKey`,`shareId`,`fileName`,`fileType`,`iv`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, FileMetadata entity) {
                // Placeholders are 1-based and follow the column list above: 1 fileKey, 2
                // fileThumbnailKey, 3 shareId, 4 fileName, 5 fileType, 6 iv. A null field is bound
                // explicitly as SQL NULL rather than left unbound.
                if (entity.getFileKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getFileKey());
                }
                if (entity.getFileThumbnailKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFileThumbnailKey());
                }
                if (entity.getShareId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getShareId());
                }
                if (entity.getFileName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getFileName());
                }
                // fileType is stored as text: the converter's string is bound, and a null result
                // from the converter is stored as NULL.
                final String _tmp = mimeTypeConverter.convert(entity.getFileType());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                if (entity.getIv() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getIv());
                }
            }
        };
        // Only the SQL is defined here; the statement is compiled on first acquire and then reused
        // for later deletes.
        this.preparedStmtOfDelete = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM FileMetadata WHERE fileKey = ?";
                return query;
            }
        };
    }

    @Override
    public FileMetadata get(final String fileKey) {
        // Looks up one row by file key and returns it, or null when no row matches. A null fileKey
        // is bound as NULL, and because NULL = NULL is never true in SQL, that lookup also returns
        // null.
        final String sql = "SELECT * FROM FileMetadata WHERE fileKey = ?";
        // The second argument is the number of placeholders to bind; the query object comes from a
        // pool and goes back to it in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        if (fileKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileKey);
        }
        database.assertNotSuspendingTransaction();
        // false means the cursor is used as returned without being copied first, and null means
        // the query has no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are located by name rather than by position, so the mapping survives a
            // change in the table's column order; a missing column throws IllegalArgumentException
            // before any row is read.
            final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
            final int _cursorIndexOfFileThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileThumbnailKey");
            final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfIv = CursorUtil.getColumnIndexOrThrow(_cursor, "iv");
            final FileMetadata _result;
            // Only the first row is read; if several rows shared a file key, the rest would be
            // ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpFileKey;
                if (_cursor.isNull(_cursorIndexOfFileKey)) {
                    _tmpFileKey = null;
                } else {
                    _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
                }
                final String _tmpFileThumbnailKey;
                if (_cursor.isNull(_cursorIndexOfFileThumbnailKey)) {
                    _tmpFileThumbnailKey = null;
                } else {
                    _tmpFileThumbnailKey = _cursor.getString(_cursorIndexOfFileThumbnailKey);
                }
                final String _tmpShareId;
                if (_cursor.isNull(_cursorIndexOfShareId)) {
                    _tmpShareId = null;
                } else {
                    _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
                }
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final MimeType _tmpFileType;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfFileType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfFileType);
                }
                // The converter receives null when the column is NULL, so what a missing fileType
                // becomes depends on MimeTypeConverter.
                _tmpFileType = mimeTypeConverter.convert(_tmp);
                final String _tmpIv;
                if (_cursor.isNull(_cursorIndexOfIv)) {
                    _tmpIv = null;
                } else {
                    _tmpIv = _cursor.getString(_cursorIndexOfIv);
                }
                _result = new FileMetadata(_tmpFileKey,_tmpFileThumbnailKey,_tmpShareId,_tmpFileName,_tmpFileType,_tmpIv);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FileMetadata> get() {
        // Reads the whole table with no filter; an empty table gives an empty list, never null.
        final String sql = "SELECT * FROM FileMetadata";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
            final int _cursorIndexOfFileThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileThumbnailKey");
            final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfIv = CursorUtil.getColumnIndexOrThrow(_cursor, "iv");
            // Sized to the row count up front so the list doesn't grow while rows are added.
            final List<FileMetadata> _result = new ArrayList<FileMetadata>(_cursor.getCount());
            // Starting before the first row, moveToNext visits each row once, in the order SQLite
            // returns them.
            while (_cursor.moveToNext()) {
                final FileMetadata _item;
                final String _tmpFileKey;
                if (_cursor.isNull(_cursorIndexOfFileKey)) {
                    _tmpFileKey = null;
                } else {
                    _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
                }
                final String _tmpFileThumbnailKey;
                if (_cursor.isNull(_cursorIndexOfFileThumbnailKey)) {
                    _tmpFileThumbnailKey = null;
                } else {
                    _tmpFileThumbnailKey = _cursor.getString(_cursorIndexOfFileThumbnailKey);
                }
                final String _tmpShareId;
                if (_cursor.isNull(_cursorIndexOfShareId)) {
                    _tmpShareId = null;
                } else {
                    _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
                }
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final MimeType _tmpFileType;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfFileType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfFileType);
                }
                _tmpFileType = mimeTypeConverter.convert(_tmp);
                final String _tmpIv;
                if (_cursor.isNull(_cursorIndexOfIv)) {
                    _tmpIv = null;
                } else {
                    _tmpIv = _cursor.getString(_cursorIndexOfIv);
                }
                _item = new FileMetadata(_tmpFileKey,_tmpFileThumbnailKey,_tmpShareId,_tmpFileName,_tmpFileType,_tmpIv);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FileMetadata> getByShareId(final String shareId) {
        // Returns every row whose shareId matches, or an empty list; as with get(fileKey), a null
        // shareId matches nothing.
        final String sql = "SELECT * FROM FileMetadata WHERE shareId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        if (shareId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, shareId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
            final int _cursorIndexOfFileThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileThumbnailKey");
            final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            final int _cursorIndexOfIv = CursorUtil.getColumnIndexOrThrow(_cursor, "iv");
            final List<FileMetadata> _result = new ArrayList<FileMetadata>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FileMetadata _item;
                final String _tmpFileKey;
                if (_cursor.isNull(_cursorIndexOfFileKey)) {
                    _tmpFileKey = null;
                } else {
                    _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
                }
                final String _tmpFileThumbnailKey;
                if (_cursor.isNull(_cursorIndexOfFileThumbnailKey)) {
                    _tmpFileThumbnailKey = null;
                } else {
                    _tmpFileThumbnailKey = _cursor.getString(_cursorIndexOfFileThumbnailKey);
                }
                final String _tmpShareId;
                if (_cursor.isNull(_cursorIndexOfShareId)) {
                    _tmpShareId = null;
                } else {
                    _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
                }
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final MimeType _tmpFileType;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfFileType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfFileType);
                }
                _tmpFileType = mimeTypeConverter.convert(_tmp);
                final String _tmpIv;
                if (_cursor.isNull(_cursorIndexOfIv)) {
                    _tmpIv = null;
                } else {
                    _tmpIv = _cursor.getString(_cursorIndexOfIv);
                }
                _item = new FileMetadata(_tmpFileKey,_tmpFileThumbnailKey,_tmpShareId,_tmpFileName,_tmpFileType,_tmpIv);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(final FileMetadata fileMetadata) {
        // The insert commits only if setTransactionSuccessful runs; an exception from the adapter
        // skips it, so endTransaction rolls the insert back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // insertAndReturnId gives the SQLite row id of the row just written.
            final long _result = insertionAdapterOfFileMetadata.insertAndReturnId(fileMetadata);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Long> insert(final List<FileMetadata> fileMetadata) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // One transaction covers the whole list, so either every item is written or, if any
            // insert throws, none are; ids come back in the same order as the input.
            final List<Long> _result = insertionAdapterOfFileMetadata.insertAndReturnIdsList(fileMetadata);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int delete(final String fileKey) {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it is never held past the call.
        final SupportSQLiteStatement _stmt = preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (fileKey == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fileKey);
        }
        database.beginTransaction();
        try {
            // Returns the number of rows deleted, which is 0 when no row has this file key.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            preparedStmtOfDelete.release(_stmt);
        }
    }

    // Reports no type-converter classes; MimeTypeConverter is created directly as a field instead.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
