/*
 * Reads committed blocks from a Room database and rebuilds each one as a Block holding its header
 * and the full list of its transactions. Each of the four public queries joins BlockHeader to
 * Transaction on blockIndex, keeps only headers whose status is 'COMMIT', and builds one Block
 * from the first result row. The distinct blockIndex keys in the result are first collected into a
 * LongSparseArray of empty lists. The private relation loader then fills those lists with a second
 * query against Transaction, and only after that is the Block put together. The two converter
 * fields turn stored status text back into block and transaction status values.
 */
package com.samsung.android.privacy.internal.blockchain.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.collection.LongSparseArray;

/**
 * Implements CommittedBlockDao over one RoomDatabase. Each method is a blocking read that opens
 * and closes its own cursor, so the instance keeps no per-query state between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommittedBlockDao_Impl implements CommittedBlockDao {
  // Database every query runs against; the relation loader also uses it for its second query.
  private final RoomDatabase __db;

  // Turns the tx_status column text into a transaction status when the relation loader builds
  // Transaction objects.
  private final TransactionStatusConverter __transactionStatusConverter = new TransactionStatusConverter();

  // Turns the BlockHeader status column text into a block status for the header of the returned
  // Block.
  private final BlockStatusConverter __blockStatusConverter = new BlockStatusConverter();

  public CommittedBlockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Looks up the committed block with the given header hash. The join yields one row per
  // transaction of the block, or a single row with null transaction columns when the block has
  // none. Only the first row is read for the header. The transaction list comes from the separate
  // relation query, so it holds every transaction stored under that blockIndex. Returns null when
  // no committed header has this hash.
  @Override
  public Block get(String hash) {
    // Transaction is an SQL keyword, so the table name is quoted with backticks wherever it
    // appears.
    final String _sql = "\n"
            + "        SELECT BlockHeader.*, `Transaction`.* \n"
            + "        FROM BlockHeader LEFT JOIN `Transaction` \n"
            + "        ON BlockHeader.blockIndex = `Transaction`.blockIndex \n"
            + "        WHERE BlockHeader.hash = ? \n"
            + "        AND BlockHeader.status = 'COMMIT'\n"
            + "        ";
    // Takes a statement for one argument from Room's shared pool; release() in the finally block
    // hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null hash binds SQL NULL, and NULL = NULL is not true in SQL, so no row matches and the
    // method returns null.
    if (hash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hash);
    }
    // Room check that throws when this blocking read is made from inside a suspending transaction
    // on this database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // Column positions are resolved by name once per query, and getColumnIndexOrThrow fails at
      // once if the result lacks a column that the mapping below reads.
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
      // Maps each distinct blockIndex in the result to the list that its transactions will be
      // added to. The keys are primitive longs, so LongSparseArray stores them without boxing.
      final LongSparseArray<ArrayList<Transaction>> _collectionTransactionBlockIndex = new LongSparseArray<ArrayList<Transaction>>();
      // The first pass over the joined rows only registers keys. A block with three transactions
      // gives three rows, all with blockIndex 7, and yields the single entry 7 -> empty list.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfBlockIndex);
        ArrayList<Transaction> _tmpTransactionsBlockIndex = _collectionTransactionBlockIndex.get(_tmpKey);
        if (_tmpTransactionsBlockIndex == null) {
          _tmpTransactionsBlockIndex = new ArrayList<Transaction>();
          _collectionTransactionBlockIndex.put(_tmpKey, _tmpTransactionsBlockIndex);
        }
      }
      // Rewinds before the relation loader runs; the header is read from the first row afterwards.
      _cursor.moveToPosition(-1);
      // Fills the lists in place: the loader adds Transaction objects to the same ArrayList
      // instances held in this map.
      __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(_collectionTransactionBlockIndex);
      final Block _result;
      // No rows means no committed header matched, so the result is null rather than a Block with
      // empty parts.
      if (_cursor.moveToFirst()) {
        final BlockHeader _blockHeader;
        // A header is built unless every listed column on the first row is SQL NULL. In that case
        // the Block gets a null header but still carries its transaction list.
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
          // height is a primitive long, so it is read directly, without the null test used for the
          // text columns.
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
          // The constructor takes the eight content columns. blockIndex and status are not
          // constructor arguments and are set afterwards through setters.
          _blockHeader = new BlockHeader(_tmpHash,_tmpChannelId,_tmpHeight,_tmpPreviousBlockHash,_tmpPublicKey,_tmpWorldStateHash,_tmpExtra,_tmpSignatureOfWriter);
          _blockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex));
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          // The WHERE clause keeps only rows with status 'COMMIT', so that is the text converted
          // here.
          _blockHeader.setStatus(__blockStatusConverter.convertToStatus(_tmpStatus));
          _blockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex_1));
        } else  {
          _blockHeader = null;
        }
        final ArrayList<Transaction> _tmpTransactions;
        final long _tmpKey_1;
        // The transaction list is looked up with the same first-row blockIndex that the first pass
        // registered.
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfBlockIndex);
        final ArrayList<Transaction> _collection = _collectionTransactionBlockIndex.get(_tmpKey_1);
        if (_collection != null) {
          _tmpTransactions = _collection;
        } else {
          _tmpTransactions = new ArrayList<Transaction>();
        }
        _result = new Block(_blockHeader,_tmpTransactions);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement returned even when the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the committed block at the given height on the given channel, mapped from rows to a
  // Block the same way as in get(String). If several committed headers share this channel and
  // height, whichever row comes first decides the header. The transaction lists of all of them are
  // still loaded into the map, though only the first one's list is used.
  @Override
  public Block get(String channelId, long height) {
    final String _sql = "\n"
            + "        SELECT BlockHeader.*, `Transaction`.* \n"
            + "        FROM BlockHeader LEFT JOIN `Transaction` \n"
            + "        ON BlockHeader.blockIndex = `Transaction`.blockIndex \n"
            + "        WHERE BlockHeader.channelId = ? \n"
            + "        AND BlockHeader.height = ? \n"
            + "        AND BlockHeader.status = 'COMMIT'\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    // Arguments bind by 1-based position in the order of the ? marks: channelId first, then height
    // as a long.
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
      final LongSparseArray<ArrayList<Transaction>> _collectionTransactionBlockIndex = new LongSparseArray<ArrayList<Transaction>>();
      // Every joined row contributes its blockIndex key, so all matching blocks get their
      // transactions loaded even though only one Block is returned.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfBlockIndex);
        ArrayList<Transaction> _tmpTransactionsBlockIndex = _collectionTransactionBlockIndex.get(_tmpKey);
        if (_tmpTransactionsBlockIndex == null) {
          _tmpTransactionsBlockIndex = new ArrayList<Transaction>();
          _collectionTransactionBlockIndex.put(_tmpKey, _tmpTransactionsBlockIndex);
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(_collectionTransactionBlockIndex);
      final Block _result;
      if (_cursor.moveToFirst()) {
        final BlockHeader _blockHeader;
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
          _blockHeader = new BlockHeader(_tmpHash,_tmpChannelId,_tmpHeight,_tmpPreviousBlockHash,_tmpPublicKey,_tmpWorldStateHash,_tmpExtra,_tmpSignatureOfWriter);
          _blockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex));
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          _blockHeader.setStatus(__blockStatusConverter.convertToStatus(_tmpStatus));
          _blockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex_1));
        } else  {
          _blockHeader = null;
        }
        final ArrayList<Transaction> _tmpTransactions;
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfBlockIndex);
        final ArrayList<Transaction> _collection = _collectionTransactionBlockIndex.get(_tmpKey_1);
        if (_collection != null) {
          _tmpTransactions = _collection;
        } else {
          _tmpTransactions = new ArrayList<Transaction>();
        }
        _result = new Block(_blockHeader,_tmpTransactions);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the committed block with the greatest height on the channel. LIMIT 1 applies to the
  // joined rows, so only one row comes back even when that block has many transactions. The full
  // transaction list is still recovered, because the relation query selects by blockIndex instead
  // of reusing joined rows. Example: heights 4 and 5 are committed and block 5 has three
  // transactions. The cursor holds one row for height 5, and the loader then adds all three
  // transactions.
  @Override
  public Block getLatestBlock(String channelId) {
    final String _sql = "\n"
            + "        SELECT BlockHeader.*, `Transaction`.* \n"
            + "        FROM BlockHeader LEFT JOIN `Transaction` \n"
            + "        ON BlockHeader.blockIndex = `Transaction`.blockIndex \n"
            + "        WHERE BlockHeader.channelId = ? \n"
            + "        AND BlockHeader.status = 'COMMIT'\n"
            + "        ORDER BY BlockHeader.height DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null channelId binds SQL NULL and matches no row, so the result is null.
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
      final LongSparseArray<ArrayList<Transaction>> _collectionTransactionBlockIndex = new LongSparseArray<ArrayList<Transaction>>();
      // With LIMIT 1, this loop registers at most one key.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfBlockIndex);
        ArrayList<Transaction> _tmpTransactionsBlockIndex = _collectionTransactionBlockIndex.get(_tmpKey);
        if (_tmpTransactionsBlockIndex == null) {
          _tmpTransactionsBlockIndex = new ArrayList<Transaction>();
          _collectionTransactionBlockIndex.put(_tmpKey, _tmpTransactionsBlockIndex);
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(_collectionTransactionBlockIndex);
      final Block _result;
      if (_cursor.moveToFirst()) {
        final BlockHeader _blockHeader;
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
          _blockHeader = new BlockHeader(_tmpHash,_tmpChannelId,_tmpHeight,_tmpPreviousBlockHash,_tmpPublicKey,_tmpWorldStateHash,_tmpExtra,_tmpSignatureOfWriter);
          _blockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex));
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          _blockHeader.setStatus(__blockStatusConverter.convertToStatus(_tmpStatus));
          _blockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex_1));
        } else  {
          _blockHeader = null;
        }
        final ArrayList<Transaction> _tmpTransactions;
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfBlockIndex);
        final ArrayList<Transaction> _collection = _collectionTransactionBlockIndex.get(_tmpKey_1);
        if (_collection != null) {
          _tmpTransactions = _collection;
        } else {
          _tmpTransactions = new ArrayList<Transaction>();
        }
        _result = new Block(_blockHeader,_tmpTransactions);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds, on the channel, the committed block holding the transaction with the highest nonce
  // among those whose tx_publicKey matches; the header's own publicKey is not compared. The WHERE
  // test on the transaction column drops the null-padded rows of blocks without transactions, so
  // only a block with at least one matching transaction can be returned. The returned Block lists
  // every transaction stored under its blockIndex, including those with other keys. Example: nonce
  // 3 in block 10 and nonce 5 in block 12 give block 12.
  @Override
  public Block getLatestBlock(String channelId, String publicKey) {
    final String _sql = "\n"
            + "        SELECT BlockHeader.*, `Transaction`.* \n"
            + "        FROM BlockHeader LEFT JOIN `Transaction` \n"
            + "        ON BlockHeader.blockIndex = `Transaction`.blockIndex \n"
            + "        WHERE BlockHeader.channelId = ? \n"
            + "        AND BlockHeader.status = 'COMMIT' \n"
            + "        AND `Transaction`.tx_publicKey = ?\n"
            + "        ORDER BY `Transaction`.nonce DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    _argIndex = 2;
    // If either argument is null, SQL NULL is bound, the comparison fails for every row and the
    // method returns null.
    if (publicKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, publicKey);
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
      final LongSparseArray<ArrayList<Transaction>> _collectionTransactionBlockIndex = new LongSparseArray<ArrayList<Transaction>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfBlockIndex);
        ArrayList<Transaction> _tmpTransactionsBlockIndex = _collectionTransactionBlockIndex.get(_tmpKey);
        if (_tmpTransactionsBlockIndex == null) {
          _tmpTransactionsBlockIndex = new ArrayList<Transaction>();
          _collectionTransactionBlockIndex.put(_tmpKey, _tmpTransactionsBlockIndex);
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(_collectionTransactionBlockIndex);
      final Block _result;
      if (_cursor.moveToFirst()) {
        final BlockHeader _blockHeader;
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
          _blockHeader = new BlockHeader(_tmpHash,_tmpChannelId,_tmpHeight,_tmpPreviousBlockHash,_tmpPublicKey,_tmpWorldStateHash,_tmpExtra,_tmpSignatureOfWriter);
          _blockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex));
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          _blockHeader.setStatus(__blockStatusConverter.convertToStatus(_tmpStatus));
          _blockHeader.setBlockIndex(_cursor.getLong(_cursorIndexOfBlockIndex_1));
        } else  {
          _blockHeader = null;
        }
        final ArrayList<Transaction> _tmpTransactions;
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfBlockIndex);
        final ArrayList<Transaction> _collection = _collectionTransactionBlockIndex.get(_tmpKey_1);
        if (_collection != null) {
          _tmpTransactions = _collection;
        } else {
          _tmpTransactions = new ArrayList<Transaction>();
        }
        _result = new Block(_blockHeader,_tmpTransactions);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads every Transaction whose blockIndex is a key of the map and appends each one to that
  // key's list. It returns nothing and works only through the lists it mutates. Callers must put
  // all keys in first. Lists already in the map are added to, never replaced.
  private void __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(
      final LongSparseArray<ArrayList<Transaction>> _map) {
    // With no keys there is nothing to query, and the lists stay as they are.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite's default limit on bound parameters per statement is 999. Larger key sets are split
    // into batches of at most 999, and each batch goes through this same method recursively.
    // Example: 2100 keys give calls with 999, 999 and 102 keys.
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<Transaction>> _tmpInnerMap = new LongSparseArray<ArrayList<Transaction>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The batch map holds the same list objects as the outer map, so transactions added for a
        // batch land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Transaction>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial batch; this is skipped when the key count is an exact multiple of
      // 999.
      if (_tmpIndex > 0) {
        __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(_tmpInnerMap);
      }
      return;
    }
    // Builds the IN clause with one ? per key; for example, three keys give IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `tx_hash`,`nonce`,`tx_publicKey`,`smartContractVersion`,`smartContractId`,`smartContractFunctionId`,`smartContractValues`,`signatureOfOwner`,`blockIndex`,`tx_status` FROM `Transaction` WHERE `blockIndex` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's key order, which LongSparseArray keeps sorted in ascending
    // order.
    for (int _i = 0; _i < _map.size(); _i++) {
      final long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Finds the key column by name. If the result has no blockIndex column, the lists are left
      // unfilled, and the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "blockIndex");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the column order written in the SELECT above, so changing
      // that list means renumbering them.
      final int _cursorIndexOfTxHash = 0;
      final int _cursorIndexOfNonce = 1;
      final int _cursorIndexOfTxPublicKey = 2;
      final int _cursorIndexOfSmartContractVersion = 3;
      final int _cursorIndexOfSmartContractId = 4;
      final int _cursorIndexOfSmartContractFunctionId = 5;
      final int _cursorIndexOfSmartContractValues = 6;
      final int _cursorIndexOfSignatureOfOwner = 7;
      final int _cursorIndexOfBlockIndex = 8;
      final int _cursorIndexOfStatus = 9;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A row whose key has no list in the map is skipped.
        final ArrayList<Transaction> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Transaction _item_1;
          final String _tmpHash;
          if (_cursor.isNull(_cursorIndexOfTxHash)) {
            _tmpHash = null;
          } else {
            _tmpHash = _cursor.getString(_cursorIndexOfTxHash);
          }
          final long _tmpNonce;
          _tmpNonce = _cursor.getLong(_cursorIndexOfNonce);
          final String _tmpPublicKey;
          if (_cursor.isNull(_cursorIndexOfTxPublicKey)) {
            _tmpPublicKey = null;
          } else {
            _tmpPublicKey = _cursor.getString(_cursorIndexOfTxPublicKey);
          }
          final long _tmpSmartContractVersion;
          _tmpSmartContractVersion = _cursor.getLong(_cursorIndexOfSmartContractVersion);
          final long _tmpSmartContractId;
          _tmpSmartContractId = _cursor.getLong(_cursorIndexOfSmartContractId);
          final long _tmpSmartContractFunctionId;
          _tmpSmartContractFunctionId = _cursor.getLong(_cursorIndexOfSmartContractFunctionId);
          final String _tmpSmartContractValues;
          if (_cursor.isNull(_cursorIndexOfSmartContractValues)) {
            _tmpSmartContractValues = null;
          } else {
            _tmpSmartContractValues = _cursor.getString(_cursorIndexOfSmartContractValues);
          }
          final String _tmpSignatureOfOwner;
          if (_cursor.isNull(_cursorIndexOfSignatureOfOwner)) {
            _tmpSignatureOfOwner = null;
          } else {
            _tmpSignatureOfOwner = _cursor.getString(_cursorIndexOfSignatureOfOwner);
          }
          // Unlike the header's blockIndex, the transaction's blockIndex is a nullable Long, so
          // SQL NULL is kept as null.
          final Long _tmpBlockIndex;
          if (_cursor.isNull(_cursorIndexOfBlockIndex)) {
            _tmpBlockIndex = null;
          } else {
            _tmpBlockIndex = _cursor.getLong(_cursorIndexOfBlockIndex);
          }
          _item_1 = new Transaction(_tmpHash,_tmpNonce,_tmpPublicKey,_tmpSmartContractVersion,_tmpSmartContractId,_tmpSmartContractFunctionId,_tmpSmartContractValues,_tmpSignatureOfOwner,_tmpBlockIndex);
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          // Status is not a constructor argument; it is converted from the tx_status text and set
          // afterwards.
          _item_1.setStatus(__transactionStatusConverter.convert(_tmpStatus));
          // Rows are added in cursor order. The query has no ORDER BY, so the list order is
          // whatever SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Returns an empty list, so nothing has to be supplied from outside: both converters used here
  // are created as fields of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
