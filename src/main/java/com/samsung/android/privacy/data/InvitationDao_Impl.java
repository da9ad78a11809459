/*
 * Stores and reads Invitation rows in one SQLite table through a RoomDatabase, turning each
 * Invitation into fifteen bound columns and each result row back into an Invitation. Writes go
 * through reusable compiled statements or entity adapters. Each write runs in its own transaction,
 * which commits only if the statement finishes without throwing. Reads take a pooled query, bind
 * its arguments, walk a cursor and close or release both in finally. Two converter fields, shared
 * by all methods, turn the thumbnail Uri and the InvitationStatus into text and back. Two lookups
 * return LiveData whose bound query runs again whenever the Invitation table changes.
 */
package com.samsung.android.privacy.data;

import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InvitationDao_Impl implements InvitationDao {
  // Database that every statement and cursor here runs against. It also supplies the begin, mark
  // and end transaction calls and the invalidation tracker that drives both LiveData queries.
  private final RoomDatabase __db;

  // Writes a whole Invitation with INSERT OR REPLACE. Both insert overloads share this one
  // adapter, so its binding order is the single place that maps fields to columns on write.
  private final EntityInsertionAdapter<Invitation> __insertionAdapterOfInvitation;

  // Deletes by the three-column key id, hashedPhoneNumber and ownerNumber, read from each entity
  // passed in. Only delete(List) uses it.
  private final EntityDeletionOrUpdateAdapter<Invitation> __deletionAdapterOfInvitation;

  // Backs delete(id, hashedPhoneNumber, ownerNumber). It uses the same three-column match as the
  // deletion adapter, but takes plain arguments instead of an Invitation.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Backs deleteByOwnerNumber, which removes every row whose ownerNumber equals the argument.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByOwnerNumber;

  // Backs updateHostInformation. That method matches on hashedPhoneNumber alone.
  private final SharedSQLiteStatement __preparedStmtOfUpdateHostInformation;

  // Backs updateAttenderInformation, which has the same shape as the host update but writes
  // attenderName instead.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAttenderInformation;

  // Backs the four-argument updateStatus, which changes only the status column.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  // Backs the five-argument updateStatus, which also writes acceptingTime. The _1 suffix only
  // keeps the two field names apart.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus_1;

  // Turns a Uri into its stored text form and back. This single instance is reused by every bind
  // and every read in the class, so writing and reading always use the same mapping.
  private final UriConverter __uriConverter = new UriConverter();

  // Turns an InvitationStatus into its stored text form and back. It is used for the status column
  // on insert and update, for the status filter of load, and for decoding every row read.
  private final InvitationStatusConverter __invitationStatusConverter = new InvitationStatusConverter();

  // Builds every adapter and shared statement up front from the given database. Their SQL strings
  // are only compiled when a statement is first acquired, not here.
  public InvitationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInvitation = new EntityInsertionAdapter<Invitation>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Invitation entity) {
        // Placeholders count from 1 in the column order listed in createQuery. Each index here
        // must stay in step with that list, so adding or moving a column means changing both
        // places.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getHostName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getHostName());
        }
        if (entity.getAttenderName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAttenderName());
        }
        if (entity.getHashedPhoneNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHashedPhoneNumber());
        }
        // requestTime is a primitive long, so it is bound directly with no null branch. The column
        // therefore always receives a number on insert.
        statement.bindLong(5, entity.getRequestTime());
        if (entity.getMasterPublicKey() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMasterPublicKey());
        }
        if (entity.getPublicKeySignature() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPublicKeySignature());
        }
        if (entity.getShareId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getShareId());
        }
        if (entity.getEncryptedKey() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEncryptedKey());
        }
        // The thumbnail is converted to text first, and the null check tests the converted value.
        // Whatever the converter returns for a given Uri therefore decides whether the column gets
        // NULL or a string.
        final String _tmp = __uriConverter.convert(entity.getThumbnailUri());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
        // Status is stored as the converter's text form. The same converter reverses it on every
        // read, so changing the converter's mapping changes how existing rows decode.
        final String _tmp_1 = __invitationStatusConverter.convert(entity.getStatus());
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_1);
        }
        // acceptingTime is a nullable Long, so a missing value is stored as NULL and stays
        // distinct from a stored 0.
        if (entity.getAcceptingTime() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getAcceptingTime());
        }
        if (entity.getSharedFileUris() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getSharedFileUris());
        }
        // sharedFileExpirationDate follows the same nullable Long rule as acceptingTime: NULL for
        // null, otherwise the exact long value.
        if (entity.getSharedFileExpirationDate() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getSharedFileExpirationDate());
        }
        if (entity.getOwnerNumber() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getOwnerNumber());
        }
      }

      @NonNull
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that clashes with an existing one on a uniqueness constraint
        // deletes that row and takes its place instead of failing. As a result, insert also works
        // as a full overwrite of all fifteen columns.
        return "INSERT OR REPLACE INTO `Invitation` (`id`,`hostName`,`attenderName`,`hashedPhoneNumber`,`requestTime`,`masterPublicKey`,`publicKeySignature`,`shareId`,`encryptedKey`,`thumbnailUri`,`status`,`acceptingTime`,`sharedFileUris`,`sharedFileExpirationDate`,`ownerNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfInvitation = new EntityDeletionOrUpdateAdapter<Invitation>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Invitation entity) {
        // Only the three key values are bound. The other twelve fields of the entity play no part
        // in choosing which row is deleted.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getHashedPhoneNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getHashedPhoneNumber());
        }
        if (entity.getOwnerNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getOwnerNumber());
        }
      }

      @NonNull
      @Override
      public String createQuery() {
        // If any of the three values is NULL, that comparison is never true in SQL. An entity with
        // a null key part therefore deletes nothing and adds 0 to the count.
        return "DELETE FROM `Invitation` WHERE `id` = ? AND `hashedPhoneNumber` = ? AND `ownerNumber` = ?";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Uses the same condition as the deletion adapter, so deleting by arguments and deleting
        // by entity remove the same row for the same three values.
        return "DELETE FROM Invitation \n"
                        + "            WHERE id = ?\n"
                        + "            AND hashedPhoneNumber = ?\n"
                        + "            AND ownerNumber = ?";
      }

    };
    this.__preparedStmtOfDeleteByOwnerNumber = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Matches on one column only. Every invitation stored under that owner goes, whatever its
        // id or hash.
        return "DELETE FROM Invitation WHERE ownerNumber = ?";
      }

    };
    this.__preparedStmtOfUpdateHostInformation = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Matches on hashedPhoneNumber alone, so every invitation sharing that hash is changed,
        // whatever its id or ownerNumber. SQLite table names are not case sensitive, so INVITATION
        // reaches the Invitation table.
        return "\n"
                        + "        UPDATE INVITATION SET hostName = ?, thumbnailUri = ? \n"
                        + "        WHERE hashedPhoneNumber = ?\n"
                        + "        ";
      }

    };
    this.__preparedStmtOfUpdateAttenderInformation = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Like the host update, this overwrites thumbnailUri as well as the name, including with
        // NULL when the converted thumbnail is null.
        return "\n"
                        + "        UPDATE INVITATION SET attenderName = ?, thumbnailUri = ? \n"
                        + "        WHERE hashedPhoneNumber = ?\n"
                        + "        ";
      }

    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Placeholder order is status, then the three key values, because SET comes before WHERE.
        return "\n"
                        + "        UPDATE INVITATION SET status = ? \n"
                        + "        WHERE id = ?\n"
                        + "        AND hashedPhoneNumber = ?\n"
                        + "        AND ownerNumber = ?\n"
                        + "        ";
      }

    };
    this.__preparedStmtOfUpdateStatus_1 = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Writes status and acceptingTime in one statement, so no reader sees one changed without
        // the other.
        return "\n"
                        + "        UPDATE INVITATION SET status = ?, acceptingTime = ?\n"
                        + "        WHERE id = ?\n"
                        + "        AND hashedPhoneNumber = ?\n"
                        + "        AND ownerNumber = ?\n"
                        + "        ";
      }

    };
  }

  // Returns the SQLite rowid of the row written. The commit only happens if
  // setTransactionSuccessful is reached, so an exception from the adapter skips it and
  // endTransaction rolls the write back.
  @Override
  public long insert(final Invitation invitation) {
    // Throws if this blocking call is made while a suspending transaction is in progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity through the adapter above and runs its INSERT OR
      // REPLACE.
      long _result = __insertionAdapterOfInvitation.insertAndReturnId(invitation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes every invitation in one transaction, so either all rows land or, if any write throws,
  // none do. The returned rowids follow the order of the input list, and an empty list gives an
  // empty result.
  @Override
  public List<Long> insert(final List<Invitation> invitations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is bound and executed in turn on the adapter's shared statement. Later
      // entities in the same list can replace rows written by earlier ones.
      List<Long> _result = __insertionAdapterOfInvitation.insertAndReturnIdsList(invitations);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows removed, which is 0 when no row matches all three values or when
  // any argument is null.
  @Override
  public int delete(final String id, final String hashedPhoneNumber, final String ownerNumber) {
    final int _result;
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared compiled statement when it is free and a fresh one when it is
    // busy. The release in finally marks it free again, so skipping it would force a new compile
    // on every later call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // Arguments are bound before the transaction opens. Binding only sets values on the statement
    // and does not touch the table.
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (hashedPhoneNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hashedPhoneNumber);
    }
    _argIndex = 3;
    if (ownerNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerNumber);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows the DELETE removed. That count becomes the
      // return value once the commit is marked.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and runs on both the success and the failure path.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Deletes each listed invitation by its id, hashedPhoneNumber and ownerNumber inside one
  // transaction and returns the total rows removed. For example, three entities of which only two
  // still exist give 2. An empty list gives 0.
  @Override
  public int delete(final List<Invitation> invitation) {
    final int _result;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once per entity and adds up the per-row counts.
      _result = __deletionAdapterOfInvitation.handleMultiple(invitation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every invitation stored under the given ownerNumber and returns how many went. A null
  // argument binds NULL, which matches no row, so the result is 0.
  @Override
  public int deleteByOwnerNumber(final String ownerNumber) {
    final int _result;
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOwnerNumber.acquire();
    int _argIndex = 1;
    if (ownerNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerNumber);
    }
    __db.beginTransaction();
    try {
      // This one statement may remove many rows; all of them commit or roll back together.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByOwnerNumber.release(_stmt);
    }
  }

  // Parameter order differs from placeholder order. hashedPhoneNumber is first in the signature
  // but is bound last, at index 3, because it sits in the WHERE clause after the two SET values.
  @Override
  public int updateHostInformation(final String hashedPhoneNumber, final String hostName,
      final Uri thumbnailUri) {
    final int _result;
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHostInformation.acquire();
    int _argIndex = 1;
    if (hostName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hostName);
    }
    _argIndex = 2;
    // A null thumbnailUri goes to the converter as is. The text that comes back, or NULL, replaces
    // the stored thumbnail on every matched row.
    final String _tmp = __uriConverter.convert(thumbnailUri);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    if (hashedPhoneNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hashedPhoneNumber);
    }
    __db.beginTransaction();
    try {
      // The result is the number of rows sharing the hash. For example, two invitations with that
      // hash under different owners give 2, and both get the new host name and thumbnail.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHostInformation.release(_stmt);
    }
  }

  // Mirrors updateHostInformation for the attender side. It changes attenderName and thumbnailUri
  // on every row with this hash and leaves hostName untouched.
  @Override
  public int updateAttenderInformation(final String hashedPhoneNumber, final String attenderName,
      final Uri thumbnailUri) {
    final int _result;
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAttenderInformation.acquire();
    int _argIndex = 1;
    if (attenderName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Index 1 is the attender name and index 2 is the thumbnail, matching the SET list; the hash
      // goes last into the WHERE placeholder.
      _stmt.bindString(_argIndex, attenderName);
    }
    _argIndex = 2;
    final String _tmp = __uriConverter.convert(thumbnailUri);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    if (hashedPhoneNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hashedPhoneNumber);
    }
    __db.beginTransaction();
    try {
      // The result counts every row sharing the hash, and is 0 when the hash is unknown or null.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAttenderInformation.release(_stmt);
    }
  }

  // Changes only status for rows keyed by id, hashedPhoneNumber and ownerNumber; acceptingTime and
  // all other columns keep their values. Returns the number of rows matched, which is 0 when none
  // matches or any key is null.
  @Override
  public int updateStatus(final String id, final String hashedPhoneNumber,
      final String ownerNumber, final InvitationStatus status) {
    final int _result;
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    // The status is converted to text before binding, since the column holds the converter's
    // string form. It takes the first placeholder because SET comes before WHERE.
    final String _tmp = __invitationStatusConverter.convert(status);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 3;
    if (hashedPhoneNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hashedPhoneNumber);
    }
    _argIndex = 4;
    if (ownerNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerNumber);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows whose status was set, which is 0 when no row has all three key
      // values.
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  // Sets status and acceptingTime together for rows keyed by id, hashedPhoneNumber and
  // ownerNumber, and returns how many rows matched.
  @Override
  public int updateStatus(final String id, final String hashedPhoneNumber,
      final String ownerNumber, final InvitationStatus status, final long acceptingTime) {
    final int _result;
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus_1.acquire();
    int _argIndex = 1;
    final String _tmp = __invitationStatusConverter.convert(status);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // acceptingTime is a primitive, so this overload always writes a number and cannot set the
    // column back to NULL.
    _stmt.bindLong(_argIndex, acceptingTime);
    _argIndex = 3;
    // The keys move to indexes 3 to 5 here because the extra SET value takes index 2.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 4;
    if (hashedPhoneNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hashedPhoneNumber);
    }
    _argIndex = 5;
    if (ownerNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerNumber);
    }
    __db.beginTransaction();
    try {
      _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus_1.release(_stmt);
    }
  }

  // Reads the whole table into a new list on the calling thread and returns an empty list when the
  // table is empty. There is no ORDER BY, so row order is whatever SQLite returns.
  @Override
  public List<Invitation> get() {
    final String _sql = "SELECT * FROM Invitation";
    // Takes a pooled query object sized for zero arguments. It must be released in finally so the
    // pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag asks for the live cursor rather than a fully read copy, and the null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, so the mapping does not
      // depend on the table's column order. A missing column makes the read throw instead of
      // filling the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostName");
      final int _cursorIndexOfAttenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "attenderName");
      final int _cursorIndexOfHashedPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedPhoneNumber");
      final int _cursorIndexOfRequestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestTime");
      final int _cursorIndexOfMasterPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "masterPublicKey");
      final int _cursorIndexOfPublicKeySignature = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKeySignature");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfEncryptedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedKey");
      final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUri");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAcceptingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptingTime");
      final int _cursorIndexOfSharedFileUris = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFileUris");
      final int _cursorIndexOfSharedFileExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFileExpirationDate");
      final int _cursorIndexOfOwnerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerNumber");
      // getCount presizes the list. On an empty cursor moveToNext is false at once and the list
      // stays empty.
      final List<Invitation> _result = new ArrayList<Invitation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Invitation _item;
        final String _tmpId;
        // Every nullable text column is checked with isNull first, so a NULL column becomes a null
        // field.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpHostName;
        if (_cursor.isNull(_cursorIndexOfHostName)) {
          _tmpHostName = null;
        } else {
          _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
        }
        final String _tmpAttenderName;
        if (_cursor.isNull(_cursorIndexOfAttenderName)) {
          _tmpAttenderName = null;
        } else {
          _tmpAttenderName = _cursor.getString(_cursorIndexOfAttenderName);
        }
        final String _tmpHashedPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfHashedPhoneNumber)) {
          _tmpHashedPhoneNumber = null;
        } else {
          _tmpHashedPhoneNumber = _cursor.getString(_cursorIndexOfHashedPhoneNumber);
        }
        final long _tmpRequestTime;
        // requestTime is read straight into a primitive long with no isNull check, matching its
        // non-null binding on insert.
        _tmpRequestTime = _cursor.getLong(_cursorIndexOfRequestTime);
        final String _tmpMasterPublicKey;
        if (_cursor.isNull(_cursorIndexOfMasterPublicKey)) {
          _tmpMasterPublicKey = null;
        } else {
          _tmpMasterPublicKey = _cursor.getString(_cursorIndexOfMasterPublicKey);
        }
        final String _tmpPublicKeySignature;
        if (_cursor.isNull(_cursorIndexOfPublicKeySignature)) {
          _tmpPublicKeySignature = null;
        } else {
          _tmpPublicKeySignature = _cursor.getString(_cursorIndexOfPublicKeySignature);
        }
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        final String _tmpEncryptedKey;
        if (_cursor.isNull(_cursorIndexOfEncryptedKey)) {
          _tmpEncryptedKey = null;
        } else {
          _tmpEncryptedKey = _cursor.getString(_cursorIndexOfEncryptedKey);
        }
        final Uri _tmpThumbnailUri;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfThumbnailUri)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfThumbnailUri);
        }
        // The stored text, possibly null, goes through the same converter used on write, so a
        // thumbnail written by insert reads back as a Uri.
        _tmpThumbnailUri = __uriConverter.convert(_tmp);
        final InvitationStatus _tmpStatus;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        // Status text is turned back into an InvitationStatus by the converter that produced it.
        _tmpStatus = __invitationStatusConverter.convert(_tmp_1);
        final Long _tmpAcceptingTime;
        // acceptingTime keeps NULL as a null Long rather than reading it as 0, so "not yet set"
        // stays visible to callers.
        if (_cursor.isNull(_cursorIndexOfAcceptingTime)) {
          _tmpAcceptingTime = null;
        } else {
          _tmpAcceptingTime = _cursor.getLong(_cursorIndexOfAcceptingTime);
        }
        final String _tmpSharedFileUris;
        if (_cursor.isNull(_cursorIndexOfSharedFileUris)) {
          _tmpSharedFileUris = null;
        } else {
          _tmpSharedFileUris = _cursor.getString(_cursorIndexOfSharedFileUris);
        }
        final Long _tmpSharedFileExpirationDate;
        if (_cursor.isNull(_cursorIndexOfSharedFileExpirationDate)) {
          _tmpSharedFileExpirationDate = null;
        } else {
          _tmpSharedFileExpirationDate = _cursor.getLong(_cursorIndexOfSharedFileExpirationDate);
        }
        final String _tmpOwnerNumber;
        if (_cursor.isNull(_cursorIndexOfOwnerNumber)) {
          _tmpOwnerNumber = null;
        } else {
          _tmpOwnerNumber = _cursor.getString(_cursorIndexOfOwnerNumber);
        }
        // The fifteen values are passed by position in column order, so the Invitation constructor
        // must keep exactly this order.
        _item = new Invitation(_tmpId,_tmpHostName,_tmpAttenderName,_tmpHashedPhoneNumber,_tmpRequestTime,_tmpMasterPublicKey,_tmpPublicKeySignature,_tmpShareId,_tmpEncryptedKey,_tmpThumbnailUri,_tmpStatus,_tmpAcceptingTime,_tmpSharedFileUris,_tmpSharedFileExpirationDate,_tmpOwnerNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, on both normal and
      // exceptional exits.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row with the given id as a list, because the WHERE clause alone does not limit
  // the result to one row. A null id binds NULL and gives an empty list.
  @Override
  public List<Invitation> get(final String id) {
    final String _sql = "SELECT * FROM Invitation WHERE id = ?";
    // The 1 sizes the pooled query for exactly one placeholder. Binding index 1 below fills it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread and blocks until the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostName");
      final int _cursorIndexOfAttenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "attenderName");
      final int _cursorIndexOfHashedPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedPhoneNumber");
      final int _cursorIndexOfRequestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestTime");
      final int _cursorIndexOfMasterPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "masterPublicKey");
      final int _cursorIndexOfPublicKeySignature = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKeySignature");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfEncryptedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedKey");
      final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUri");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAcceptingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptingTime");
      final int _cursorIndexOfSharedFileUris = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFileUris");
      final int _cursorIndexOfSharedFileExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFileExpirationDate");
      final int _cursorIndexOfOwnerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerNumber");
      // An unknown id leaves the cursor empty and returns an empty, non-null list.
      final List<Invitation> _result = new ArrayList<Invitation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Invitation _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpHostName;
        if (_cursor.isNull(_cursorIndexOfHostName)) {
          _tmpHostName = null;
        } else {
          _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
        }
        final String _tmpAttenderName;
        if (_cursor.isNull(_cursorIndexOfAttenderName)) {
          _tmpAttenderName = null;
        } else {
          _tmpAttenderName = _cursor.getString(_cursorIndexOfAttenderName);
        }
        final String _tmpHashedPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfHashedPhoneNumber)) {
          _tmpHashedPhoneNumber = null;
        } else {
          _tmpHashedPhoneNumber = _cursor.getString(_cursorIndexOfHashedPhoneNumber);
        }
        final long _tmpRequestTime;
        _tmpRequestTime = _cursor.getLong(_cursorIndexOfRequestTime);
        final String _tmpMasterPublicKey;
        if (_cursor.isNull(_cursorIndexOfMasterPublicKey)) {
          _tmpMasterPublicKey = null;
        } else {
          _tmpMasterPublicKey = _cursor.getString(_cursorIndexOfMasterPublicKey);
        }
        final String _tmpPublicKeySignature;
        if (_cursor.isNull(_cursorIndexOfPublicKeySignature)) {
          _tmpPublicKeySignature = null;
        } else {
          _tmpPublicKeySignature = _cursor.getString(_cursorIndexOfPublicKeySignature);
        }
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        final String _tmpEncryptedKey;
        if (_cursor.isNull(_cursorIndexOfEncryptedKey)) {
          _tmpEncryptedKey = null;
        } else {
          _tmpEncryptedKey = _cursor.getString(_cursorIndexOfEncryptedKey);
        }
        final Uri _tmpThumbnailUri;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfThumbnailUri)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfThumbnailUri);
        }
        // Same decoding of the stored thumbnail as in get(), so both lookups return equal Uri
        // values for the same row.
        _tmpThumbnailUri = __uriConverter.convert(_tmp);
        final InvitationStatus _tmpStatus;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        _tmpStatus = __invitationStatusConverter.convert(_tmp_1);
        final Long _tmpAcceptingTime;
        if (_cursor.isNull(_cursorIndexOfAcceptingTime)) {
          _tmpAcceptingTime = null;
        } else {
          _tmpAcceptingTime = _cursor.getLong(_cursorIndexOfAcceptingTime);
        }
        final String _tmpSharedFileUris;
        if (_cursor.isNull(_cursorIndexOfSharedFileUris)) {
          _tmpSharedFileUris = null;
        } else {
          _tmpSharedFileUris = _cursor.getString(_cursorIndexOfSharedFileUris);
        }
        final Long _tmpSharedFileExpirationDate;
        if (_cursor.isNull(_cursorIndexOfSharedFileExpirationDate)) {
          _tmpSharedFileExpirationDate = null;
        } else {
          _tmpSharedFileExpirationDate = _cursor.getLong(_cursorIndexOfSharedFileExpirationDate);
        }
        final String _tmpOwnerNumber;
        if (_cursor.isNull(_cursorIndexOfOwnerNumber)) {
          _tmpOwnerNumber = null;
        } else {
          _tmpOwnerNumber = _cursor.getString(_cursorIndexOfOwnerNumber);
        }
        // Each row becomes a new Invitation; no object is shared between list entries.
        _item = new Invitation(_tmpId,_tmpHostName,_tmpAttenderName,_tmpHashedPhoneNumber,_tmpRequestTime,_tmpMasterPublicKey,_tmpPublicKeySignature,_tmpShareId,_tmpEncryptedKey,_tmpThumbnailUri,_tmpStatus,_tmpAcceptingTime,_tmpSharedFileUris,_tmpSharedFileExpirationDate,_tmpOwnerNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The query object is released only after the cursor is closed.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData of all invitations in the given status. The status is bound once here, so the
  // filter stays fixed for the life of this LiveData, and another status needs another call.
  @Override
  public LiveData<List<Invitation>> load(final InvitationStatus status) {
    final String _sql = "SELECT * FROM Invitation WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The status filter is converted with the same converter used for writing, so it matches rows
    // stored by insert and updateStatus.
    final String _tmp = __invitationStatusConverter.convert(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Any commit that touches Invitation marks the data stale, and the callable runs again while
    // the LiveData has observers. The false flag means a run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Invitation"}, false, new Callable<List<Invitation>>() {
      @Override
      @NonNull
      public List<Invitation> call() {
        // Runs each time the LiveData refreshes, reusing the statement bound above rather than
        // acquiring a new one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostName");
          final int _cursorIndexOfAttenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "attenderName");
          final int _cursorIndexOfHashedPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedPhoneNumber");
          final int _cursorIndexOfRequestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestTime");
          final int _cursorIndexOfMasterPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "masterPublicKey");
          final int _cursorIndexOfPublicKeySignature = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKeySignature");
          final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
          final int _cursorIndexOfEncryptedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedKey");
          final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUri");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAcceptingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptingTime");
          final int _cursorIndexOfSharedFileUris = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFileUris");
          final int _cursorIndexOfSharedFileExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFileExpirationDate");
          final int _cursorIndexOfOwnerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerNumber");
          // Each run builds a fresh list, so observers get a new list object on every refresh.
          final List<Invitation> _result = new ArrayList<Invitation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Invitation _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpHostName;
            if (_cursor.isNull(_cursorIndexOfHostName)) {
              _tmpHostName = null;
            } else {
              _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
            }
            final String _tmpAttenderName;
            if (_cursor.isNull(_cursorIndexOfAttenderName)) {
              _tmpAttenderName = null;
            } else {
              _tmpAttenderName = _cursor.getString(_cursorIndexOfAttenderName);
            }
            final String _tmpHashedPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfHashedPhoneNumber)) {
              _tmpHashedPhoneNumber = null;
            } else {
              _tmpHashedPhoneNumber = _cursor.getString(_cursorIndexOfHashedPhoneNumber);
            }
            final long _tmpRequestTime;
            // requestTime is read without a null check, as in every other query here.
            _tmpRequestTime = _cursor.getLong(_cursorIndexOfRequestTime);
            final String _tmpMasterPublicKey;
            if (_cursor.isNull(_cursorIndexOfMasterPublicKey)) {
              _tmpMasterPublicKey = null;
            } else {
              _tmpMasterPublicKey = _cursor.getString(_cursorIndexOfMasterPublicKey);
            }
            final String _tmpPublicKeySignature;
            if (_cursor.isNull(_cursorIndexOfPublicKeySignature)) {
              _tmpPublicKeySignature = null;
            } else {
              _tmpPublicKeySignature = _cursor.getString(_cursorIndexOfPublicKeySignature);
            }
            final String _tmpShareId;
            if (_cursor.isNull(_cursorIndexOfShareId)) {
              _tmpShareId = null;
            } else {
              _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
            }
            final String _tmpEncryptedKey;
            if (_cursor.isNull(_cursorIndexOfEncryptedKey)) {
              _tmpEncryptedKey = null;
            } else {
              _tmpEncryptedKey = _cursor.getString(_cursorIndexOfEncryptedKey);
            }
            final Uri _tmpThumbnailUri;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfThumbnailUri)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfThumbnailUri);
            }
            // The thumbnail text is decoded through the shared converter on every refresh.
            _tmpThumbnailUri = __uriConverter.convert(_tmp);
            final InvitationStatus _tmpStatus;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
            }
            _tmpStatus = __invitationStatusConverter.convert(_tmp_1);
            final Long _tmpAcceptingTime;
            if (_cursor.isNull(_cursorIndexOfAcceptingTime)) {
              _tmpAcceptingTime = null;
            } else {
              _tmpAcceptingTime = _cursor.getLong(_cursorIndexOfAcceptingTime);
            }
            final String _tmpSharedFileUris;
            if (_cursor.isNull(_cursorIndexOfSharedFileUris)) {
              _tmpSharedFileUris = null;
            } else {
              _tmpSharedFileUris = _cursor.getString(_cursorIndexOfSharedFileUris);
            }
            final Long _tmpSharedFileExpirationDate;
            if (_cursor.isNull(_cursorIndexOfSharedFileExpirationDate)) {
              _tmpSharedFileExpirationDate = null;
            } else {
              _tmpSharedFileExpirationDate = _cursor.getLong(_cursorIndexOfSharedFileExpirationDate);
            }
            final String _tmpOwnerNumber;
            if (_cursor.isNull(_cursorIndexOfOwnerNumber)) {
              _tmpOwnerNumber = null;
            } else {
              _tmpOwnerNumber = _cursor.getString(_cursorIndexOfOwnerNumber);
            }
            // The rows passed to observers already match the bound status, because the SQL filters
            // them before decoding.
            _item = new Invitation(_tmpId,_tmpHostName,_tmpAttenderName,_tmpHashedPhoneNumber,_tmpRequestTime,_tmpMasterPublicKey,_tmpPublicKeySignature,_tmpShareId,_tmpEncryptedKey,_tmpThumbnailUri,_tmpStatus,_tmpAcceptingTime,_tmpSharedFileUris,_tmpSharedFileExpirationDate,_tmpOwnerNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query object stays bound for the next refresh.
          _cursor.close();
        }
      }

      // The bound query is shared by every run of the LiveData, so it is released only when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Lists invitations sharing one hashed number across all owners. These are the same rows that
  // updateHostInformation and updateAttenderInformation change.
  @Override
  public List<Invitation> getByHashedPhoneNumber(final String hashedPhoneNumber) {
    final String _sql = "SELECT * FROM Invitation WHERE hashedPhoneNumber = ?";
    // One placeholder, filled with the hash or with NULL. NULL matches no row, so the result is an
    // empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hashedPhoneNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hashedPhoneNumber);
    }
    __db.assertNotSuspendingTransaction();
    // A plain blocking query with no transaction, so a write committed in between two calls can
    // give different results.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostName");
      final int _cursorIndexOfAttenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "attenderName");
      final int _cursorIndexOfHashedPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedPhoneNumber");
      final int _cursorIndexOfRequestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestTime");
      final int _cursorIndexOfMasterPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "masterPublicKey");
      final int _cursorIndexOfPublicKeySignature = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKeySignature");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfEncryptedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedKey");
      final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUri");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAcceptingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptingTime");
      final int _cursorIndexOfSharedFileUris = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFileUris");
      final int _cursorIndexOfSharedFileExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFileExpirationDate");
      final int _cursorIndexOfOwnerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerNumber");
      // An unknown hash gives an empty, non-null list.
      final List<Invitation> _result = new ArrayList<Invitation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Invitation _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpHostName;
        if (_cursor.isNull(_cursorIndexOfHostName)) {
          _tmpHostName = null;
        } else {
          _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
        }
        final String _tmpAttenderName;
        if (_cursor.isNull(_cursorIndexOfAttenderName)) {
          _tmpAttenderName = null;
        } else {
          _tmpAttenderName = _cursor.getString(_cursorIndexOfAttenderName);
        }
        final String _tmpHashedPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfHashedPhoneNumber)) {
          _tmpHashedPhoneNumber = null;
        } else {
          _tmpHashedPhoneNumber = _cursor.getString(_cursorIndexOfHashedPhoneNumber);
        }
        final long _tmpRequestTime;
        // A NULL requestTime column has no separate null state in the returned Invitation, because
        // the field is a primitive long.
        _tmpRequestTime = _cursor.getLong(_cursorIndexOfRequestTime);
        final String _tmpMasterPublicKey;
        if (_cursor.isNull(_cursorIndexOfMasterPublicKey)) {
          _tmpMasterPublicKey = null;
        } else {
          _tmpMasterPublicKey = _cursor.getString(_cursorIndexOfMasterPublicKey);
        }
        final String _tmpPublicKeySignature;
        if (_cursor.isNull(_cursorIndexOfPublicKeySignature)) {
          _tmpPublicKeySignature = null;
        } else {
          _tmpPublicKeySignature = _cursor.getString(_cursorIndexOfPublicKeySignature);
        }
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        final String _tmpEncryptedKey;
        if (_cursor.isNull(_cursorIndexOfEncryptedKey)) {
          _tmpEncryptedKey = null;
        } else {
          _tmpEncryptedKey = _cursor.getString(_cursorIndexOfEncryptedKey);
        }
        final Uri _tmpThumbnailUri;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfThumbnailUri)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfThumbnailUri);
        }
        // The thumbnail is decoded with the converter that wrote it.
        _tmpThumbnailUri = __uriConverter.convert(_tmp);
        final InvitationStatus _tmpStatus;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        // The status is decoded with the shared status converter.
        _tmpStatus = __invitationStatusConverter.convert(_tmp_1);
        final Long _tmpAcceptingTime;
        if (_cursor.isNull(_cursorIndexOfAcceptingTime)) {
          _tmpAcceptingTime = null;
        } else {
          _tmpAcceptingTime = _cursor.getLong(_cursorIndexOfAcceptingTime);
        }
        final String _tmpSharedFileUris;
        if (_cursor.isNull(_cursorIndexOfSharedFileUris)) {
          _tmpSharedFileUris = null;
        } else {
          _tmpSharedFileUris = _cursor.getString(_cursorIndexOfSharedFileUris);
        }
        final Long _tmpSharedFileExpirationDate;
        if (_cursor.isNull(_cursorIndexOfSharedFileExpirationDate)) {
          _tmpSharedFileExpirationDate = null;
        } else {
          _tmpSharedFileExpirationDate = _cursor.getLong(_cursorIndexOfSharedFileExpirationDate);
        }
        final String _tmpOwnerNumber;
        if (_cursor.isNull(_cursorIndexOfOwnerNumber)) {
          _tmpOwnerNumber = null;
        } else {
          _tmpOwnerNumber = _cursor.getString(_cursorIndexOfOwnerNumber);
        }
        // Each matched row becomes its own Invitation in cursor order.
        _item = new Invitation(_tmpId,_tmpHostName,_tmpAttenderName,_tmpHashedPhoneNumber,_tmpRequestTime,_tmpMasterPublicKey,_tmpPublicKeySignature,_tmpShareId,_tmpEncryptedKey,_tmpThumbnailUri,_tmpStatus,_tmpAcceptingTime,_tmpSharedFileUris,_tmpSharedFileExpirationDate,_tmpOwnerNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even when a column lookup throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  // A one-time version of loadByOwnerNumber with the same query. It returns the same rows that
  // deleteByOwnerNumber would remove.
  @Override
  public List<Invitation> getByOwnerNumber(final String ownerNumber) {
    final String _sql = "SELECT * FROM Invitation WHERE ownerNumber = ?";
    // Sized for one placeholder. A null owner binds NULL and yields an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostName");
      final int _cursorIndexOfAttenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "attenderName");
      final int _cursorIndexOfHashedPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedPhoneNumber");
      final int _cursorIndexOfRequestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestTime");
      final int _cursorIndexOfMasterPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "masterPublicKey");
      final int _cursorIndexOfPublicKeySignature = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKeySignature");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfEncryptedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedKey");
      final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUri");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAcceptingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptingTime");
      final int _cursorIndexOfSharedFileUris = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFileUris");
      final int _cursorIndexOfSharedFileExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFileExpirationDate");
      final int _cursorIndexOfOwnerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerNumber");
      // The list is presized from the cursor count and filled in cursor order.
      final List<Invitation> _result = new ArrayList<Invitation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Invitation _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpHostName;
        if (_cursor.isNull(_cursorIndexOfHostName)) {
          _tmpHostName = null;
        } else {
          _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
        }
        final String _tmpAttenderName;
        if (_cursor.isNull(_cursorIndexOfAttenderName)) {
          _tmpAttenderName = null;
        } else {
          _tmpAttenderName = _cursor.getString(_cursorIndexOfAttenderName);
        }
        final String _tmpHashedPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfHashedPhoneNumber)) {
          _tmpHashedPhoneNumber = null;
        } else {
          _tmpHashedPhoneNumber = _cursor.getString(_cursorIndexOfHashedPhoneNumber);
        }
        final long _tmpRequestTime;
        // requestTime is read as a primitive long, as in the other queries.
        _tmpRequestTime = _cursor.getLong(_cursorIndexOfRequestTime);
        final String _tmpMasterPublicKey;
        if (_cursor.isNull(_cursorIndexOfMasterPublicKey)) {
          _tmpMasterPublicKey = null;
        } else {
          _tmpMasterPublicKey = _cursor.getString(_cursorIndexOfMasterPublicKey);
        }
        final String _tmpPublicKeySignature;
        if (_cursor.isNull(_cursorIndexOfPublicKeySignature)) {
          _tmpPublicKeySignature = null;
        } else {
          _tmpPublicKeySignature = _cursor.getString(_cursorIndexOfPublicKeySignature);
        }
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        final String _tmpEncryptedKey;
        if (_cursor.isNull(_cursorIndexOfEncryptedKey)) {
          _tmpEncryptedKey = null;
        } else {
          _tmpEncryptedKey = _cursor.getString(_cursorIndexOfEncryptedKey);
        }
        final Uri _tmpThumbnailUri;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfThumbnailUri)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfThumbnailUri);
        }
        // The stored thumbnail text goes back through the Uri converter.
        _tmpThumbnailUri = __uriConverter.convert(_tmp);
        final InvitationStatus _tmpStatus;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        // The stored status text goes back through the status converter.
        _tmpStatus = __invitationStatusConverter.convert(_tmp_1);
        final Long _tmpAcceptingTime;
        if (_cursor.isNull(_cursorIndexOfAcceptingTime)) {
          _tmpAcceptingTime = null;
        } else {
          _tmpAcceptingTime = _cursor.getLong(_cursorIndexOfAcceptingTime);
        }
        final String _tmpSharedFileUris;
        if (_cursor.isNull(_cursorIndexOfSharedFileUris)) {
          _tmpSharedFileUris = null;
        } else {
          _tmpSharedFileUris = _cursor.getString(_cursorIndexOfSharedFileUris);
        }
        final Long _tmpSharedFileExpirationDate;
        if (_cursor.isNull(_cursorIndexOfSharedFileExpirationDate)) {
          _tmpSharedFileExpirationDate = null;
        } else {
          _tmpSharedFileExpirationDate = _cursor.getLong(_cursorIndexOfSharedFileExpirationDate);
        }
        final String _tmpOwnerNumber;
        if (_cursor.isNull(_cursorIndexOfOwnerNumber)) {
          _tmpOwnerNumber = null;
        } else {
          _tmpOwnerNumber = _cursor.getString(_cursorIndexOfOwnerNumber);
        }
        // Constructor arguments follow the same fifteen-column order as the insert binding.
        _item = new Invitation(_tmpId,_tmpHostName,_tmpAttenderName,_tmpHashedPhoneNumber,_tmpRequestTime,_tmpMasterPublicKey,_tmpPublicKeySignature,_tmpShareId,_tmpEncryptedKey,_tmpThumbnailUri,_tmpStatus,_tmpAcceptingTime,_tmpSharedFileUris,_tmpSharedFileExpirationDate,_tmpOwnerNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether or not mapping succeeded.
      _cursor.close();
      _statement.release();
    }
  }

  // Narrows getByHashedPhoneNumber to one owner. Both arguments must be non-null to match
  // anything, since a comparison with NULL is never true.
  @Override
  public List<Invitation> get(final String hashedPhoneNumber, final String ownerNumber) {
    final String _sql = "SELECT * FROM Invitation WHERE hashedPhoneNumber = ? AND ownerNumber = ?";
    // Sized for two placeholders, bound as hashedPhoneNumber then ownerNumber to match the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (hashedPhoneNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hashedPhoneNumber);
    }
    _argIndex = 2;
    if (ownerNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostName");
      final int _cursorIndexOfAttenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "attenderName");
      final int _cursorIndexOfHashedPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedPhoneNumber");
      final int _cursorIndexOfRequestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestTime");
      final int _cursorIndexOfMasterPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "masterPublicKey");
      final int _cursorIndexOfPublicKeySignature = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKeySignature");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfEncryptedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedKey");
      final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUri");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAcceptingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptingTime");
      final int _cursorIndexOfSharedFileUris = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFileUris");
      final int _cursorIndexOfSharedFileExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFileExpirationDate");
      final int _cursorIndexOfOwnerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerNumber");
      // Still a list, because several ids can share the same hash and owner.
      final List<Invitation> _result = new ArrayList<Invitation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Invitation _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpHostName;
        if (_cursor.isNull(_cursorIndexOfHostName)) {
          _tmpHostName = null;
        } else {
          _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
        }
        final String _tmpAttenderName;
        if (_cursor.isNull(_cursorIndexOfAttenderName)) {
          _tmpAttenderName = null;
        } else {
          _tmpAttenderName = _cursor.getString(_cursorIndexOfAttenderName);
        }
        final String _tmpHashedPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfHashedPhoneNumber)) {
          _tmpHashedPhoneNumber = null;
        } else {
          _tmpHashedPhoneNumber = _cursor.getString(_cursorIndexOfHashedPhoneNumber);
        }
        final long _tmpRequestTime;
        // requestTime is read without a null check.
        _tmpRequestTime = _cursor.getLong(_cursorIndexOfRequestTime);
        final String _tmpMasterPublicKey;
        if (_cursor.isNull(_cursorIndexOfMasterPublicKey)) {
          _tmpMasterPublicKey = null;
        } else {
          _tmpMasterPublicKey = _cursor.getString(_cursorIndexOfMasterPublicKey);
        }
        final String _tmpPublicKeySignature;
        if (_cursor.isNull(_cursorIndexOfPublicKeySignature)) {
          _tmpPublicKeySignature = null;
        } else {
          _tmpPublicKeySignature = _cursor.getString(_cursorIndexOfPublicKeySignature);
        }
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        final String _tmpEncryptedKey;
        if (_cursor.isNull(_cursorIndexOfEncryptedKey)) {
          _tmpEncryptedKey = null;
        } else {
          _tmpEncryptedKey = _cursor.getString(_cursorIndexOfEncryptedKey);
        }
        final Uri _tmpThumbnailUri;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfThumbnailUri)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfThumbnailUri);
        }
        // The thumbnail is decoded through the shared converter.
        _tmpThumbnailUri = __uriConverter.convert(_tmp);
        final InvitationStatus _tmpStatus;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        // The status is decoded through the shared converter.
        _tmpStatus = __invitationStatusConverter.convert(_tmp_1);
        final Long _tmpAcceptingTime;
        if (_cursor.isNull(_cursorIndexOfAcceptingTime)) {
          _tmpAcceptingTime = null;
        } else {
          _tmpAcceptingTime = _cursor.getLong(_cursorIndexOfAcceptingTime);
        }
        final String _tmpSharedFileUris;
        if (_cursor.isNull(_cursorIndexOfSharedFileUris)) {
          _tmpSharedFileUris = null;
        } else {
          _tmpSharedFileUris = _cursor.getString(_cursorIndexOfSharedFileUris);
        }
        final Long _tmpSharedFileExpirationDate;
        if (_cursor.isNull(_cursorIndexOfSharedFileExpirationDate)) {
          _tmpSharedFileExpirationDate = null;
        } else {
          _tmpSharedFileExpirationDate = _cursor.getLong(_cursorIndexOfSharedFileExpirationDate);
        }
        final String _tmpOwnerNumber;
        if (_cursor.isNull(_cursorIndexOfOwnerNumber)) {
          _tmpOwnerNumber = null;
        } else {
          _tmpOwnerNumber = _cursor.getString(_cursorIndexOfOwnerNumber);
        }
        // Rows are added in cursor order; there is no sorting.
        _item = new Invitation(_tmpId,_tmpHostName,_tmpAttenderName,_tmpHashedPhoneNumber,_tmpRequestTime,_tmpMasterPublicKey,_tmpPublicKeySignature,_tmpShareId,_tmpEncryptedKey,_tmpThumbnailUri,_tmpStatus,_tmpAcceptingTime,_tmpSharedFileUris,_tmpSharedFileExpirationDate,_tmpOwnerNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both freed on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the single invitation matching all three key values, or null when none does.
  @Override
  public Invitation get(final String id, final String hashedPhoneNumber,
      final String ownerNumber) {
    final String _sql = "SELECT * FROM Invitation WHERE id = ? AND hashedPhoneNumber = ? AND ownerNumber = ?";
    // Sized for three placeholders: id, hashedPhoneNumber and ownerNumber, in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (hashedPhoneNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hashedPhoneNumber);
    }
    _argIndex = 3;
    if (ownerNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostName");
      final int _cursorIndexOfAttenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "attenderName");
      final int _cursorIndexOfHashedPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedPhoneNumber");
      final int _cursorIndexOfRequestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestTime");
      final int _cursorIndexOfMasterPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "masterPublicKey");
      final int _cursorIndexOfPublicKeySignature = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKeySignature");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfEncryptedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedKey");
      final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUri");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAcceptingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptingTime");
      final int _cursorIndexOfSharedFileUris = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFileUris");
      final int _cursorIndexOfSharedFileExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFileExpirationDate");
      final int _cursorIndexOfOwnerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerNumber");
      // Unlike the list queries, the result is one object, filled only from the first row.
      final Invitation _result;
      // moveToFirst is false on an empty cursor, which gives null. If several rows match, only the
      // first is read and the rest are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpHostName;
        if (_cursor.isNull(_cursorIndexOfHostName)) {
          _tmpHostName = null;
        } else {
          _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
        }
        final String _tmpAttenderName;
        if (_cursor.isNull(_cursorIndexOfAttenderName)) {
          _tmpAttenderName = null;
        } else {
          _tmpAttenderName = _cursor.getString(_cursorIndexOfAttenderName);
        }
        final String _tmpHashedPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfHashedPhoneNumber)) {
          _tmpHashedPhoneNumber = null;
        } else {
          _tmpHashedPhoneNumber = _cursor.getString(_cursorIndexOfHashedPhoneNumber);
        }
        final long _tmpRequestTime;
        // requestTime is read as a primitive long, as in the list queries.
        _tmpRequestTime = _cursor.getLong(_cursorIndexOfRequestTime);
        final String _tmpMasterPublicKey;
        if (_cursor.isNull(_cursorIndexOfMasterPublicKey)) {
          _tmpMasterPublicKey = null;
        } else {
          _tmpMasterPublicKey = _cursor.getString(_cursorIndexOfMasterPublicKey);
        }
        final String _tmpPublicKeySignature;
        if (_cursor.isNull(_cursorIndexOfPublicKeySignature)) {
          _tmpPublicKeySignature = null;
        } else {
          _tmpPublicKeySignature = _cursor.getString(_cursorIndexOfPublicKeySignature);
        }
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        final String _tmpEncryptedKey;
        if (_cursor.isNull(_cursorIndexOfEncryptedKey)) {
          _tmpEncryptedKey = null;
        } else {
          _tmpEncryptedKey = _cursor.getString(_cursorIndexOfEncryptedKey);
        }
        final Uri _tmpThumbnailUri;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfThumbnailUri)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfThumbnailUri);
        }
        // The thumbnail is decoded through the same converter as in the list queries.
        _tmpThumbnailUri = __uriConverter.convert(_tmp);
        final InvitationStatus _tmpStatus;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        // The status is decoded the same way as in the list queries.
        _tmpStatus = __invitationStatusConverter.convert(_tmp_1);
        final Long _tmpAcceptingTime;
        if (_cursor.isNull(_cursorIndexOfAcceptingTime)) {
          _tmpAcceptingTime = null;
        } else {
          _tmpAcceptingTime = _cursor.getLong(_cursorIndexOfAcceptingTime);
        }
        final String _tmpSharedFileUris;
        if (_cursor.isNull(_cursorIndexOfSharedFileUris)) {
          _tmpSharedFileUris = null;
        } else {
          _tmpSharedFileUris = _cursor.getString(_cursorIndexOfSharedFileUris);
        }
        final Long _tmpSharedFileExpirationDate;
        if (_cursor.isNull(_cursorIndexOfSharedFileExpirationDate)) {
          _tmpSharedFileExpirationDate = null;
        } else {
          _tmpSharedFileExpirationDate = _cursor.getLong(_cursorIndexOfSharedFileExpirationDate);
        }
        final String _tmpOwnerNumber;
        if (_cursor.isNull(_cursorIndexOfOwnerNumber)) {
          _tmpOwnerNumber = null;
        } else {
          _tmpOwnerNumber = _cursor.getString(_cursorIndexOfOwnerNumber);
        }
        // Built with the same fifteen-value order as the list queries, so the single and list
        // lookups return equal objects for one row.
        _result = new Invitation(_tmpId,_tmpHostName,_tmpAttenderName,_tmpHashedPhoneNumber,_tmpRequestTime,_tmpMasterPublicKey,_tmpPublicKeySignature,_tmpShareId,_tmpEncryptedKey,_tmpThumbnailUri,_tmpStatus,_tmpAcceptingTime,_tmpSharedFileUris,_tmpSharedFileExpirationDate,_tmpOwnerNumber);
      } else {
        // null is the not-found signal, so callers must check for it before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData version of getByOwnerNumber. The owner is bound once, and the list refreshes after
  // any commit that touches the Invitation table, including writes under other owners.
  @Override
  public LiveData<List<Invitation>> loadByOwnerNumber(final String ownerNumber) {
    final String _sql = "SELECT * FROM Invitation WHERE ownerNumber = ?";
    // Acquired here and kept for the life of the LiveData rather than released after one read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ownerNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ownerNumber);
    }
    // The same invalidation setup as load: it watches only the Invitation table and runs outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Invitation"}, false, new Callable<List<Invitation>>() {
      @Override
      @NonNull
      public List<Invitation> call() {
        // Each refresh runs the bound owner query again on the database's query executor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostName");
          final int _cursorIndexOfAttenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "attenderName");
          final int _cursorIndexOfHashedPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedPhoneNumber");
          final int _cursorIndexOfRequestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestTime");
          final int _cursorIndexOfMasterPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "masterPublicKey");
          final int _cursorIndexOfPublicKeySignature = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKeySignature");
          final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
          final int _cursorIndexOfEncryptedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedKey");
          final int _cursorIndexOfThumbnailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUri");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAcceptingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptingTime");
          final int _cursorIndexOfSharedFileUris = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFileUris");
          final int _cursorIndexOfSharedFileExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedFileExpirationDate");
          final int _cursorIndexOfOwnerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerNumber");
          // Every refresh yields a new list, which is empty when the owner has no rows.
          final List<Invitation> _result = new ArrayList<Invitation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Invitation _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpHostName;
            if (_cursor.isNull(_cursorIndexOfHostName)) {
              _tmpHostName = null;
            } else {
              _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
            }
            final String _tmpAttenderName;
            if (_cursor.isNull(_cursorIndexOfAttenderName)) {
              _tmpAttenderName = null;
            } else {
              _tmpAttenderName = _cursor.getString(_cursorIndexOfAttenderName);
            }
            final String _tmpHashedPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfHashedPhoneNumber)) {
              _tmpHashedPhoneNumber = null;
            } else {
              _tmpHashedPhoneNumber = _cursor.getString(_cursorIndexOfHashedPhoneNumber);
            }
            final long _tmpRequestTime;
            _tmpRequestTime = _cursor.getLong(_cursorIndexOfRequestTime);
            final String _tmpMasterPublicKey;
            if (_cursor.isNull(_cursorIndexOfMasterPublicKey)) {
              _tmpMasterPublicKey = null;
            } else {
              _tmpMasterPublicKey = _cursor.getString(_cursorIndexOfMasterPublicKey);
            }
            final String _tmpPublicKeySignature;
            if (_cursor.isNull(_cursorIndexOfPublicKeySignature)) {
              _tmpPublicKeySignature = null;
            } else {
              _tmpPublicKeySignature = _cursor.getString(_cursorIndexOfPublicKeySignature);
            }
            final String _tmpShareId;
            if (_cursor.isNull(_cursorIndexOfShareId)) {
              _tmpShareId = null;
            } else {
              _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
            }
            final String _tmpEncryptedKey;
            if (_cursor.isNull(_cursorIndexOfEncryptedKey)) {
              _tmpEncryptedKey = null;
            } else {
              _tmpEncryptedKey = _cursor.getString(_cursorIndexOfEncryptedKey);
            }
            final Uri _tmpThumbnailUri;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfThumbnailUri)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfThumbnailUri);
            }
            _tmpThumbnailUri = __uriConverter.convert(_tmp);
            final InvitationStatus _tmpStatus;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
            }
            _tmpStatus = __invitationStatusConverter.convert(_tmp_1);
            final Long _tmpAcceptingTime;
            if (_cursor.isNull(_cursorIndexOfAcceptingTime)) {
              _tmpAcceptingTime = null;
            } else {
              _tmpAcceptingTime = _cursor.getLong(_cursorIndexOfAcceptingTime);
            }
            final String _tmpSharedFileUris;
            if (_cursor.isNull(_cursorIndexOfSharedFileUris)) {
              _tmpSharedFileUris = null;
            } else {
              _tmpSharedFileUris = _cursor.getString(_cursorIndexOfSharedFileUris);
            }
            final Long _tmpSharedFileExpirationDate;
            if (_cursor.isNull(_cursorIndexOfSharedFileExpirationDate)) {
              _tmpSharedFileExpirationDate = null;
            } else {
              _tmpSharedFileExpirationDate = _cursor.getLong(_cursorIndexOfSharedFileExpirationDate);
            }
            final String _tmpOwnerNumber;
            if (_cursor.isNull(_cursorIndexOfOwnerNumber)) {
              _tmpOwnerNumber = null;
            } else {
              _tmpOwnerNumber = _cursor.getString(_cursorIndexOfOwnerNumber);
            }
            // Mapping matches getByOwnerNumber field for field, so both return equal objects for
            // the same row.
            _item = new Invitation(_tmpId,_tmpHostName,_tmpAttenderName,_tmpHashedPhoneNumber,_tmpRequestTime,_tmpMasterPublicKey,_tmpPublicKeySignature,_tmpShareId,_tmpEncryptedKey,_tmpThumbnailUri,_tmpStatus,_tmpAcceptingTime,_tmpSharedFileUris,_tmpSharedFileExpirationDate,_tmpOwnerNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing only the cursor keeps the bound query usable for later refreshes.
          _cursor.close();
        }
      }

      // The bound query is shared by every run of the LiveData, so it is released only when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list, so the database needs no converter instances supplied from outside for
  // this class. Both converters used here are created directly in fields.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
