/*
 * Reads and deletes blocks stored across the BlockHeader and Transaction tables of a Room
 * database. Each read method runs a BlockHeader LEFT JOIN Transaction query and walks the cursor
 * once to collect the distinct blockIndex values. It rewinds the cursor, loads every Transaction
 * for those indexes with a separate IN query per chunk of keys, and then walks the cursor again to
 * build Block objects from the header columns and the preloaded lists. The joined rows therefore
 * decide which headers and how many Blocks appear, while each block's transaction list comes only
 * from the separate query. delete runs one cached statement inside a database transaction.
 */
package com.samsung.android.privacy.internal.blockchain.data;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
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
 * One instance holds one database handle, two status converters and one reusable delete statement,
 * so concurrent delete calls share that statement through its acquire and release pair.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BlockDao_Impl implements BlockDao {
  // Database that every query, the shared delete statement and the transaction calls in delete go
  // through; set once by the constructor.
  private final RoomDatabase __db;
  // Turns the tx_status text of each loaded Transaction row into the status set on that
  // Transaction.
  private final TransactionStatusConverter __transactionStatusConverter = new TransactionStatusConverter();
  // Turns the status text of a header row into the status set on each built BlockHeader.
  private final BlockStatusConverter __blockStatusConverter = new BlockStatusConverter();

  // Compiled DELETE reused across delete calls; each acquire has to be matched by a release, which
  // delete does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Only stores the database and defines the delete statement; SharedSQLiteStatement asks
  // createQuery for the SQL when it needs to compile it.
  public BlockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        DELETE FROM BlockHeader WHERE BlockHeader.channelId = ? \n"
                + "    ";
        return _query;
      }
    };
  }

  // Fills the lists already placed in _map, keyed by blockIndex, with the Transaction rows whose
  // blockIndex is one of the keys. It adds to the caller's own lists and returns nothing, so
  // callers read the results back from the same map after the call.
  private void __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(
      final LongSparseArray<ArrayList<Transaction>> _map) {
    // With no keys there is nothing to look up, so no query is built and no list changes.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one statement: query them in chunks of 999.
    if (_map.size() > 999) {
      // The chunk map holds the same ArrayList objects as _map, so filling a chunk also fills the
      // caller's lists.
      LongSparseArray<ArrayList<Transaction>> _tmpInnerMap = new LongSparseArray<ArrayList<Transaction>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // Example: 2500 keys run as a chunk of 999, another of 999, and then the remaining 502
      // through the check after the loop.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is queried right away and replaced by a fresh empty map; the recursive call
        // sees at most 999 keys and takes the single-statement path.
        if (_tmpIndex == 999) {
          __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Transaction>>(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk; when the key count is an exact multiple of 999 the chunk
      // is empty and this call is skipped.
      if(_tmpIndex > 0) {
        __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(_tmpInnerMap);
      }
      // Every key has been handled by the chunk calls, so the single-statement path below must not
      // run again on the full map.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order here fixes the positional reads below: position 0 is tx_hash and position 9
    // is tx_status.
    _stringBuilder.append("SELECT `tx_hash`,`nonce`,`tx_publicKey`,`smartContractVersion`,`smartContractId`,`smartContractFunctionId`,`smartContractValues`,`signatureOfOwner`,`blockIndex`,`tx_status` FROM `Transaction` WHERE `blockIndex` IN (");
    final int _inputSize = _map.size();
    // Adds one placeholder per key, so three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind positions start at 1; keys are bound in the map's ascending key order.
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The cursor is closed in finally, but Transactions already appended to the lists stay there.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "blockIndex");
      // If the result has no blockIndex column, rows cannot be matched to keys, so the method
      // returns with the lists left as they were.
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A row is added only when its blockIndex maps to a list, and rows are appended in cursor
        // order, so each list gathers all transactions of one block.
        final ArrayList<Transaction> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Transaction _item_1;
          final String _tmpTxHash;
          // Text columns become null when the row holds NULL; the numeric columns at positions 1,
          // 3, 4 and 5 are read with getLong without a null check.
          if (_cursor.isNull(0)) {
            _tmpTxHash = null;
          } else {
            _tmpTxHash = _cursor.getString(0);
          }
          final long _tmpNonce;
          _tmpNonce = _cursor.getLong(1);
          final String _tmpTxPublicKey;
          if (_cursor.isNull(2)) {
            _tmpTxPublicKey = null;
          } else {
            _tmpTxPublicKey = _cursor.getString(2);
          }
          final long _tmpSmartContractVersion;
          _tmpSmartContractVersion = _cursor.getLong(3);
          final long _tmpSmartContractId;
          _tmpSmartContractId = _cursor.getLong(4);
          final long _tmpSmartContractFunctionId;
          _tmpSmartContractFunctionId = _cursor.getLong(5);
          final String _tmpSmartContractValues;
          if (_cursor.isNull(6)) {
            _tmpSmartContractValues = null;
          } else {
            _tmpSmartContractValues = _cursor.getString(6);
          }
          final String _tmpSignatureOfOwner;
          if (_cursor.isNull(7)) {
            _tmpSignatureOfOwner = null;
          } else {
            _tmpSignatureOfOwner = _cursor.getString(7);
          }
          // The Transaction keeps blockIndex as a nullable Long, while the map key above reads the
          // same column as a primitive long.
          final Long _tmpBlockIndex;
          if (_cursor.isNull(8)) {
            _tmpBlockIndex = null;
          } else {
            _tmpBlockIndex = _cursor.getLong(8);
          }
          // The constructor takes nine values and no status; status is set next from position 9
          // through the converter.
          _item_1 = new Transaction(_tmpTxHash,_tmpNonce,_tmpTxPublicKey,_tmpSmartContractVersion,_tmpSmartContractId,_tmpSmartContractFunctionId,_tmpSmartContractValues,_tmpSignatureOfOwner,_tmpBlockIndex);
          final String _tmp;
          if (_cursor.isNull(9)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(9);
          }
          // A NULL tx_status reaches the converter as null, so the resulting status depends on
          // that converter.
          _item_1.setStatus(__transactionStatusConverter.convert(_tmp));
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Reports no converter classes the caller must supply; the two converters used here are created
  // in this class's own fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns the number of BlockHeader rows removed for channelId, for example 0 when the channel
  // has no headers.
  @Override
  public int delete(final String channelId) {
    // Throws if called inside a suspending transaction, where this blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Binding null makes the comparison channelId = NULL, which SQL never treats as true, so a
    // null channelId deletes no rows and returns 0.
    if (channelId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channelId);
    }
    // setTransactionSuccessful is reached only if executeUpdateDelete did not throw, so
    // endTransaction commits a successful delete and rolls back a failed one.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement goes back to the shared slot after the transaction ends, whether the delete
      // succeeded or threw.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Returns the block whose header has this blockIndex together with all its transactions, or null
  // when no header matches.
  @Override
  public Block get(final long blockIndex) {
    // The LEFT JOIN yields one row per transaction of the block, or a single row with NULL
    // transaction columns when it has none; the header columns repeat on every row.
    final String _sql = "\n"
            + "        SELECT BlockHeader.*, `Transaction`.* \n"
            + "        FROM BlockHeader LEFT JOIN `Transaction` \n"
            + "        ON BlockHeader.blockIndex = `Transaction`.blockIndex \n"
            + "        WHERE BlockHeader.blockIndex = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, blockIndex);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // Both tables contribute columns, so blockIndex occurs twice in the result; each lookup
      // returns one index, and the two blockIndex lookups use the same name and so get the same
      // index.
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfPreviousBlockHash = CursorUtil.getColumnIndexOrThrow(_cursor, "previousBlockHash");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
      final int _cursorIndexOfWorldStateHash = CursorUtil.getColumnIndexOrThrow(_cursor, "worldStateHash");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfSignatureOfWriter = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureOfWriter");
      final int _cursorIndexOfBlockIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBlockIndex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
      // Maps each distinct blockIndex to a list that the separate query fills; there is one entry
      // per block, however many joined rows it has.
      final LongSparseArray<ArrayList<Transaction>> _collectionTransactions = new LongSparseArray<ArrayList<Transaction>>();
      // First pass over the joined rows: a block at index 7 with three transactions gives three
      // rows but a single key, 7, with one empty list.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfBlockIndex);
        if ((_collectionTransactions.get(_tmpKey) == null)) {
          _collectionTransactions.put(_tmpKey, new ArrayList<Transaction>());
        }
      }
      // Resets the cursor after the key pass; the single-result read below positions itself with
      // moveToFirst.
      _cursor.moveToPosition(-1);
      // All transactions of the collected block come from this separate query, so the list holds
      // them all even though only one joined row is used below.
      __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(_collectionTransactions);
      final Block _result;
      // Only the first joined row builds the result; an empty cursor means no header matched, and
      // null is returned.
      if (_cursor.moveToFirst()) {
        final BlockHeader _tmpBlockHeader;
        // The header is built unless every header column in the row is NULL, in which case the
        // Block gets a null header.
        if (!(_cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfPreviousBlockHash) && _cursor.isNull(_cursorIndexOfPublicKey) && _cursor.isNull(_cursorIndexOfWorldStateHash) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfSignatureOfWriter) && _cursor.isNull(_cursorIndexOfBlockIndex) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfBlockIndex_1))) {
          final String _tmpHash;
          if (_cursor.isNull(_cursorIndexOfHash)) {
            _tmpHash = null;
          } else {
            _tmpHash = _cursor.getString(_cursorIndexOfHash);
          }
          final String _tmpChannelId;
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          }
          final long _tmpHeight;
          // height is read with getLong without a null check, unlike the text columns around it.
          _tmpHeight = _cursor.getLong(_cursorIndexOfHeight);
          final String _tmpPreviousBlockHash;
          if (_cursor.isNull(_cursorIndexOfPreviousBlockHash)) {
            _tmpPreviousBlockHash = null;
          } else {
            _tmpPreviousBlockHash = _cursor.getString(_cursorIndexOfPreviousBlockHash);
          }
          final String _tmpPublicKey;
          if (_cursor.isNull(_cursorIndexOfPublicKey)) {
            _tmpPublicKey = null;
          } else {
            _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
          }
          final String _tmpWorldStateHash;
          if (_cursor.isNull(_cursorIndexOfWorldStateHash)) {
            _tmpWorldStateHash = null;
          } else {
            _tmpWorldStateHash = _cursor.getString(_cursorIndexOfWorldStateHash);
          }
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          final String _tmpSignatureOfWriter;
          if (_cursor.isNull(_cursorIndexOfSignatureOfWriter)) {
            _tmpSignatureOfWriter = null;
          } else {
            _tmpSignatureOfWriter = _cursor.getString(_cursorIndexOfSignatureOfWriter);
          }
          // blockIndex and status are not constructor parameters, so they are set on the header
          // after it is created.
          _tmpBlockHeader = new BlockHeader(_tmpHash,_tmpChannelId,_tmpHeight,_tmpPreviousBlockHash,_tmpPublicKey,_tmpWorldStateHash,_tmpExtra,_tmpSignatureOfWriter);
          _tmpBlockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex));
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfStatus);
          }
          // The status text, null included, goes through the block status converter.
          _tmpBlockHeader.setStatus(__blockStatusConverter.convertToStatus(_tmp));
          _tmpBlockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex_1));
        } else  {
          _tmpBlockHeader = null;
        }
        // Takes the list the separate query filled; the fallback ensures the Block never receives
        // a null list.
        ArrayList<Transaction> _tmpTxs = _collectionTransactions.get(_cursor.getLong(_cursorIndexOfBlockIndex));
        if (_tmpTxs == null) {
          _tmpTxs = new ArrayList<Transaction>();
        }
        _result = new Block(_tmpBlockHeader,_tmpTxs);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to Room on every exit, including when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the block at this height on channelId with all its transactions, or null; a null
  // channelId binds NULL, which never equals a stored value, so the result is then null.
  @Override
  public Block get(final String channelId, final long height) {
    final String _sql = "\n"
            + "        SELECT BlockHeader.*, `Transaction`.* \n"
            + "        FROM BlockHeader LEFT JOIN `Transaction` \n"
            + "        ON BlockHeader.blockIndex = `Transaction`.blockIndex \n"
            + "        WHERE BlockHeader.channelId = ? \n"
            + "        AND BlockHeader.height = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    // The bind positions follow the order of the placeholders in the SQL: channel first, then
    // height.
    _argIndex = 2;
    _statement.bindLong(_argIndex, height);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfPreviousBlockHash = CursorUtil.getColumnIndexOrThrow(_cursor, "previousBlockHash");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
      final int _cursorIndexOfWorldStateHash = CursorUtil.getColumnIndexOrThrow(_cursor, "worldStateHash");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfSignatureOfWriter = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureOfWriter");
      final int _cursorIndexOfBlockIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBlockIndex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
      final LongSparseArray<ArrayList<Transaction>> _collectionTransactions = new LongSparseArray<ArrayList<Transaction>>();
      // Collects the keys of every matched header, so if several headers share channel and height,
      // the transactions of all of them are loaded although only one block is returned.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfBlockIndex);
        if ((_collectionTransactions.get(_tmpKey) == null)) {
          _collectionTransactions.put(_tmpKey, new ArrayList<Transaction>());
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(_collectionTransactions);
      final Block _result;
      // The SQL has no ORDER BY, so when several headers match, the query does not fix which one
      // supplies the first row.
      if (_cursor.moveToFirst()) {
        final BlockHeader _tmpBlockHeader;
        if (!(_cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfPreviousBlockHash) && _cursor.isNull(_cursorIndexOfPublicKey) && _cursor.isNull(_cursorIndexOfWorldStateHash) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfSignatureOfWriter) && _cursor.isNull(_cursorIndexOfBlockIndex) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfBlockIndex_1))) {
          final String _tmpHash;
          if (_cursor.isNull(_cursorIndexOfHash)) {
            _tmpHash = null;
          } else {
            _tmpHash = _cursor.getString(_cursorIndexOfHash);
          }
          final String _tmpChannelId;
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          }
          final long _tmpHeight;
          _tmpHeight = _cursor.getLong(_cursorIndexOfHeight);
          final String _tmpPreviousBlockHash;
          if (_cursor.isNull(_cursorIndexOfPreviousBlockHash)) {
            _tmpPreviousBlockHash = null;
          } else {
            _tmpPreviousBlockHash = _cursor.getString(_cursorIndexOfPreviousBlockHash);
          }
          final String _tmpPublicKey;
          if (_cursor.isNull(_cursorIndexOfPublicKey)) {
            _tmpPublicKey = null;
          } else {
            _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
          }
          final String _tmpWorldStateHash;
          if (_cursor.isNull(_cursorIndexOfWorldStateHash)) {
            _tmpWorldStateHash = null;
          } else {
            _tmpWorldStateHash = _cursor.getString(_cursorIndexOfWorldStateHash);
          }
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          final String _tmpSignatureOfWriter;
          if (_cursor.isNull(_cursorIndexOfSignatureOfWriter)) {
            _tmpSignatureOfWriter = null;
          } else {
            _tmpSignatureOfWriter = _cursor.getString(_cursorIndexOfSignatureOfWriter);
          }
          // The header is assembled from the first row only; later joined rows of the same block
          // repeat these values and are not read.
          _tmpBlockHeader = new BlockHeader(_tmpHash,_tmpChannelId,_tmpHeight,_tmpPreviousBlockHash,_tmpPublicKey,_tmpWorldStateHash,_tmpExtra,_tmpSignatureOfWriter);
          _tmpBlockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex));
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfStatus);
          }
          // The status converter receives the raw text of the status column, or null when that
          // column is NULL.
          _tmpBlockHeader.setStatus(__blockStatusConverter.convertToStatus(_tmp));
          _tmpBlockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex_1));
        } else  {
          _tmpBlockHeader = null;
        }
        // The list filled by the separate query is looked up by the row's blockIndex; a missing
        // entry yields an empty list instead of null.
        ArrayList<Transaction> _tmpTxs = _collectionTransactions.get(_cursor.getLong(_cursorIndexOfBlockIndex));
        if (_tmpTxs == null) {
          _tmpTxs = new ArrayList<Transaction>();
        }
        _result = new Block(_tmpBlockHeader,_tmpTxs);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every exit, so both the cursor and the pooled query object are freed even when a
      // column read throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one Block per joined row across all headers, not one per header: a header with three
  // transactions appears three times, and each of those Blocks holds the same list object with all
  // three transactions.
  @Override
  public List<Block> get() {
    // ORDER BY sorts the joined rows, and therefore the returned Blocks; rows without a
    // transaction have NULL in both sort columns, which SQLite places before non-NULL values. The
    // lists inside each Block come from the separate query, which has no ORDER BY.
    final String _sql = "\n"
            + "        SELECT BlockHeader.*, `Transaction`.* \n"
            + "        FROM BlockHeader LEFT JOIN `Transaction` \n"
            + "        ON BlockHeader.blockIndex = `Transaction`.blockIndex\n"
            + "        ORDER BY `Transaction`.tx_publicKey, `Transaction`.nonce\n"
            + "        ";
    // The query has no placeholders, so the query object is acquired with zero arguments and
    // nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfPreviousBlockHash = CursorUtil.getColumnIndexOrThrow(_cursor, "previousBlockHash");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
      final int _cursorIndexOfWorldStateHash = CursorUtil.getColumnIndexOrThrow(_cursor, "worldStateHash");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfSignatureOfWriter = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureOfWriter");
      final int _cursorIndexOfBlockIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBlockIndex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
      final LongSparseArray<ArrayList<Transaction>> _collectionTransactions = new LongSparseArray<ArrayList<Transaction>>();
      // Key pass over every joined row of every header in the table.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfBlockIndex);
        if ((_collectionTransactions.get(_tmpKey) == null)) {
          _collectionTransactions.put(_tmpKey, new ArrayList<Transaction>());
        }
      }
      // Rewinds to before the first row; the building loop below advances with moveToNext and
      // would otherwise start past the last row and add nothing.
      _cursor.moveToPosition(-1);
      __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(_collectionTransactions);
      // The capacity is the joined-row count, which equals the number of Blocks the loop adds.
      final List<Block> _result = new ArrayList<Block>(_cursor.getCount());
      // Second pass: each joined row yields its own Block, including repeated rows of the same
      // header.
      while (_cursor.moveToNext()) {
        final Block _item;
        final BlockHeader _tmpBlockHeader;
        // A row becomes a Block with a null header only when all its header columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfPreviousBlockHash) && _cursor.isNull(_cursorIndexOfPublicKey) && _cursor.isNull(_cursorIndexOfWorldStateHash) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfSignatureOfWriter) && _cursor.isNull(_cursorIndexOfBlockIndex) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfBlockIndex_1))) {
          final String _tmpHash;
          if (_cursor.isNull(_cursorIndexOfHash)) {
            _tmpHash = null;
          } else {
            _tmpHash = _cursor.getString(_cursorIndexOfHash);
          }
          final String _tmpChannelId;
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          }
          final long _tmpHeight;
          _tmpHeight = _cursor.getLong(_cursorIndexOfHeight);
          final String _tmpPreviousBlockHash;
          if (_cursor.isNull(_cursorIndexOfPreviousBlockHash)) {
            _tmpPreviousBlockHash = null;
          } else {
            _tmpPreviousBlockHash = _cursor.getString(_cursorIndexOfPreviousBlockHash);
          }
          final String _tmpPublicKey;
          if (_cursor.isNull(_cursorIndexOfPublicKey)) {
            _tmpPublicKey = null;
          } else {
            _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
          }
          final String _tmpWorldStateHash;
          if (_cursor.isNull(_cursorIndexOfWorldStateHash)) {
            _tmpWorldStateHash = null;
          } else {
            _tmpWorldStateHash = _cursor.getString(_cursorIndexOfWorldStateHash);
          }
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          final String _tmpSignatureOfWriter;
          if (_cursor.isNull(_cursorIndexOfSignatureOfWriter)) {
            _tmpSignatureOfWriter = null;
          } else {
            _tmpSignatureOfWriter = _cursor.getString(_cursorIndexOfSignatureOfWriter);
          }
          // Header fields come from this row; rows of the same block give equal but separate
          // BlockHeader objects.
          _tmpBlockHeader = new BlockHeader(_tmpHash,_tmpChannelId,_tmpHeight,_tmpPreviousBlockHash,_tmpPublicKey,_tmpWorldStateHash,_tmpExtra,_tmpSignatureOfWriter);
          _tmpBlockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex));
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfStatus);
          }
          _tmpBlockHeader.setStatus(__blockStatusConverter.convertToStatus(_tmp));
          _tmpBlockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex_1));
        } else  {
          _tmpBlockHeader = null;
        }
        // Rows of the same block get the same list object from the map, so changing that list
        // through one Block shows through the others.
        ArrayList<Transaction> _tmpTxs = _collectionTransactions.get(_cursor.getLong(_cursorIndexOfBlockIndex));
        if (_tmpTxs == null) {
          _tmpTxs = new ArrayList<Transaction>();
        }
        _item = new Block(_tmpBlockHeader,_tmpTxs);
        _result.add(_item);
      }
      // An empty table gives an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns Blocks for headers on channelId whose height lies between fromHeight and toHeight with
  // both ends included: 5 and 7 match heights 5, 6 and 7, while a fromHeight above toHeight
  // matches nothing. As in the unfiltered read, a block contributes one Block per joined row.
  @Override
  public List<Block> get(final String channelId, final long fromHeight, final long toHeight) {
    final String _sql = "\n"
            + "        SELECT BlockHeader.*, `Transaction`.* \n"
            + "        FROM BlockHeader LEFT JOIN `Transaction` \n"
            + "        ON BlockHeader.blockIndex = `Transaction`.blockIndex \n"
            + "        WHERE BlockHeader.channelId = ? \n"
            + "        AND BlockHeader.height >= ? \n"
            + "        AND BlockHeader.height <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    // Positions 2 and 3 follow the order of the placeholders, so fromHeight binds the lower bound
    // and toHeight the upper one.
    _argIndex = 2;
    _statement.bindLong(_argIndex, fromHeight);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toHeight);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfPreviousBlockHash = CursorUtil.getColumnIndexOrThrow(_cursor, "previousBlockHash");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
      final int _cursorIndexOfWorldStateHash = CursorUtil.getColumnIndexOrThrow(_cursor, "worldStateHash");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfSignatureOfWriter = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureOfWriter");
      final int _cursorIndexOfBlockIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBlockIndex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
      final LongSparseArray<ArrayList<Transaction>> _collectionTransactions = new LongSparseArray<ArrayList<Transaction>>();
      // Key pass over the rows of every header in the range.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfBlockIndex);
        if ((_collectionTransactions.get(_tmpKey) == null)) {
          _collectionTransactions.put(_tmpKey, new ArrayList<Transaction>());
        }
      }
      // Rewinds so the building loop below starts from the first row again instead of past the
      // end.
      _cursor.moveToPosition(-1);
      __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(_collectionTransactions);
      // Sized by the joined-row count, which is the number of Blocks added below.
      final List<Block> _result = new ArrayList<Block>(_cursor.getCount());
      // Each joined row adds one Block; the SQL has no ORDER BY, so the query does not fix the
      // order of the result.
      while (_cursor.moveToNext()) {
        final Block _item;
        final BlockHeader _tmpBlockHeader;
        if (!(_cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfPreviousBlockHash) && _cursor.isNull(_cursorIndexOfPublicKey) && _cursor.isNull(_cursorIndexOfWorldStateHash) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfSignatureOfWriter) && _cursor.isNull(_cursorIndexOfBlockIndex) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfBlockIndex_1))) {
          final String _tmpHash;
          if (_cursor.isNull(_cursorIndexOfHash)) {
            _tmpHash = null;
          } else {
            _tmpHash = _cursor.getString(_cursorIndexOfHash);
          }
          final String _tmpChannelId;
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          }
          final long _tmpHeight;
          _tmpHeight = _cursor.getLong(_cursorIndexOfHeight);
          final String _tmpPreviousBlockHash;
          if (_cursor.isNull(_cursorIndexOfPreviousBlockHash)) {
            _tmpPreviousBlockHash = null;
          } else {
            _tmpPreviousBlockHash = _cursor.getString(_cursorIndexOfPreviousBlockHash);
          }
          final String _tmpPublicKey;
          if (_cursor.isNull(_cursorIndexOfPublicKey)) {
            _tmpPublicKey = null;
          } else {
            _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
          }
          final String _tmpWorldStateHash;
          if (_cursor.isNull(_cursorIndexOfWorldStateHash)) {
            _tmpWorldStateHash = null;
          } else {
            _tmpWorldStateHash = _cursor.getString(_cursorIndexOfWorldStateHash);
          }
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          final String _tmpSignatureOfWriter;
          if (_cursor.isNull(_cursorIndexOfSignatureOfWriter)) {
            _tmpSignatureOfWriter = null;
          } else {
            _tmpSignatureOfWriter = _cursor.getString(_cursorIndexOfSignatureOfWriter);
          }
          _tmpBlockHeader = new BlockHeader(_tmpHash,_tmpChannelId,_tmpHeight,_tmpPreviousBlockHash,_tmpPublicKey,_tmpWorldStateHash,_tmpExtra,_tmpSignatureOfWriter);
          _tmpBlockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex));
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfStatus);
          }
          _tmpBlockHeader.setStatus(__blockStatusConverter.convertToStatus(_tmp));
          _tmpBlockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex_1));
        } else  {
          _tmpBlockHeader = null;
        }
        // Rows of the same block share the list the separate query filled for that blockIndex.
        ArrayList<Transaction> _tmpTxs = _collectionTransactions.get(_cursor.getLong(_cursorIndexOfBlockIndex));
        if (_tmpTxs == null) {
          _tmpTxs = new ArrayList<Transaction>();
        }
        _item = new Block(_tmpBlockHeader,_tmpTxs);
        _result.add(_item);
      }
      // Empty when no header matches, which includes a null channelId because the bound NULL never
      // matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the block with the greatest height on channelId together with all its transactions, or
  // null when the channel has no headers or channelId is null.
  @Override
  public Block getLatestBlock(final String channelId) {
    // LIMIT 1 keeps a single joined row, but the transaction list comes from the separate query,
    // so the block still gets all its transactions rather than one; if two headers share the
    // greatest height, the query does not fix which one is returned.
    final String _sql = "\n"
            + "        SELECT BlockHeader.*, `Transaction`.* \n"
            + "        FROM BlockHeader LEFT JOIN `Transaction` \n"
            + "        ON BlockHeader.blockIndex = `Transaction`.blockIndex \n"
            + "        WHERE BlockHeader.channelId = ?\n"
            + "        ORDER BY BlockHeader.height DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfPreviousBlockHash = CursorUtil.getColumnIndexOrThrow(_cursor, "previousBlockHash");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
      final int _cursorIndexOfWorldStateHash = CursorUtil.getColumnIndexOrThrow(_cursor, "worldStateHash");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfSignatureOfWriter = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureOfWriter");
      final int _cursorIndexOfBlockIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBlockIndex_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
      final LongSparseArray<ArrayList<Transaction>> _collectionTransactions = new LongSparseArray<ArrayList<Transaction>>();
      // At most one joined row exists here because of LIMIT 1, so the map gets at most one key.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfBlockIndex);
        if ((_collectionTransactions.get(_tmpKey) == null)) {
          _collectionTransactions.put(_tmpKey, new ArrayList<Transaction>());
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(_collectionTransactions);
      final Block _result;
      // An empty cursor means the channel has no headers, and null is returned.
      if (_cursor.moveToFirst()) {
        final BlockHeader _tmpBlockHeader;
        if (!(_cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfPreviousBlockHash) && _cursor.isNull(_cursorIndexOfPublicKey) && _cursor.isNull(_cursorIndexOfWorldStateHash) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfSignatureOfWriter) && _cursor.isNull(_cursorIndexOfBlockIndex) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfBlockIndex_1))) {
          final String _tmpHash;
          if (_cursor.isNull(_cursorIndexOfHash)) {
            _tmpHash = null;
          } else {
            _tmpHash = _cursor.getString(_cursorIndexOfHash);
          }
          final String _tmpChannelId;
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          }
          final long _tmpHeight;
          _tmpHeight = _cursor.getLong(_cursorIndexOfHeight);
          final String _tmpPreviousBlockHash;
          if (_cursor.isNull(_cursorIndexOfPreviousBlockHash)) {
            _tmpPreviousBlockHash = null;
          } else {
            _tmpPreviousBlockHash = _cursor.getString(_cursorIndexOfPreviousBlockHash);
          }
          final String _tmpPublicKey;
          if (_cursor.isNull(_cursorIndexOfPublicKey)) {
            _tmpPublicKey = null;
          } else {
            _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
          }
          final String _tmpWorldStateHash;
          if (_cursor.isNull(_cursorIndexOfWorldStateHash)) {
            _tmpWorldStateHash = null;
          } else {
            _tmpWorldStateHash = _cursor.getString(_cursorIndexOfWorldStateHash);
          }
          final String _tmpExtra;
          if (_cursor.isNull(_cursorIndexOfExtra)) {
            _tmpExtra = null;
          } else {
            _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
          }
          final String _tmpSignatureOfWriter;
          if (_cursor.isNull(_cursorIndexOfSignatureOfWriter)) {
            _tmpSignatureOfWriter = null;
          } else {
            _tmpSignatureOfWriter = _cursor.getString(_cursorIndexOfSignatureOfWriter);
          }
          _tmpBlockHeader = new BlockHeader(_tmpHash,_tmpChannelId,_tmpHeight,_tmpPreviousBlockHash,_tmpPublicKey,_tmpWorldStateHash,_tmpExtra,_tmpSignatureOfWriter);
          _tmpBlockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex));
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfStatus);
          }
          _tmpBlockHeader.setStatus(__blockStatusConverter.convertToStatus(_tmp));
          _tmpBlockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex_1));
        } else  {
          _tmpBlockHeader = null;
        }
        // The lone key collected above selects the filled list; the empty-list fallback keeps the
        // Block's list non-null.
        ArrayList<Transaction> _tmpTxs = _collectionTransactions.get(_cursor.getLong(_cursorIndexOfBlockIndex));
        if (_tmpTxs == null) {
          _tmpTxs = new ArrayList<Transaction>();
        }
        _result = new Block(_tmpBlockHeader,_tmpTxs);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
