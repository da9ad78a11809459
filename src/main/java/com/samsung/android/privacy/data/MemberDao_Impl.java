/*
 * Implements MemberDao on a Room database by binding arguments into SQL against the Member table
 * and mapping cursor rows back into Member objects. Each write (insert, delete and the three
 * updates) runs one statement inside its own transaction. Each read runs one query and builds
 * either a list or a single row. Thumbnail URIs pass through one UriConverter in both directions.
 * The two load variants hand their query to Room's invalidation tracker, so the returned LiveData
 * re-queries whenever the Member table changes.
 */
package com.samsung.android.privacy.data;

import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.LiveData;

import androidx.room.EntityDeletionOrUpdateAdapter;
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
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MemberDao_Impl implements MemberDao {
    /**
     * Supplies the transactions, the cursors and the invalidation tracker used by every method
     * here.
     */
    private final RoomDatabase __db;
    /**
     * Deletes one Member by binding its public key and hashed phone number; the constructor shows
     * the WHERE clause it uses.
     */
    private final EntityDeletionOrUpdateAdapter<Member> __deletionAdapterOfMember;
    private final EntityInsertionAdapter<Member> __insertionAdapterOfMember;
    /**
     * Used by insert binding, every row read and both thumbnail updates, so stored and read-back
     * thumbnail text always goes through the same conversion.
     */
    private final UriConverter __uriConverter = new UriConverter();
    /**
     * Each update statement is compiled once and reused: a method acquires it, binds values,
     * executes it, then releases it for the next caller.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateName;
    private final SharedSQLiteStatement __preparedStmtOfUpdateNameWithThumbnail;
    private final SharedSQLiteStatement __preparedStmtOfUpdateThumbnail;

    public MemberDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Binds a Member to the seven placeholders in the same order as the column list. Under OR
        // ABORT, a row that breaks a uniqueness or NOT NULL constraint makes the insert throw, and
        // that statement's changes are undone.
        this.__insertionAdapterOfMember = new EntityInsertionAdapter<Member>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `Member` (`hashedPhoneNumber`,`member_publicKey`,`member_channelId`,`name`,`isNameEdited`,`thumbnailUri`,`phoneNumber`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement sqlStatement, Member member) {
                // Null strings are bound as SQL NULL, not as empty text, so a null field reads
                // back as null.
                if (member.getHashedPhoneNumber() == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, member.getHashedPhoneNumber());
                }
                if (member.getPublicKey() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, member.getPublicKey());
                }
                if (member.getChannelId() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, member.getChannelId());
                }
                if (member.getName() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, member.getName());
                }
                // The boolean is stored as an integer: true becomes 1 and false becomes 0. The
                // readers treat any nonzero value as true.
                sqlStatement.bindLong(5, member.isNameEdited() ? 1L : 0L);
                // The thumbnail is converted to text first; if the converter returns null, the
                // column stores NULL.
                String uri = MemberDao_Impl.this.__uriConverter.convert(member.getThumbnailUri());
                if (uri == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindString(6, uri);
                }
                if (member.getPhoneNumber() == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindString(7, member.getPhoneNumber());
                }
            }
        };
        // A row is deleted only when both its public key and its hashed phone number match, so a
        // row sharing just one of them is kept. A null key binds NULL, and NULL = NULL is not true
        // in SQL, so such a Member deletes nothing.
        this.__deletionAdapterOfMember = new EntityDeletionOrUpdateAdapter<Member>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Member` WHERE `member_publicKey` = ? AND `hashedPhoneNumber` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement sqlStatement, Member member) {
                if (member.getPublicKey() == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, member.getPublicKey());
                }
                if (member.getHashedPhoneNumber() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, member.getHashedPhoneNumber());
                }
            }
        };
        // Renaming also sets isNameEdited to 1 and changes every row that carries the given hashed
        // phone number, not just one. MEMBER here and Member elsewhere name the same table because
        // SQLite table names ignore case.
        this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE MEMBER SET name = ?, isNameEdited = 1 WHERE hashedPhoneNumber = ?";
            }
        };
        // Unlike the plain rename, this statement leaves isNameEdited unchanged while replacing
        // the name and the thumbnail together.
        this.__preparedStmtOfUpdateNameWithThumbnail = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE MEMBER SET name = ?, thumbnailUri = ? WHERE hashedPhoneNumber = ?";
            }
        };
        // Changes only the thumbnail, again on every row with the given hashed phone number.
        this.__preparedStmtOfUpdateThumbnail = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE MEMBER SET thumbnailUri = ? WHERE hashedPhoneNumber = ?";
            }
        };
    }

    /**
     * Reports no converters that callers must supply; the only converter in use is created by this
     * class itself.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.samsung.android.privacy.data.MemberDao
    public int delete(Member member) {
        // Throws if called while a suspending coroutine transaction is active on this thread,
        // because this blocking call may not run there.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns how many rows the DELETE removed, which is 0 when nothing matched;
            // that count is the method's result.
            int handle = this.__deletionAdapterOfMember.handle(member) + 0;
            // Without this mark, endTransaction in the finally block rolls the delete back. An
            // exception skips the mark for exactly that reason.
            this.__db.setTransactionSuccessful();
            return handle;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.samsung.android.privacy.data.MemberDao
    public List<Member> get() {
        // The query has no bind arguments, so it is taken from Room's pool with zero argument
        // slots.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Member", 0);
        this.__db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor into memory, and null means no cancellation
        // signal.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and the lookup throws
            // if a column is missing. A renamed column therefore fails here instead of reading
            // wrong data.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "hashedPhoneNumber");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "member_publicKey");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "member_channelId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isNameEdited");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "thumbnailUri");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "phoneNumber");
            // getCount sizes the list up front. An empty table gives an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Each row becomes a Member in constructor order: hash, public key, channel id,
                // name, edited flag, thumbnail and phone number. NULL columns become null, and the
                // thumbnail text goes back through the UriConverter.
                arrayList.add(new Member(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5) != 0, this.__uriConverter.convert(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6)), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query returned to Room's pool even when mapping throws.
            // A released query must not be touched afterwards.
            query.close();
            acquire.release();
        }
    }

    @Override // com.samsung.android.privacy.data.MemberDao
    public List<Member> get(String channelId) {
        // A null channel id binds NULL, which no row matches under =, so the result is then an
        // empty list.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Member WHERE member_channelId = ?", 1);
        if (channelId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, channelId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "hashedPhoneNumber");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "member_publicKey");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "member_channelId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isNameEdited");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "thumbnailUri");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "phoneNumber");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new Member(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5) != 0, this.__uriConverter.convert(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6)), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.samsung.android.privacy.data.MemberDao
    public List<Member> get(List<String> hashedPhoneNumbers) {
        // Builds one placeholder per element. For example, three hashes give IN (?,?,?), and the
        // query is acquired with exactly three argument slots.
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT * FROM Member WHERE hashedPhoneNumber IN (");
        int size = hashedPhoneNumbers.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 0);
        int i = 1;
        // The bind index starts at 1 and advances once per element, keeping each value aligned
        // with its placeholder. A null entry binds NULL and matches no row.
        for (String hashedPhoneNumber : hashedPhoneNumbers) {
            if (hashedPhoneNumber == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, hashedPhoneNumber);
            }
            i++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "hashedPhoneNumber");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "member_publicKey");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "member_channelId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isNameEdited");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "thumbnailUri");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "phoneNumber");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new Member(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5) != 0, this.__uriConverter.convert(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6)), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.samsung.android.privacy.data.MemberDao
    public List<Member> getByHashedPhoneNumber(String hashedPhoneNumber) {
        // The result is a list because this query places no limit on how many rows share one
        // hashed phone number.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Member WHERE hashedPhoneNumber = ?", 1);
        if (hashedPhoneNumber == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, hashedPhoneNumber);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "hashedPhoneNumber");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "member_publicKey");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "member_channelId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isNameEdited");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "thumbnailUri");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "phoneNumber");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new Member(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5) != 0, this.__uriConverter.convert(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6)), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.samsung.android.privacy.data.MemberDao
    public Member getByPublicKey(String publicKey) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Member WHERE member_publicKey = ?", 1);
        if (publicKey == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, publicKey);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "hashedPhoneNumber");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "member_publicKey");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "member_channelId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isNameEdited");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "thumbnailUri");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "phoneNumber");
            Member member = null;
            // Only the first row is read, so extra rows with the same key are ignored. With no
            // match, the method returns null.
            if (query.moveToFirst()) {
                member = new Member(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5) != 0, this.__uriConverter.convert(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6)), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
            }
            return member;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.samsung.android.privacy.data.MemberDao
    public long insert(Member member) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The returned long is the SQLite row id assigned to the new row. A constraint
            // conflict throws before this point, so the transaction is never marked successful.
            long insertAndReturnId = this.__insertionAdapterOfMember.insertAndReturnId(member);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.samsung.android.privacy.data.MemberDao
    public LiveData<List<Member>> load() {
        // The query is acquired once and reused on every re-run, so it cannot be released after
        // each call as the one-shot reads do.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Member", 0);
        // The LiveData watches the Member table. Whenever a write invalidates that table, call()
        // runs again on Room's background executor and the new list is posted; false means the
        // query runs outside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"Member"}, false, new Callable<List<Member>>() {
            // Releasing in finalize ties the pooled query's lifetime to this callable, which stays
            // reachable while the LiveData can still re-run it.
            public void finalize() {
                acquire.release();
            }

            @Override // java.util.concurrent.Callable
            public List<Member> call() {
                Cursor query = DBUtil.query(MemberDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "hashedPhoneNumber");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "member_publicKey");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "member_channelId");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isNameEdited");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "thumbnailUri");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "phoneNumber");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new Member(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5) != 0, MemberDao_Impl.this.__uriConverter.convert(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6)), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7)));
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here; the query must stay bound for the next
                    // re-run.
                    query.close();
                }
            }
        });
    }

    @Override // com.samsung.android.privacy.data.MemberDao
    public LiveData<List<Member>> load(String channelId) {
        // The channel id is bound once, so this LiveData tracks the same channel for its whole
        // lifetime. A null id yields a list that is always empty.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Member WHERE member_channelId = ?", 1);
        if (channelId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, channelId);
        }
        // Invalidation covers the whole table: a write to any Member row, even one in another
        // channel, re-runs this query.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"Member"}, false, new Callable<List<Member>>() {
            public void finalize() {
                acquire.release();
            }

            @Override // java.util.concurrent.Callable
            public List<Member> call() {
                Cursor query = DBUtil.query(MemberDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "hashedPhoneNumber");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "member_publicKey");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "member_channelId");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isNameEdited");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "thumbnailUri");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "phoneNumber");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new Member(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5) != 0, MemberDao_Impl.this.__uriConverter.convert(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6)), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7)));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override // com.samsung.android.privacy.data.MemberDao
    public void updateName(String hashedPhoneNumber, String name) {
        this.__db.assertNotSuspendingTransaction();
        // Bind order follows the SQL, not the parameters: the name goes to slot 1 and the hashed
        // phone number to slot 2.
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateName.acquire();
        if (name == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, name);
        }
        if (hashedPhoneNumber == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, hashedPhoneNumber);
        }
        // The update runs in its own transaction. The affected-row count from executeUpdateDelete
        // is not returned, so a hash with no rows causes no error.
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after the transaction ends, whether or not the update succeeded, so the
            // shared statement is available to the next caller.
            this.__preparedStmtOfUpdateName.release(acquire);
        }
    }

    @Override // com.samsung.android.privacy.data.MemberDao
    public void updateNameWithThumbnail(String hashedPhoneNumber, String name, Uri uri) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateNameWithThumbnail.acquire();
        if (name == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, name);
        }
        // A null uri, or one the converter turns into null, clears the stored thumbnail to NULL.
        String convert = this.__uriConverter.convert(uri);
        if (convert == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, convert);
        }
        // Slots follow the SQL: name in 1, thumbnail in 2, hashed phone number in 3.
        if (hashedPhoneNumber == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, hashedPhoneNumber);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateNameWithThumbnail.release(acquire);
        }
    }

    @Override // com.samsung.android.privacy.data.MemberDao
    public void updateThumbnail(String hashedPhoneNumber, Uri uri) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateThumbnail.acquire();
        // The thumbnail text binds to slot 1 and the hash to slot 2. A null conversion result
        // stores NULL and so clears the thumbnail.
        String convert = this.__uriConverter.convert(uri);
        if (convert == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, convert);
        }
        if (hashedPhoneNumber == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, hashedPhoneNumber);
        }
        this.__db.beginTransaction();
        try {
            // Every row with this hashed phone number gets the same thumbnail; no rows changed is
            // not reported.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateThumbnail.release(acquire);
        }
    }
}
