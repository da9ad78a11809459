/*
 * Stores FileLogCard records in the FileLogCard SQLite table through Room and reads them back.
 * Writes bind entity fields or method arguments to positional '?' parameters, and reads turn each
 * cursor row back into a FileLogCard by looking columns up by name. The constructor builds the
 * insertion, deletion and update adapters plus eight reusable single-statement writers, all tied
 * to one RoomDatabase. Every write method runs its statement inside a transaction that commits
 * only when the statement returns without throwing. Blocking reads return objects or lists at
 * once; the LiveData reads bind their arguments once and re-run the same query whenever Room
 * reports a change to the FileLogCard table. Event type and file status values pass through two
 * converter instances in both directions, so stored text and enum values depend on those
 * converters agreeing.
 */
package com.samsung.android.privacy.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.samsung.android.privacy.data.FileLogCard.EventType;
import com.samsung.android.privacy.data.FileLogCard.FileStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements FileLogCardDao on top of a single RoomDatabase. All SQL text and parameter layouts
 * are fixed here, so the entity's fields, the table's column names and the bind positions below
 * must change together. The suppressed warnings cover unchecked casts and any deprecated API use
 * in the class, such as overriding finalize; they do not alter behavior.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileLogCardDao_Impl implements FileLogCardDao {
  // Database that every adapter and shared statement is bound to. It also supplies the
  // transactions around each write and the invalidation tracker that drives every LiveData query.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE, so inserting a card whose key or a unique value
  // already exists replaces the old row instead of failing with a constraint error.
  private final EntityInsertionAdapter<FileLogCard> __insertionAdapterOfFileLogCard;

  // Deletes entities by fileLogCard_id alone; every other field of the entity passed in is ignored
  // when choosing the row.
  private final EntityDeletionOrUpdateAdapter<FileLogCard> __deletionAdapterOfFileLogCard;

  // Rewrites every column of the row whose fileLogCard_id equals the entity's id, using the
  // entity's current field values.
  private final EntityDeletionOrUpdateAdapter<FileLogCard> __updateAdapterOfFileLogCard;

  // Turns EventType values into the text bound for the eventType column and turns that text back
  // into EventType on reads. The same instance serves both directions, so a filter value only
  // matches rows written through the same mapping.
  private final FileLogCardEventTypeConverter __fileLogCardEventTypeConverter = new FileLogCardEventTypeConverter();

  // Turns FileStatus values into the text stored in fileStatus and back. Status filters, IN lists
  // and the SET clauses of the status updates all go through this instance.
  private final FileStatusConverter __fileStatusConverter = new FileStatusConverter();

  // Reusable compiled statement that deletes every row of one channel. acquire() hands it out and
  // release() in a finally block gives it back so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable statement that deletes every row carrying one shareId, regardless of channel.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByShareId;

  // Reusable statement that sets fileStatus for rows of one channel and one event type whose
  // expireTime is below a cutoff.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileStatus;

  // Reusable statement that sets fileStatus for rows matching channel, shareId and fileKey
  // together.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileStatus_1;

  // Reusable statement that sets fileName for rows matching channel, shareId and fileKey together.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFileName;

  // Reusable statement that sets expireTime for rows matching channel, shareId and fileKey
  // together.
  private final SharedSQLiteStatement __preparedStmtOfUpdateExpireTime;

  // Reusable statement that sets lastRefreshTime for every row of one channel.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastRefreshTime;

  // Reusable statement that sets lastRefreshTime only for rows matching channel, shareId and
  // fileKey together.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastRefreshTime_1;

  // Builds every adapter and shared statement up front. Each one only holds its SQL text at this
  // point; Room compiles the statement the first time it is acquired, so constructing this object
  // does not run any SQL.
  public FileLogCardDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // bind() must fill parameters in the same order as the column list in createQuery(): positions
    // 1 to 11 are the data columns and position 12 is the id.
    this.__insertionAdapterOfFileLogCard = new EntityInsertionAdapter<FileLogCard>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a card never given an id is inserted without
        // one, and SQLite picks the key if the id column is an integer primary key. A nonzero id
        // is written as given and, under OR REPLACE, replaces any row already holding it. Example:
        // id 0 binds NULL and gets a fresh key; id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `FileLogCard` (`fileLogCard_channelId`,`shareId`,`eventType`,`fileStatus`,`fileName`,`eventTime`,`expireTime`,`fileKey`,`thumbnailKey`,`mimeType`,`lastRefreshTime`,`fileLogCard_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FileLogCard entity) {
        // A null channel is bound with bindNull rather than passed to bindString, so the column
        // stores SQL NULL; the same pattern guards every nullable text column below.
        if (entity.getChannelId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChannelId());
        }
        if (entity.getShareId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getShareId());
        }
        // The event type is stored as the converter's text. If the converter yields null, for
        // example for a null event type, the column receives NULL.
        final String _tmp = __fileLogCardEventTypeConverter.convert(entity.getEventType());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // File status follows the same rule as the event type, at parameter 4.
        final String _tmp_1 = __fileStatusConverter.convert(entity.getFileStatus());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        if (entity.getFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFileName());
        }
        // eventTime and expireTime are primitive longs, so they are bound as numbers on every
        // insert and never as NULL.
        statement.bindLong(6, entity.getEventTime());
        statement.bindLong(7, entity.getExpireTime());
        if (entity.getFileKey() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFileKey());
        }
        if (entity.getThumbnailKey() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getThumbnailKey());
        }
        if (entity.getMimeType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getMimeType());
        }
        // lastRefreshTime is a primitive long as well and is bound without a null check.
        statement.bindLong(11, entity.getLastRefreshTime());
        // The id goes last to fill the nullif placeholder at the end of the VALUES list; moving it
        // would shift every other column by one.
        statement.bindLong(12, entity.getId());
      }
    };
    // Used by delete(List): each entity contributes only its id to the WHERE clause.
    this.__deletionAdapterOfFileLogCard = new EntityDeletionOrUpdateAdapter<FileLogCard>(__db) {
      @Override
      public String createQuery() {
        // Matching on the id alone means an entity whose id has no row deletes nothing and adds 0
        // to the total.
        return "DELETE FROM `FileLogCard` WHERE `fileLogCard_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FileLogCard entity) {
        // Binding the id is all the delete needs; unsaved or stale field values on the entity do
        // not matter.
        statement.bindLong(1, entity.getId());
      }
    };
    // Used by update(FileLogCard). OR ABORT makes a constraint violation throw from this
    // statement, and update() lets the exception propagate so its transaction is rolled back.
    this.__updateAdapterOfFileLogCard = new EntityDeletionOrUpdateAdapter<FileLogCard>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: in SET, where it is rewritten to its own value, and in WHERE,
        // where it picks the row. Positions 12 and 13 therefore both receive the same id.
        return "UPDATE OR ABORT `FileLogCard` SET `fileLogCard_channelId` = ?,`shareId` = ?,`eventType` = ?,`fileStatus` = ?,`fileName` = ?,`eventTime` = ?,`expireTime` = ?,`fileKey` = ?,`thumbnailKey` = ?,`mimeType` = ?,`lastRefreshTime` = ?,`fileLogCard_id` = ? WHERE `fileLogCard_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FileLogCard entity) {
        // Parameters 1 to 11 are bound exactly as in the insert adapter, so an insert and an
        // update of the same entity store the same column values.
        if (entity.getChannelId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChannelId());
        }
        if (entity.getShareId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getShareId());
        }
        final String _tmp = __fileLogCardEventTypeConverter.convert(entity.getEventType());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final String _tmp_1 = __fileStatusConverter.convert(entity.getFileStatus());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        if (entity.getFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFileName());
        }
        statement.bindLong(6, entity.getEventTime());
        statement.bindLong(7, entity.getExpireTime());
        if (entity.getFileKey() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFileKey());
        }
        if (entity.getThumbnailKey() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getThumbnailKey());
        }
        if (entity.getMimeType() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getMimeType());
        }
        // lastRefreshTime is a primitive and is bound without a null check, as in the insert.
        statement.bindLong(11, entity.getLastRefreshTime());
        // This binds the id assigned by SET; since it equals the WHERE key, the row keeps its id.
        statement.bindLong(12, entity.getId());
        // Parameter 13 is the WHERE key. If no row has this id, the update changes nothing and
        // handle() counts 0.
        statement.bindLong(13, entity.getId());
      }
    };
    // Channel-wide delete used by delete(String).
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A NULL channel never equals anything in SQL, so a null channelId deletes no rows and
        // returns 0.
        final String _query = "DELETE FROM FileLogCard WHERE fileLogCard_channelId = ?";
        return _query;
      }
    };
    // Delete by share used by deleteByShareId.
    this.__preparedStmtOfDeleteByShareId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Not limited to a channel: every row sharing this shareId is removed, whatever its
        // channel, status or event type.
        final String _query = "DELETE FROM FileLogCard WHERE shareId = ?";
        return _query;
      }
    };
    // Expiry-based status update used by updateFileStatus(String, EventType, long, FileStatus).
    this.__preparedStmtOfUpdateFileStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The expiry comparison is strict, so a row whose expireTime equals the cutoff is left
        // alone. Example: a cutoff of 1000 updates rows with expireTime 999 but not 1000. The new
        // status is parameter 1, then channel, event type and cutoff.
        final String _query = "\n        UPDATE FileLogCard SET fileStatus = ? \n        WHERE fileLogCard_channelId = ? \n        AND eventType = ? \n        AND expireTime < ? \n    ";
        return _query;
      }
    };
    // Key-based status update used by updateFileStatus(String, String, String, FileStatus).
    this.__preparedStmtOfUpdateFileStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All three keys must match. A null for any of them matches nothing, since NULL = NULL is
        // not true in SQL.
        final String _query = "\n        UPDATE FileLogCard SET fileStatus = ? \n        WHERE fileLogCard_channelId = ? \n        AND shareId = ? \n        AND fileKey = ?\n    ";
        return _query;
      }
    };
    // Rename statement used by updateFileName.
    this.__preparedStmtOfUpdateFileName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same three-key match as the key-based status update; the new name is parameter 1.
        final String _query = "\n        UPDATE FileLogCard SET fileName = ? \n        WHERE fileLogCard_channelId = ? \n        AND shareId = ? \n        AND fileKey = ?\n    ";
        return _query;
      }
    };
    // Expiry change used by updateExpireTime.
    this.__preparedStmtOfUpdateExpireTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same three-key match; the new expireTime is parameter 1 and is always a number.
        final String _query = "\n        UPDATE FileLogCard SET expireTime = ? \n        WHERE fileLogCard_channelId = ? \n        AND shareId = ? \n        AND fileKey = ?\n    ";
        return _query;
      }
    };
    // Channel-wide refresh-time update used by updateLastRefreshTime(String, long).
    this.__preparedStmtOfUpdateLastRefreshTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the channel filters this update, so every card of the channel, of any status or
        // event type, gets the same lastRefreshTime.
        final String _query = "\n        UPDATE FileLogCard SET lastRefreshTime = ? \n        WHERE fileLogCard_channelId = ? \n    ";
        return _query;
      }
    };
    // Narrow refresh-time update used by updateLastRefreshTime(String, String, String, long).
    this.__preparedStmtOfUpdateLastRefreshTime_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Limited to one channel, shareId and fileKey combination; the new value is parameter 1.
        final String _query = "\n        UPDATE FileLogCard SET lastRefreshTime = ? \n        WHERE fileLogCard_channelId = ? \n        AND shareId = ? \n        AND fileKey = ?\n    ";
        return _query;
      }
    };
  }

  // Reports that no type converters have to be handed in from outside; both converters this class
  // uses are created as its own fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts or replaces one card and returns the row id that SQLite reports for it.
  @Override
  public long insert(final FileLogCard fileLogCard) {
    // Room's check that this blocking call is not being made from inside a suspending transaction
    // on the wrong thread; it throws instead of risking a deadlock.
    __db.assertNotSuspendingTransaction();
    // The insert runs inside its own transaction, or nests inside a transaction the caller already
    // holds on this thread.
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the row id of the inserted or replacing row. With OR REPLACE a
      // key clash replaces the old row rather than failing, so a clash does not by itself produce
      // an error result.
      final long _result = __insertionAdapterOfFileLogCard.insertAndReturnId(fileLogCard);
      // Marks the transaction for commit. If the insert throws, this line is skipped and
      // endTransaction below rolls the change back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path, committing or rolling back, so the transaction is closed before the
      // method returns or throws.
      __db.endTransaction();
    }
  }

  // Inserts or replaces a list of cards in one transaction and returns their row ids.
  @Override
  public List<Long> insert(final List<FileLogCard> fileLogCard) {
    // Same thread guard as the single insert.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so if any insert throws, none of the list is kept.
    __db.beginTransaction();
    try {
      // Ids come back in the same order as the input list, one per entity. Example: three new
      // cards yield three ids in list order; an empty list yields an empty list.
      final List<Long> _result = __insertionAdapterOfFileLogCard.insertAndReturnIdsList(fileLogCard);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction on every path; a throw from any element rolls back all of them.
      __db.endTransaction();
    }
  }

  // Deletes every card of one channel and returns how many rows were removed.
  @Override
  public int delete(final String channelId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; release() in the finally block hands it back so later
    // calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // A null channel binds NULL, which matches no row, so the method then returns 0.
    if (channelId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, channelId);
    }
    // The transaction starts after binding and covers only the execution of the delete.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed; 0 when the channel has no cards.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits if setTransactionSuccessful ran, otherwise rolls back.
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the statement is returned even when
      // the delete threw.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Deletes the given cards by id and returns the number of rows removed.
  @Override
  public int delete(final List<FileLogCard> fileLogCard) {
    __db.assertNotSuspendingTransaction();
    // The total starts at 0, so an empty list returns 0 after an empty transaction.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the id-based delete once per entity and sums the affected rows.
      // Duplicates delete once and then count 0. Example: ids 4, 4 and 9 with both rows present
      // give 1 + 0 + 1 = 2.
      _total +=__deletionAdapterOfFileLogCard.handleMultiple(fileLogCard);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // One transaction for the whole list: an exception from any element rolls back the deletes
      // already made.
      __db.endTransaction();
    }
  }

  // Deletes every card with one shareId across all channels and returns how many rows were
  // removed.
  @Override
  public int deleteByShareId(final String shareId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement for this delete; it is released in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByShareId.acquire();
    // A null shareId binds NULL and removes nothing.
    if (shareId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, shareId);
    }
    __db.beginTransaction();
    try {
      // Number of rows removed across all channels; 0 when no card has this shareId.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Hands the statement back after the transaction ends, on success or failure.
      __preparedStmtOfDeleteByShareId.release(_stmt);
    }
  }

  // Overwrites the stored row that has this card's id with every field of the card.
  @Override
  public int update(final FileLogCard fileLogCard) {
    __db.assertNotSuspendingTransaction();
    // The total starts at 0 and receives the count from the update adapter.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle() returns the number of rows whose id matched, so 0 tells the caller the card was
      // not stored. A constraint violation throws under OR ABORT and skips the commit.
      _total +=__updateAdapterOfFileLogCard.handle(fileLogCard);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // Commits or rolls back; the update adapter releases its own statement.
      __db.endTransaction();
    }
  }

  // Sets a new file status on the cards of one channel and event type that expire before a cutoff,
  // and returns how many changed.
  @Override
  public int updateFileStatus(final String channelId, final EventType eventType,
      final long expireTime, final FileStatus fileStatus) {
    // Same thread guard as the other writes.
    __db.assertNotSuspendingTransaction();
    // Takes the shared expiry-based status statement; it is released in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileStatus.acquire();
    // Binding follows the SQL text, not the Java parameter order: status first, then channel,
    // event type and the expiry cutoff.
    int _argIndex = 1;
    // A status the converter maps to null binds NULL, which sets fileStatus to NULL on every
    // matched row.
    final String _tmp = __fileStatusConverter.convert(fileStatus);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // A null channel matches no row, so nothing is updated.
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    _argIndex = 3;
    // Event type is compared as converted text, so it only matches rows whose eventType was
    // written through the same converter.
    final String _tmp_1 = __fileLogCardEventTypeConverter.convert(eventType);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 4;
    // The argument named expireTime is the cutoff: only rows expiring strictly before it change.
    // Example: a cutoff of 500 changes a row expiring at 499 but not one at 500.
    _stmt.bindLong(_argIndex, expireTime);
    __db.beginTransaction();
    try {
      // Number of rows whose status was set; rows that already had this status still count if they
      // matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Returns the shared statement to its holder after the transaction ends.
      __preparedStmtOfUpdateFileStatus.release(_stmt);
    }
  }

  // Sets a new file status on the cards matching a channel, shareId and fileKey, and returns how
  // many changed.
  @Override
  public int updateFileStatus(final String channelId, final String shareId, final String key,
      final FileStatus fileStatus) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared key-based status statement; it is released in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileStatus_1.acquire();
    // Order again follows the SQL: new status, then channel, shareId and fileKey. The argument
    // named key fills the fileKey column.
    int _argIndex = 1;
    // A null status from the converter clears fileStatus to NULL on the matched rows.
    final String _tmp = __fileStatusConverter.convert(fileStatus);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    _argIndex = 3;
    if (shareId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shareId);
    }
    _argIndex = 4;
    // A null key matches nothing, since fileKey = NULL is never true in SQL.
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    __db.beginTransaction();
    try {
      // Count of matched rows; 0 if no card has this channel, share and key combination.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is returned only after the transaction is closed.
      __preparedStmtOfUpdateFileStatus_1.release(_stmt);
    }
  }

  // Renames the file on the cards matching a channel, shareId and fileKey.
  @Override
  public void updateFileName(final String channelId, final String shareId, final String key,
      final String newFileName) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared rename statement; it is released in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileName.acquire();
    // The new name is parameter 1; a null name clears fileName on the matching rows.
    int _argIndex = 1;
    if (newFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newFileName);
    }
    _argIndex = 2;
    // Channel, shareId and fileKey fill parameters 2 to 4 in the order of the WHERE clause.
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    _argIndex = 3;
    if (shareId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shareId);
    }
    _argIndex = 4;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell from this method whether any
      // row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, including when the update threw.
      __preparedStmtOfUpdateFileName.release(_stmt);
    }
  }

  // Sets a new expiry on the cards matching a channel, shareId and fileKey, and returns how many
  // changed.
  @Override
  public int updateExpireTime(final String channelId, final String shareId, final String key,
      final long expireTime) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared expiry statement; it is released in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExpireTime.acquire();
    int _argIndex = 1;
    // The new expiry is a primitive long bound at position 1, so it is never NULL.
    _stmt.bindLong(_argIndex, expireTime);
    _argIndex = 2;
    // Channel, shareId and fileKey follow at positions 2 to 4; any null among them makes the
    // update match nothing.
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    _argIndex = 3;
    if (shareId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shareId);
    }
    _argIndex = 4;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    __db.beginTransaction();
    try {
      // Number of rows whose expiry was set.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Hands the statement back after the transaction is closed.
      __preparedStmtOfUpdateExpireTime.release(_stmt);
    }
  }

  // Sets the same lastRefreshTime on every card of a channel and returns how many changed.
  @Override
  public int updateLastRefreshTime(final String channelId, final long value) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared channel-wide refresh statement; it is released in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastRefreshTime.acquire();
    int _argIndex = 1;
    // The new time is parameter 1, ahead of the channel, matching the SQL order.
    _stmt.bindLong(_argIndex, value);
    _argIndex = 2;
    // A null channel matches no row and the method returns 0.
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    __db.beginTransaction();
    try {
      // Number of the channel's cards that were updated; every status and event type counts.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Statement returned after the transaction ends.
      __preparedStmtOfUpdateLastRefreshTime.release(_stmt);
    }
  }

  // Sets lastRefreshTime only on the cards matching a channel, shareId and fileKey, and returns
  // how many changed.
  @Override
  public int updateLastRefreshTime(final String channelId, final String shareId, final String key,
      final long value) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared narrow refresh statement; it is released in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastRefreshTime_1.acquire();
    int _argIndex = 1;
    // New time at position 1, then channel, shareId and fileKey at positions 2 to 4.
    _stmt.bindLong(_argIndex, value);
    _argIndex = 2;
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    _argIndex = 3;
    if (shareId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shareId);
    }
    _argIndex = 4;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    __db.beginTransaction();
    try {
      // Number of matched rows; 0 when no card has this combination.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, on success or failure.
      __preparedStmtOfUpdateLastRefreshTime_1.release(_stmt);
    }
  }

  // Reads one card by channel, shareId and fileKey right away, or returns null if none matches.
  @Override
  public FileLogCard get(final String channelId, final String shareId, final String key) {
    // No ORDER BY and no LIMIT: every matching row is fetched, but only the first is used.
    final String _sql = "\n        SELECT * FROM FileLogCard \n        WHERE fileLogCard_channelId = ? \n        AND shareId = ? \n        AND fileKey = ?\n    ";
    // Takes a pooled query object sized for three arguments; release() in finally returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null channel binds NULL and the lookup finds nothing.
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    if (shareId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shareId);
    }
    _argIndex = 3;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // The thread guard runs after binding and before the blocking query.
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, without a copy or a cancellation signal, and has to be closed
    // in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the mapping does not depend on the column order of
      // SELECT *; a missing column throws at once.
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_channelId");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailKey");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfLastRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_id");
      final FileLogCard _result;
      // moveToFirst is false for an empty result, and the method then returns null. When several
      // rows match, the rest are ignored, and without ORDER BY SQLite decides which one is first.
      if (_cursor.moveToFirst()) {
        final String _tmpChannelId;
        // isNull turns SQL NULL into a Java null for each nullable text column before the card is
        // built.
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        final EventType _tmpEventType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEventType);
        }
        // The stored text goes back through the event type converter; NULL text is passed to it as
        // null.
        _tmpEventType = __fileLogCardEventTypeConverter.convert(_tmp);
        final FileStatus _tmpFileStatus;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFileStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFileStatus);
        }
        // Status text is converted back the same way.
        _tmpFileStatus = __fileStatusConverter.convert(_tmp_1);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpEventTime;
        // Numeric time columns are read straight into primitives, without a null check.
        _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        final String _tmpFileKey;
        if (_cursor.isNull(_cursorIndexOfFileKey)) {
          _tmpFileKey = null;
        } else {
          _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
        }
        final String _tmpThumbnailKey;
        if (_cursor.isNull(_cursorIndexOfThumbnailKey)) {
          _tmpThumbnailKey = null;
        } else {
          _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmpLastRefreshTime;
        _tmpLastRefreshTime = _cursor.getLong(_cursorIndexOfLastRefreshTime);
        // The constructor takes eleven values in the same order as the insert's data columns; the
        // id is not among them.
        _result = new FileLogCard(_tmpChannelId,_tmpShareId,_tmpEventType,_tmpFileStatus,_tmpFileName,_tmpEventTime,_tmpExpireTime,_tmpFileKey,_tmpThumbnailKey,_tmpMimeType,_tmpLastRefreshTime);
        // The id is applied with setId after construction, read from the cursor as an int.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including a failure
      // while mapping the row.
      _cursor.close();
      _statement.release();
    }
  }

  // Observes one card by channel, shareId and fileKey as LiveData instead of reading it once.
  @Override
  public LiveData<FileLogCard> load(final String channelId, final String shareId,
      final String key) {
    // Same lookup as get(channel, share, key), repeated on every table change.
    final String _sql = "\n        SELECT * FROM FileLogCard \n        WHERE fileLogCard_channelId = ? \n        AND shareId = ? \n        AND fileKey = ?\n    ";
    // Arguments are bound once here; the LiveData re-runs this exact statement with them, so
    // watching a different card needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    if (shareId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shareId);
    }
    _argIndex = 3;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // The table list tells the invalidation tracker which writes re-trigger the query: any insert,
    // update or delete on FileLogCard, even on unrelated rows, re-runs it. false means the query
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {
        "FileLogCard"}, false, new Callable<FileLogCard>() {
      @Override
      public FileLogCard call() throws Exception {
        // Runs on Room's background query executor when the LiveData becomes active and after each
        // invalidation, so it carries no thread guard of its own.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_channelId");
          final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
          final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailKey");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfLastRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_id");
          final FileLogCard _result;
          // Delivers null while no row matches, for example before the card is inserted or after
          // it is deleted, then the card once it exists.
          if (_cursor.moveToFirst()) {
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpShareId;
            if (_cursor.isNull(_cursorIndexOfShareId)) {
              _tmpShareId = null;
            } else {
              _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
            }
            final EventType _tmpEventType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfEventType);
            }
            _tmpEventType = __fileLogCardEventTypeConverter.convert(_tmp);
            final FileStatus _tmpFileStatus;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFileStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFileStatus);
            }
            _tmpFileStatus = __fileStatusConverter.convert(_tmp_1);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final long _tmpEventTime;
            _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            final String _tmpFileKey;
            if (_cursor.isNull(_cursorIndexOfFileKey)) {
              _tmpFileKey = null;
            } else {
              _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
            }
            final String _tmpThumbnailKey;
            if (_cursor.isNull(_cursorIndexOfThumbnailKey)) {
              _tmpThumbnailKey = null;
            } else {
              _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmpLastRefreshTime;
            _tmpLastRefreshTime = _cursor.getLong(_cursorIndexOfLastRefreshTime);
            _result = new FileLogCard(_tmpChannelId,_tmpShareId,_tmpEventType,_tmpFileStatus,_tmpFileName,_tmpEventTime,_tmpExpireTime,_tmpFileKey,_tmpThumbnailKey,_tmpMimeType,_tmpLastRefreshTime);
            // The id comes from the cursor as an int and is set after construction, as in the
            // blocking reads.
            _result.setId(_cursor.getInt(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the bound statement stays alive for the next
          // re-run.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled statement is released only when this Callable is finalized by the garbage
        // collector, since it must stay usable for every re-run while the LiveData is alive.
        _statement.release();
      }
    });
  }

  // Observes the visible cards of one channel, newest id first.
  @Override
  public LiveData<List<FileLogCard>> load(final String channelId) {
    // Hides rows whose stored fileStatus text is 'DELETED'. Rows whose fileStatus is NULL are
    // excluded too, because NULL != 'DELETED' is not true in SQL.
    final String _sql = "\n        SELECT * FROM FileLogCard \n        WHERE fileLogCard_channelId = ? \n        AND fileStatus != 'DELETED'\n        ORDER BY fileLogCard_id DESC\n    ";
    // Pooled query with one argument, released in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    // Re-runs whenever any FileLogCard row changes, not only rows of this channel.
    return __db.getInvalidationTracker().createLiveData(new String[] {
        "FileLogCard"}, false, new Callable<List<FileLogCard>>() {
      @Override
      public List<FileLogCard> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_channelId");
          final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
          final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailKey");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfLastRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_id");
          // Capacity comes from the row count, so the list is not regrown; an empty result gives
          // an empty list, not null.
          final List<FileLogCard> _result = new ArrayList<FileLogCard>(_cursor.getCount());
          // moveToNext walks rows in ORDER BY order, so the list keeps the largest id first.
          while (_cursor.moveToNext()) {
            final FileLogCard _item;
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpShareId;
            if (_cursor.isNull(_cursorIndexOfShareId)) {
              _tmpShareId = null;
            } else {
              _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
            }
            final EventType _tmpEventType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfEventType);
            }
            _tmpEventType = __fileLogCardEventTypeConverter.convert(_tmp);
            final FileStatus _tmpFileStatus;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFileStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFileStatus);
            }
            _tmpFileStatus = __fileStatusConverter.convert(_tmp_1);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final long _tmpEventTime;
            _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            final String _tmpFileKey;
            if (_cursor.isNull(_cursorIndexOfFileKey)) {
              _tmpFileKey = null;
            } else {
              _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
            }
            final String _tmpThumbnailKey;
            if (_cursor.isNull(_cursorIndexOfThumbnailKey)) {
              _tmpThumbnailKey = null;
            } else {
              _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmpLastRefreshTime;
            _tmpLastRefreshTime = _cursor.getLong(_cursorIndexOfLastRefreshTime);
            _item = new FileLogCard(_tmpChannelId,_tmpShareId,_tmpEventType,_tmpFileStatus,_tmpFileName,_tmpEventTime,_tmpExpireTime,_tmpFileKey,_tmpThumbnailKey,_tmpMimeType,_tmpLastRefreshTime);
            // Each item gets its id after construction, since the constructor does not take one.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes this run's cursor; the statement is kept for later runs.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled statement once the Callable is collected.
        _statement.release();
      }
    });
  }

  // Observes cards with one file status and one event type across all channels, largest id first.
  @Override
  public LiveData<List<FileLogCard>> load(final FileStatus fileStatus, final EventType eventType) {
    // No channel filter and no DELETED exclusion here: a status filter of DELETED returns deleted
    // cards.
    final String _sql = "\n        SELECT * FROM FileLogCard \n        WHERE fileStatus = ?\n        AND eventType = ?\n        ORDER BY fileLogCard_id DESC\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Status binds first, matching the first placeholder; a status the converter maps to null
    // binds NULL and matches no row.
    final String _tmp = __fileStatusConverter.convert(fileStatus);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // Event type binds second; null text again matches nothing.
    final String _tmp_1 = __fileLogCardEventTypeConverter.convert(eventType);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {
        "FileLogCard"}, false, new Callable<List<FileLogCard>>() {
      @Override
      public List<FileLogCard> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_channelId");
          final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
          final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailKey");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfLastRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_id");
          // Empty result gives an empty list.
          final List<FileLogCard> _result = new ArrayList<FileLogCard>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileLogCard _item;
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpShareId;
            if (_cursor.isNull(_cursorIndexOfShareId)) {
              _tmpShareId = null;
            } else {
              _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
            }
            final EventType _tmpEventType;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEventType);
            }
            _tmpEventType = __fileLogCardEventTypeConverter.convert(_tmp_2);
            final FileStatus _tmpFileStatus;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFileStatus)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFileStatus);
            }
            _tmpFileStatus = __fileStatusConverter.convert(_tmp_3);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final long _tmpEventTime;
            _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            final String _tmpFileKey;
            if (_cursor.isNull(_cursorIndexOfFileKey)) {
              _tmpFileKey = null;
            } else {
              _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
            }
            final String _tmpThumbnailKey;
            if (_cursor.isNull(_cursorIndexOfThumbnailKey)) {
              _tmpThumbnailKey = null;
            } else {
              _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmpLastRefreshTime;
            _tmpLastRefreshTime = _cursor.getLong(_cursorIndexOfLastRefreshTime);
            _item = new FileLogCard(_tmpChannelId,_tmpShareId,_tmpEventType,_tmpFileStatus,_tmpFileName,_tmpEventTime,_tmpExpireTime,_tmpFileKey,_tmpThumbnailKey,_tmpMimeType,_tmpLastRefreshTime);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            // Items are added in cursor order, preserving the descending id order.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Pooled statement released on finalization.
        _statement.release();
      }
    });
  }

  // Observes the visible cards of one channel and event type, largest id first.
  @Override
  public LiveData<List<FileLogCard>> load(final String channelId, final EventType eventType) {
    // Combines the channel and event type filters with the 'DELETED' exclusion; NULL statuses are
    // dropped as well.
    final String _sql = "\n        SELECT * FROM FileLogCard \n        WHERE fileLogCard_channelId = ? \n        AND eventType = ? \n        AND fileStatus != 'DELETED'\n        ORDER BY fileLogCard_id DESC\n    ";
    // Two arguments: channel, then converted event type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    // The event type converter's text is bound; null text matches no row.
    final String _tmp = __fileLogCardEventTypeConverter.convert(eventType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {
        "FileLogCard"}, false, new Callable<List<FileLogCard>>() {
      @Override
      public List<FileLogCard> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_channelId");
          final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
          final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailKey");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfLastRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_id");
          // An empty result gives an empty list.
          final List<FileLogCard> _result = new ArrayList<FileLogCard>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileLogCard _item;
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpShareId;
            if (_cursor.isNull(_cursorIndexOfShareId)) {
              _tmpShareId = null;
            } else {
              _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
            }
            final EventType _tmpEventType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEventType);
            }
            _tmpEventType = __fileLogCardEventTypeConverter.convert(_tmp_1);
            final FileStatus _tmpFileStatus;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFileStatus)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFileStatus);
            }
            _tmpFileStatus = __fileStatusConverter.convert(_tmp_2);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final long _tmpEventTime;
            _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            final String _tmpFileKey;
            if (_cursor.isNull(_cursorIndexOfFileKey)) {
              _tmpFileKey = null;
            } else {
              _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
            }
            final String _tmpThumbnailKey;
            if (_cursor.isNull(_cursorIndexOfThumbnailKey)) {
              _tmpThumbnailKey = null;
            } else {
              _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmpLastRefreshTime;
            _tmpLastRefreshTime = _cursor.getLong(_cursorIndexOfLastRefreshTime);
            _item = new FileLogCard(_tmpChannelId,_tmpShareId,_tmpEventType,_tmpFileStatus,_tmpFileName,_tmpEventTime,_tmpExpireTime,_tmpFileKey,_tmpThumbnailKey,_tmpMimeType,_tmpLastRefreshTime);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Pooled statement released on finalization.
        _statement.release();
      }
    });
  }

  // Observes the single card of one channel and event type, among the given statuses, with the
  // smallest lastRefreshTime.
  @Override
  public LiveData<FileLogCard> loadOldestPendingTransaction(final String channelId,
      final EventType eventType, final List<? extends FileStatus> fileStatus) {
    // The SQL is assembled at call time because the IN list needs one placeholder per status in
    // the list.
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("\n");
    _sb.append("        SELECT * FROM FileLogCard ");
    _sb.append("\n");
    _sb.append("        WHERE fileLogCard_channelId = ");
    _sb.append("?");
    _sb.append(" ");
    _sb.append("\n");
    _sb.append("        AND eventType = ");
    _sb.append("?");
    _sb.append("\n");
    _sb.append("        AND fileStatus IN (");
    // size() is read once and drives both the placeholder count and the argument count; a null
    // list throws here. An empty list produces IN (), which SQLite accepts and which matches
    // nothing, so the LiveData delivers null.
    final int _inputSize = fileStatus.size();
    // Appends one '?' per status, separated by commas. Example: three statuses give ?,?,?.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    _sb.append("\n");
    // Ascending lastRefreshTime with LIMIT 1 picks the card refreshed longest ago; SQLite breaks
    // ties. Example: refresh times 50, 20 and 80 give the card with 20.
    _sb.append("        ORDER BY lastRefreshTime ");
    _sb.append("\n");
    _sb.append("        LIMIT 1");
    _sb.append("\n");
    _sb.append("    ");
    final String _sql = _sb.toString();
    // Two fixed arguments plus one per status. Example: three statuses give five bindings at
    // positions 1 to 5.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2 + _inputSize);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    final String _tmp = __fileLogCardEventTypeConverter.convert(eventType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Statuses start at position 3 and advance by one per element in list order; a repeated status
    // only repeats a value in IN and does not change the result.
    _argIndex = 3;
    for (FileStatus _item : fileStatus) {
      // A status the converter maps to null binds NULL, which no row matches through IN.
      final String _tmp_1 = __fileStatusConverter.convert(_item);
      if (_tmp_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_1);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {
        "FileLogCard"}, false, new Callable<FileLogCard>() {
      @Override
      public FileLogCard call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_channelId");
          final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
          final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailKey");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfLastRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_id");
          final FileLogCard _result;
          // Null when no card qualifies, otherwise the single row the LIMIT kept.
          if (_cursor.moveToFirst()) {
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpShareId;
            if (_cursor.isNull(_cursorIndexOfShareId)) {
              _tmpShareId = null;
            } else {
              _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
            }
            final EventType _tmpEventType;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEventType);
            }
            _tmpEventType = __fileLogCardEventTypeConverter.convert(_tmp_2);
            final FileStatus _tmpFileStatus;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFileStatus)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFileStatus);
            }
            _tmpFileStatus = __fileStatusConverter.convert(_tmp_3);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final long _tmpEventTime;
            _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            final String _tmpFileKey;
            if (_cursor.isNull(_cursorIndexOfFileKey)) {
              _tmpFileKey = null;
            } else {
              _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
            }
            final String _tmpThumbnailKey;
            if (_cursor.isNull(_cursorIndexOfThumbnailKey)) {
              _tmpThumbnailKey = null;
            } else {
              _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmpLastRefreshTime;
            _tmpLastRefreshTime = _cursor.getLong(_cursorIndexOfLastRefreshTime);
            _result = new FileLogCard(_tmpChannelId,_tmpShareId,_tmpEventType,_tmpFileStatus,_tmpFileName,_tmpEventTime,_tmpExpireTime,_tmpFileKey,_tmpThumbnailKey,_tmpMimeType,_tmpLastRefreshTime);
            _result.setId(_cursor.getInt(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Pooled statement released on finalization.
        _statement.release();
      }
    });
  }

  // Observes a growing page of a channel's visible cards of one event type, in a fixed display
  // order.
  @Override
  public LiveData<List<FileLogCard>> load(final String channelId, final EventType eventType,
      final long currentTime, final int page, final int limit) {
    // Sort keys: non-REVOKED rows before REVOKED ones (1 sorts before 0 under DESC), then rows not
    // yet expired before expired ones, then largest id first. LIMIT (? * ?) returns the first
    // page*limit rows, so each larger page re-reads earlier ones. Example: limit 20 and page 3
    // give up to 60 rows.
    final String _sql = "\n        SELECT * FROM FileLogCard \n        WHERE fileLogCard_channelId = ? \n        AND eventType = ?\n        AND fileStatus != 'DELETED'\n        ORDER BY \n        CASE WHEN fileStatus = 'REVOKED' THEN 0 ELSE 1 END DESC,\n        CASE WHEN expireTime < ? THEN 0 ELSE 1 END DESC, fileLogCard_id DESC \n        LIMIT (? * ?)\n        ";
    // Five arguments: channel, event type, current time and the two LIMIT factors.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // A null channel binds NULL and the list stays empty.
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    final String _tmp = __fileLogCardEventTypeConverter.convert(eventType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    // currentTime is used only by the ORDER BY expiry test, not in WHERE, so expired cards still
    // appear, just later in the list.
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 4;
    // limit binds before page; the product is the same either way. A page or limit of 0 gives
    // LIMIT 0 and an empty list, and a negative product lifts the limit in SQLite.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 5;
    _statement.bindLong(_argIndex, page);
    return __db.getInvalidationTracker().createLiveData(new String[] {
        "FileLogCard"}, false, new Callable<List<FileLogCard>>() {
      @Override
      public List<FileLogCard> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_channelId");
          final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
          final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailKey");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfLastRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_id");
          // An empty result gives an empty list rather than null.
          final List<FileLogCard> _result = new ArrayList<FileLogCard>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileLogCard _item;
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpShareId;
            if (_cursor.isNull(_cursorIndexOfShareId)) {
              _tmpShareId = null;
            } else {
              _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
            }
            final EventType _tmpEventType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEventType);
            }
            _tmpEventType = __fileLogCardEventTypeConverter.convert(_tmp_1);
            final FileStatus _tmpFileStatus;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFileStatus)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFileStatus);
            }
            _tmpFileStatus = __fileStatusConverter.convert(_tmp_2);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final long _tmpEventTime;
            _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            final String _tmpFileKey;
            if (_cursor.isNull(_cursorIndexOfFileKey)) {
              _tmpFileKey = null;
            } else {
              _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
            }
            final String _tmpThumbnailKey;
            if (_cursor.isNull(_cursorIndexOfThumbnailKey)) {
              _tmpThumbnailKey = null;
            } else {
              _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmpLastRefreshTime;
            _tmpLastRefreshTime = _cursor.getLong(_cursorIndexOfLastRefreshTime);
            _item = new FileLogCard(_tmpChannelId,_tmpShareId,_tmpEventType,_tmpFileStatus,_tmpFileName,_tmpEventTime,_tmpExpireTime,_tmpFileKey,_tmpThumbnailKey,_tmpMimeType,_tmpLastRefreshTime);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Pooled statement released on finalization.
        _statement.release();
      }
    });
  }

  // Observes the unexpired cards of one channel and event type among the given statuses, largest
  // id first and without a limit.
  @Override
  public LiveData<List<FileLogCard>> load(final String channelId, final EventType eventType,
      final long currentTime, final List<? extends FileStatus> fileStatus) {
    // Assembled at call time to fit one placeholder per status.
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("\n");
    _sb.append("        SELECT * FROM FileLogCard ");
    _sb.append("\n");
    _sb.append("        WHERE fileLogCard_channelId = ");
    _sb.append("?");
    _sb.append(" ");
    _sb.append("\n");
    _sb.append("        AND eventType = ");
    _sb.append("?");
    _sb.append("\n");
    // expireTime >= currentTime keeps only cards not yet expired, so a card expiring exactly at
    // currentTime still counts. Example: with currentTime 1000, expiry 1000 is kept and 999
    // dropped.
    _sb.append("        AND expireTime >= ");
    _sb.append("?");
    _sb.append("\n");
    _sb.append("        AND fileStatus IN (");
    // A null list throws here; an empty list gives IN () and an empty result.
    final int _inputSize = fileStatus.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    _sb.append("\n");
    // Largest id first; every matching row is returned.
    _sb.append("        ORDER BY fileLogCard_id DESC");
    _sb.append("\n");
    _sb.append("    ");
    final String _sql = _sb.toString();
    // Three fixed arguments plus one per status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3 + _inputSize);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    final String _tmp = __fileLogCardEventTypeConverter.convert(eventType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    // The current time fills the expiry filter at position 3.
    _statement.bindLong(_argIndex, currentTime);
    // Statuses start at position 4, after the time, one per element.
    _argIndex = 4;
    for (FileStatus _item : fileStatus) {
      // A null converter result binds NULL, which matches nothing in IN.
      final String _tmp_1 = __fileStatusConverter.convert(_item);
      if (_tmp_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_1);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {
        "FileLogCard"}, false, new Callable<List<FileLogCard>>() {
      @Override
      public List<FileLogCard> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_channelId");
          final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
          final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailKey");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfLastRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_id");
          // An empty result gives an empty list.
          final List<FileLogCard> _result = new ArrayList<FileLogCard>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileLogCard _item_1;
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpShareId;
            if (_cursor.isNull(_cursorIndexOfShareId)) {
              _tmpShareId = null;
            } else {
              _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
            }
            final EventType _tmpEventType;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEventType);
            }
            _tmpEventType = __fileLogCardEventTypeConverter.convert(_tmp_2);
            final FileStatus _tmpFileStatus;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFileStatus)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFileStatus);
            }
            _tmpFileStatus = __fileStatusConverter.convert(_tmp_3);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final long _tmpEventTime;
            _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            final String _tmpFileKey;
            if (_cursor.isNull(_cursorIndexOfFileKey)) {
              _tmpFileKey = null;
            } else {
              _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
            }
            final String _tmpThumbnailKey;
            if (_cursor.isNull(_cursorIndexOfThumbnailKey)) {
              _tmpThumbnailKey = null;
            } else {
              _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmpLastRefreshTime;
            _tmpLastRefreshTime = _cursor.getLong(_cursorIndexOfLastRefreshTime);
            _item_1 = new FileLogCard(_tmpChannelId,_tmpShareId,_tmpEventType,_tmpFileStatus,_tmpFileName,_tmpEventTime,_tmpExpireTime,_tmpFileKey,_tmpThumbnailKey,_tmpMimeType,_tmpLastRefreshTime);
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Pooled statement released on finalization.
        _statement.release();
      }
    });
  }

  // Paged form of the status-filtered load: unexpired cards of one channel and event type among
  // the given statuses, largest id first.
  @Override
  public LiveData<List<FileLogCard>> load(final String channelId, final EventType eventType,
      final long currentTime, final List<? extends FileStatus> fileStatus, final int page,
      final int limit) {
    // Built at call time because the IN list length varies with the statuses.
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("\n");
    _sb.append("        SELECT * FROM FileLogCard ");
    _sb.append("\n");
    _sb.append("        WHERE fileLogCard_channelId = ");
    _sb.append("?");
    _sb.append(" ");
    _sb.append("\n");
    _sb.append("        AND eventType = ");
    _sb.append("?");
    _sb.append("\n");
    // Same inclusive expiry filter as the unpaged variant.
    _sb.append("        AND expireTime >= ");
    _sb.append("?");
    _sb.append("\n");
    _sb.append("        AND fileStatus IN (");
    // A null list throws; an empty list gives an empty result whatever the page.
    final int _inputSize = fileStatus.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    _sb.append("\n");
    // Ordered by id alone, unlike the other paged load; the filter, not the sort, handles expiry
    // here.
    _sb.append("        ORDER BY fileLogCard_id DESC ");
    _sb.append("\n");
    // LIMIT (? * ?) returns the first page*limit rows, so page 2 with limit 10 yields up to 20
    // rows including the first ten.
    _sb.append("        LIMIT (");
    _sb.append("?");
    _sb.append(" * ");
    _sb.append("?");
    _sb.append(")");
    _sb.append("\n");
    _sb.append("    ");
    final String _sql = _sb.toString();
    // Five fixed arguments plus one per status; in the SQL the LIMIT placeholders come after the
    // IN list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5 + _inputSize);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    final String _tmp = __fileLogCardEventTypeConverter.convert(eventType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 4;
    // Statuses occupy positions 4 onward, one per element.
    for (FileStatus _item : fileStatus) {
      final String _tmp_1 = __fileStatusConverter.convert(_item);
      if (_tmp_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_1);
      }
      _argIndex++;
    }
    // The LIMIT positions are computed from the list size because the statuses sit between the
    // fixed arguments and the LIMIT factors. Example: two statuses fill 4 and 5, so limit goes to
    // 6 and page to 7.
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 5 + _inputSize;
    // page is the second factor; 0 for either factor gives an empty list.
    _statement.bindLong(_argIndex, page);
    return __db.getInvalidationTracker().createLiveData(new String[] {
        "FileLogCard"}, false, new Callable<List<FileLogCard>>() {
      @Override
      public List<FileLogCard> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_channelId");
          final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
          final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailKey");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfLastRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_id");
          // An empty result gives an empty list.
          final List<FileLogCard> _result = new ArrayList<FileLogCard>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FileLogCard _item_1;
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpShareId;
            if (_cursor.isNull(_cursorIndexOfShareId)) {
              _tmpShareId = null;
            } else {
              _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
            }
            final EventType _tmpEventType;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEventType);
            }
            _tmpEventType = __fileLogCardEventTypeConverter.convert(_tmp_2);
            final FileStatus _tmpFileStatus;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFileStatus)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFileStatus);
            }
            _tmpFileStatus = __fileStatusConverter.convert(_tmp_3);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final long _tmpEventTime;
            _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            final String _tmpFileKey;
            if (_cursor.isNull(_cursorIndexOfFileKey)) {
              _tmpFileKey = null;
            } else {
              _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
            }
            final String _tmpThumbnailKey;
            if (_cursor.isNull(_cursorIndexOfThumbnailKey)) {
              _tmpThumbnailKey = null;
            } else {
              _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmpLastRefreshTime;
            _tmpLastRefreshTime = _cursor.getLong(_cursorIndexOfLastRefreshTime);
            _item_1 = new FileLogCard(_tmpChannelId,_tmpShareId,_tmpEventType,_tmpFileStatus,_tmpFileName,_tmpEventTime,_tmpExpireTime,_tmpFileKey,_tmpThumbnailKey,_tmpMimeType,_tmpLastRefreshTime);
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Pooled statement released on finalization.
        _statement.release();
      }
    });
  }

  // Observes the card of one channel and event type, among the given statuses, that expires next
  // at or after currentTime.
  @Override
  public LiveData<FileLogCard> loadClosestExpirationFile(final String channelId,
      final EventType eventType, final long currentTime,
      final List<? extends FileStatus> fileStatuses) {
    // Assembled at call time because the statuses list sets the number of IN placeholders.
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("\n");
    _sb.append("        SELECT * FROM FileLogCard ");
    _sb.append("\n");
    _sb.append("        WHERE fileLogCard_channelId = ");
    _sb.append("?");
    _sb.append(" ");
    _sb.append("\n");
    _sb.append("        AND eventType = ");
    _sb.append("?");
    _sb.append("\n");
    // Cards already past currentTime are excluded, so the result is the next card to expire, not
    // one that already has.
    _sb.append("        AND expireTime >= ");
    _sb.append("?");
    _sb.append("\n");
    _sb.append("        AND fileStatus IN (");
    // A null list throws here; an empty list gives IN () and a null result.
    final int _inputSize = fileStatuses.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    _sb.append("\n");
    // Ascending expireTime with LIMIT 1 picks the earliest remaining expiry. Example: with
    // currentTime 100 and expiries 90, 150 and 120, 90 is filtered out and the card at 120 is
    // returned.
    _sb.append("        ORDER BY expireTime ");
    _sb.append("\n");
    _sb.append("        LIMIT 1");
    _sb.append("\n");
    _sb.append("    ");
    final String _sql = _sb.toString();
    // Three fixed arguments plus one per status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3 + _inputSize);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    final String _tmp = __fileLogCardEventTypeConverter.convert(eventType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentTime);
    _argIndex = 4;
    // Statuses bind from position 4, each through the status converter.
    for (FileStatus _item : fileStatuses) {
      final String _tmp_1 = __fileStatusConverter.convert(_item);
      if (_tmp_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp_1);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {
        "FileLogCard"}, false, new Callable<FileLogCard>() {
      @Override
      public FileLogCard call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_channelId");
          final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
          final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailKey");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfLastRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_id");
          final FileLogCard _result;
          // Null when no unexpired card qualifies.
          if (_cursor.moveToFirst()) {
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpShareId;
            if (_cursor.isNull(_cursorIndexOfShareId)) {
              _tmpShareId = null;
            } else {
              _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
            }
            final EventType _tmpEventType;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEventType);
            }
            _tmpEventType = __fileLogCardEventTypeConverter.convert(_tmp_2);
            final FileStatus _tmpFileStatus;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFileStatus)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFileStatus);
            }
            _tmpFileStatus = __fileStatusConverter.convert(_tmp_3);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final long _tmpEventTime;
            _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            final String _tmpFileKey;
            if (_cursor.isNull(_cursorIndexOfFileKey)) {
              _tmpFileKey = null;
            } else {
              _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
            }
            final String _tmpThumbnailKey;
            if (_cursor.isNull(_cursorIndexOfThumbnailKey)) {
              _tmpThumbnailKey = null;
            } else {
              _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmpLastRefreshTime;
            _tmpLastRefreshTime = _cursor.getLong(_cursorIndexOfLastRefreshTime);
            _result = new FileLogCard(_tmpChannelId,_tmpShareId,_tmpEventType,_tmpFileStatus,_tmpFileName,_tmpEventTime,_tmpExpireTime,_tmpFileKey,_tmpThumbnailKey,_tmpMimeType,_tmpLastRefreshTime);
            _result.setId(_cursor.getInt(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Pooled statement released on finalization.
        _statement.release();
      }
    });
  }

  // Reads every card in the table in one blocking query.
  @Override
  public List<FileLogCard> get() {
    // No filter and no order, so the list follows whatever order SQLite returns; deleted and
    // expired cards are included.
    final String _sql = "SELECT * FROM FileLogCard";
    // A pooled query with no arguments, released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Thread guard before the blocking query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_channelId");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailKey");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfLastRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_id");
      // Sized from the row count; an empty table gives an empty list.
      final List<FileLogCard> _result = new ArrayList<FileLogCard>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileLogCard _item;
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        final EventType _tmpEventType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEventType);
        }
        _tmpEventType = __fileLogCardEventTypeConverter.convert(_tmp);
        final FileStatus _tmpFileStatus;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFileStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFileStatus);
        }
        _tmpFileStatus = __fileStatusConverter.convert(_tmp_1);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpEventTime;
        _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        final String _tmpFileKey;
        if (_cursor.isNull(_cursorIndexOfFileKey)) {
          _tmpFileKey = null;
        } else {
          _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
        }
        final String _tmpThumbnailKey;
        if (_cursor.isNull(_cursorIndexOfThumbnailKey)) {
          _tmpThumbnailKey = null;
        } else {
          _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmpLastRefreshTime;
        _tmpLastRefreshTime = _cursor.getLong(_cursorIndexOfLastRefreshTime);
        _item = new FileLogCard(_tmpChannelId,_tmpShareId,_tmpEventType,_tmpFileStatus,_tmpFileName,_tmpEventTime,_tmpExpireTime,_tmpFileKey,_tmpThumbnailKey,_tmpMimeType,_tmpLastRefreshTime);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor closed and query released on every path.
      _statement.release();
    }
  }

  // Reads every card of one channel right away, in any status.
  @Override
  public List<FileLogCard> get(final String channelId) {
    // Includes rows of every status, DELETED ones too, unlike the LiveData channel loads; no ORDER
    // BY.
    final String _sql = "SELECT * FROM FileLogCard WHERE fileLogCard_channelId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null channel binds NULL and the result is empty.
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_channelId");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailKey");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfLastRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_id");
      // An empty result gives an empty list.
      final List<FileLogCard> _result = new ArrayList<FileLogCard>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileLogCard _item;
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        final EventType _tmpEventType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEventType);
        }
        _tmpEventType = __fileLogCardEventTypeConverter.convert(_tmp);
        final FileStatus _tmpFileStatus;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFileStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFileStatus);
        }
        _tmpFileStatus = __fileStatusConverter.convert(_tmp_1);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpEventTime;
        _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        final String _tmpFileKey;
        if (_cursor.isNull(_cursorIndexOfFileKey)) {
          _tmpFileKey = null;
        } else {
          _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
        }
        final String _tmpThumbnailKey;
        if (_cursor.isNull(_cursorIndexOfThumbnailKey)) {
          _tmpThumbnailKey = null;
        } else {
          _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmpLastRefreshTime;
        _tmpLastRefreshTime = _cursor.getLong(_cursorIndexOfLastRefreshTime);
        _item = new FileLogCard(_tmpChannelId,_tmpShareId,_tmpEventType,_tmpFileStatus,_tmpFileName,_tmpEventTime,_tmpExpireTime,_tmpFileKey,_tmpThumbnailKey,_tmpMimeType,_tmpLastRefreshTime);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor closed and query released on every path.
      _statement.release();
    }
  }

  // Reads the cards of one share within a channel right away.
  @Override
  public List<FileLogCard> get(final String channelId, final String shareId) {
    // Any status and event type, unordered; both keys must match, and a null for either yields an
    // empty list.
    final String _sql = "SELECT * FROM FileLogCard WHERE fileLogCard_channelId = ? AND shareId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    if (shareId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shareId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_channelId");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailKey");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfLastRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_id");
      // An empty result gives an empty list.
      final List<FileLogCard> _result = new ArrayList<FileLogCard>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileLogCard _item;
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        final EventType _tmpEventType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEventType);
        }
        _tmpEventType = __fileLogCardEventTypeConverter.convert(_tmp);
        final FileStatus _tmpFileStatus;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFileStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFileStatus);
        }
        _tmpFileStatus = __fileStatusConverter.convert(_tmp_1);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpEventTime;
        _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        final String _tmpFileKey;
        if (_cursor.isNull(_cursorIndexOfFileKey)) {
          _tmpFileKey = null;
        } else {
          _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
        }
        final String _tmpThumbnailKey;
        if (_cursor.isNull(_cursorIndexOfThumbnailKey)) {
          _tmpThumbnailKey = null;
        } else {
          _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmpLastRefreshTime;
        _tmpLastRefreshTime = _cursor.getLong(_cursorIndexOfLastRefreshTime);
        _item = new FileLogCard(_tmpChannelId,_tmpShareId,_tmpEventType,_tmpFileStatus,_tmpFileName,_tmpEventTime,_tmpExpireTime,_tmpFileKey,_tmpThumbnailKey,_tmpMimeType,_tmpLastRefreshTime);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor closed and query released on every path.
      _statement.release();
    }
  }

  // Reads every card, in any channel, whose status is in the given list.
  @Override
  public List<FileLogCard> getByFileStatus(final List<? extends FileStatus> statuses) {
    // The SQL is built at call time because the IN list length follows the statuses list.
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("\n");
    _sb.append("            SELECT * FROM FileLogCard");
    _sb.append("\n");
    _sb.append("            WHERE fileStatus IN (");
    // A null list throws here; an empty list gives IN (), which matches nothing, so an empty list
    // is returned.
    final int _inputSize = statuses.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    _sb.append("\n");
    _sb.append("            ");
    final String _sql = _sb.toString();
    // No fixed arguments, so the count equals the list size and statuses bind from position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    int _argIndex = 1;
    for (FileStatus _item : statuses) {
      // A status the converter maps to null binds NULL and matches no row.
      final String _tmp = __fileStatusConverter.convert(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    // Thread guard after binding, before the blocking query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_channelId");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailKey");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfLastRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_id");
      // Unordered; an empty result gives an empty list.
      final List<FileLogCard> _result = new ArrayList<FileLogCard>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileLogCard _item_1;
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        final EventType _tmpEventType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEventType);
        }
        _tmpEventType = __fileLogCardEventTypeConverter.convert(_tmp_1);
        final FileStatus _tmpFileStatus;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFileStatus)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfFileStatus);
        }
        _tmpFileStatus = __fileStatusConverter.convert(_tmp_2);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpEventTime;
        _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        final String _tmpFileKey;
        if (_cursor.isNull(_cursorIndexOfFileKey)) {
          _tmpFileKey = null;
        } else {
          _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
        }
        final String _tmpThumbnailKey;
        if (_cursor.isNull(_cursorIndexOfThumbnailKey)) {
          _tmpThumbnailKey = null;
        } else {
          _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmpLastRefreshTime;
        _tmpLastRefreshTime = _cursor.getLong(_cursorIndexOfLastRefreshTime);
        _item_1 = new FileLogCard(_tmpChannelId,_tmpShareId,_tmpEventType,_tmpFileStatus,_tmpFileName,_tmpEventTime,_tmpExpireTime,_tmpFileKey,_tmpThumbnailKey,_tmpMimeType,_tmpLastRefreshTime);
        _item_1.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor closed and query released on every path.
      _statement.release();
    }
  }

  // Reads the cards of one channel carrying a given fileKey, right away.
  @Override
  public List<FileLogCard> getByFileKey(final String channelId, final String key) {
    // shareId is not part of the match, so a file key shared by several shares returns all of
    // them; any status is included.
    final String _sql = "SELECT * FROM FileLogCard WHERE fileLogCard_channelId = ? AND fileKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    // A null key binds NULL and matches nothing.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_channelId");
      final int _cursorIndexOfShareId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareId");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fileStatus");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfFileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKey");
      final int _cursorIndexOfThumbnailKey = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailKey");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfLastRefreshTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLogCard_id");
      // An empty result gives an empty list.
      final List<FileLogCard> _result = new ArrayList<FileLogCard>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileLogCard _item;
        final String _tmpChannelId;
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _tmpChannelId = null;
        } else {
          _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        }
        final String _tmpShareId;
        if (_cursor.isNull(_cursorIndexOfShareId)) {
          _tmpShareId = null;
        } else {
          _tmpShareId = _cursor.getString(_cursorIndexOfShareId);
        }
        final EventType _tmpEventType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEventType);
        }
        _tmpEventType = __fileLogCardEventTypeConverter.convert(_tmp);
        final FileStatus _tmpFileStatus;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFileStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFileStatus);
        }
        _tmpFileStatus = __fileStatusConverter.convert(_tmp_1);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final long _tmpEventTime;
        _tmpEventTime = _cursor.getLong(_cursorIndexOfEventTime);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        final String _tmpFileKey;
        if (_cursor.isNull(_cursorIndexOfFileKey)) {
          _tmpFileKey = null;
        } else {
          _tmpFileKey = _cursor.getString(_cursorIndexOfFileKey);
        }
        final String _tmpThumbnailKey;
        if (_cursor.isNull(_cursorIndexOfThumbnailKey)) {
          _tmpThumbnailKey = null;
        } else {
          _tmpThumbnailKey = _cursor.getString(_cursorIndexOfThumbnailKey);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmpLastRefreshTime;
        _tmpLastRefreshTime = _cursor.getLong(_cursorIndexOfLastRefreshTime);
        _item = new FileLogCard(_tmpChannelId,_tmpShareId,_tmpEventType,_tmpFileStatus,_tmpFileName,_tmpEventTime,_tmpExpireTime,_tmpFileKey,_tmpThumbnailKey,_tmpMimeType,_tmpLastRefreshTime);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor closed and query released on every path.
      _statement.release();
    }
  }
}
