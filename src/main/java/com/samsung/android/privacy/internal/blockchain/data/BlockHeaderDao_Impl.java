/*
 * Stores block headers in the BlockHeader table and reads them back, either alone or joined with
 * their transactions. Each read binds its arguments and runs the query through DBUtil. It then
 * maps each column by name onto a BlockHeader, sets blockIndex and status through setters
 * afterwards, and closes the cursor and releases the pooled query in finally. Status values pass
 * through one shared BlockStatusConverter in both directions. getGroupByChannelId works inside one
 * database transaction: it gathers block indexes, loads their transactions through the private
 * fetch helper, then builds each Block. The insert and the status update each run in their own
 * transaction.
 */
package com.samsung.android.privacy.internal.blockchain.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.collection.LongSparseArray;

public final class BlockHeaderDao_Impl implements BlockHeaderDao {
    /**
     * Database that every query, insert and update here runs against; the insertion adapter and
     * the shared update statement are bound to it in the constructor.
     */
    private final RoomDatabase __db;
    /**
     * Reusable insert for BlockHeader rows; its bind callback fills the ten placeholders in the
     * same order as the column list in its SQL.
     */
    private final EntityInsertionAdapter<BlockHeader> __insertionAdapterOfBlockHeader;
    /**
     * Turns BlockHeader.Status into its stored string and back; insert, every read and
     * updateStatus all use this one instance, so they agree on the stored form.
     */
    private final BlockStatusConverter __blockStatusConverter = new BlockStatusConverter();
    /**
     * Turns the tx_status string of Transaction rows into a status; only the transaction-fetch
     * helper uses it.
     */
    private final TransactionStatusConverter __transactionStatusConverter = new TransactionStatusConverter();
    /**
     * One compiled UPDATE reused across updateStatus calls; each call acquires it, binds it, runs
     * it and hands it back with release.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

    public BlockHeaderDao_Impl(RoomDatabase database) {
        __db = database;
        __insertionAdapterOfBlockHeader = new EntityInsertionAdapter<BlockHeader>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a row that breaks a table constraint aborts the statement and
                // throws, so no row is written. The ninth value is wrapped in nullif(?, 0): a
                // blockIndex of 0 is written as NULL, and any other value is stored as given.
                return "INSERT OR ABORT INTO `BlockHeader` (`hash`,`channelId`,`height`,`previousBlockHash`,`publicKey`,`worldStateHash`,`extra`,`signatureOfWriter`,`blockIndex`,`status`) VALUES"
                        + " (?,?,?,?,?,?,?,?,nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BlockHeader blockHeader) {
                // Each string column binds SQL NULL explicitly when its getter returns null,
                // because the platform's bindString does not accept a null value.
                if (blockHeader.getHash() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, blockHeader.getHash());
                }
                if (blockHeader.getChannelId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, blockHeader.getChannelId());
                }
                // height and blockIndex are primitive longs, so they are bound directly with no
                // null check.
                statement.bindLong(3, blockHeader.getHeight());
                if (blockHeader.getPreviousBlockHash() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, blockHeader.getPreviousBlockHash());
                }
                if (blockHeader.getPublicKey() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, blockHeader.getPublicKey());
                }
                if (blockHeader.getWorldStateHash() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, blockHeader.getWorldStateHash());
                }
                if (blockHeader.getExtra() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, blockHeader.getExtra());
                }
                if (blockHeader.getSignatureOfWriter() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, blockHeader.getSignatureOfWriter());
                }
                statement.bindLong(9, blockHeader.getBlockIndex());
                // A null status is not stored as NULL: the converter substitutes PENDING's string,
                // so the NULL branch below is reached only if that string is itself null.
                String status = __blockStatusConverter.convertToString(blockHeader.getStatus());
                if (status == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, status);
                }
            }
        };
        __preparedStmtOfUpdateStatus = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholders run status, channelId, hash (SET first, then WHERE), and
                // updateStatus binds them in that order; the surrounding whitespace has no effect
                // on the SQL.
                return " \n" +
                        "        UPDATE BlockHeader \n" +
                        "        SET status = ? \n" +
                        "        WHERE channelId = ? \n" +
                        "        AND hash = ?\n" +
                        "    ";
            }
        };
    }

    @Override
    public BlockHeader get(String channelId, String hash) {
        // Returns the header with this channelId and hash, or null when no row matches; if several
        // rows matched, only the first row the cursor returns would be used.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "\n" +
                        "        SELECT * FROM BlockHeader \n" +
                        "        WHERE channelId = ? \n" +
                        "        AND hash= ?\n" +
                        "        "
                , 2);
        // A null argument binds SQL NULL, and "= NULL" is never true in SQL, so a null channelId
        // or hash finds no row and the method returns null.
        if (channelId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, channelId);
        }
        if (hash == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, hash);
        }
        // Room check that throws if this blocking query is run from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        RoomDatabase database = __db;
        BlockHeader blockHeader = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column positions are looked up by name once, before any row is read; a missing
            // column throws IllegalArgumentException instead of reading the wrong value.
            int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hash");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int previousBlockHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "previousBlockHash");
            int publicKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicKey");
            int worldStateHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "worldStateHash");
            int extraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            int signatureOfWriterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signatureOfWriter");
            int blockIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blockIndex");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            // Only the first row is read; an empty result skips this block and leaves blockHeader
            // null.
            if (cursor.moveToFirst()) {
                String hashValue;
                if (cursor.isNull(hashIndex)) {
                    hashValue = null;
                } else {
                    hashValue = cursor.getString(hashIndex);
                }
                String channelIdValue;
                if (cursor.isNull(channelIdIndex)) {
                    channelIdValue = null;
                } else {
                    channelIdValue = cursor.getString(channelIdIndex);
                }
                long heightValue = cursor.getLong(heightIndex);
                String previousBlockHashValue;
                if (cursor.isNull(previousBlockHashIndex)) {
                    previousBlockHashValue = null;
                } else {
                    previousBlockHashValue = cursor.getString(previousBlockHashIndex);
                }
                String publicKeyValue;
                if (cursor.isNull(publicKeyIndex)) {
                    publicKeyValue = null;
                } else {
                    publicKeyValue = cursor.getString(publicKeyIndex);
                }
                String worldStateHashValue;
                if (cursor.isNull(worldStateHashIndex)) {
                    worldStateHashValue = null;
                } else {
                    worldStateHashValue = cursor.getString(worldStateHashIndex);
                }
                String extraValue;
                if (cursor.isNull(extraIndex)) {
                    extraValue = null;
                } else {
                    extraValue = cursor.getString(extraIndex);
                }
                String signatureOfWriterValue;
                if (cursor.isNull(signatureOfWriterIndex)) {
                    signatureOfWriterValue = null;
                } else {
                    signatureOfWriterValue = cursor.getString(signatureOfWriterIndex);
                }
                // The constructor takes the first eight columns only; blockIndex and status are
                // filled in afterwards through their setters.
                blockHeader = new BlockHeader(hashValue, channelIdValue, heightValue, previousBlockHashValue, publicKeyValue, worldStateHashValue, extraValue, signatureOfWriterValue);
                blockHeader.setBlockIndex(cursor.getLong(blockIndexIndex));
                String statusValue;
                if (cursor.isNull(statusIndex)) {
                    statusValue = null;
                } else {
                    statusValue = cursor.getString(statusIndex);
                }
                // A NULL or unrecognized status string comes back as PENDING through the
                // converter.
                blockHeader.setStatus(__blockStatusConverter.convertToStatus(statusValue));
            }
            return blockHeader;
        } finally {
            // Closing the cursor and releasing the query in finally hands the pooled
            // RoomSQLiteQuery back even when mapping throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<BlockHeader> get() {
        // Returns every header in the table; an empty table gives an empty ArrayList, not null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "\n" +
                        "        SELECT * FROM BlockHeader\n" +
                        "        "
                , 0);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hash");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int previousBlockHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "previousBlockHash");
            int publicKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicKey");
            int worldStateHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "worldStateHash");
            int extraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            int signatureOfWriterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signatureOfWriter");
            int blockIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blockIndex");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            // The list is pre-sized to the cursor's row count, so adding rows does not grow it.
            ArrayList<BlockHeader> blockHeaders = new ArrayList<BlockHeader>(cursor.getCount());
            // Each row is mapped the same way as in the single-row lookup: eight constructor
            // values, then blockIndex and status through setters.
            while (cursor.moveToNext()) {
                String hashValue;
                if (cursor.isNull(hashIndex)) {
                    hashValue = null;
                } else {
                    hashValue = cursor.getString(hashIndex);
                }
                String channelIdValue;
                if (cursor.isNull(channelIdIndex)) {
                    channelIdValue = null;
                } else {
                    channelIdValue = cursor.getString(channelIdIndex);
                }
                long heightValue = cursor.getLong(heightIndex);
                String previousBlockHashValue;
                if (cursor.isNull(previousBlockHashIndex)) {
                    previousBlockHashValue = null;
                } else {
                    previousBlockHashValue = cursor.getString(previousBlockHashIndex);
                }
                String publicKeyValue;
                if (cursor.isNull(publicKeyIndex)) {
                    publicKeyValue = null;
                } else {
                    publicKeyValue = cursor.getString(publicKeyIndex);
                }
                String worldStateHashValue;
                if (cursor.isNull(worldStateHashIndex)) {
                    worldStateHashValue = null;
                } else {
                    worldStateHashValue = cursor.getString(worldStateHashIndex);
                }
                String extraValue;
                if (cursor.isNull(extraIndex)) {
                    extraValue = null;
                } else {
                    extraValue = cursor.getString(extraIndex);
                }
                String signatureOfWriterValue;
                if (cursor.isNull(signatureOfWriterIndex)) {
                    signatureOfWriterValue = null;
                } else {
                    signatureOfWriterValue = cursor.getString(signatureOfWriterIndex);
                }
                BlockHeader blockHeader = new BlockHeader(hashValue, channelIdValue, heightValue, previousBlockHashValue, publicKeyValue, worldStateHashValue, extraValue, signatureOfWriterValue);
                blockHeader.setBlockIndex(cursor.getLong(blockIndexIndex));
                String statusValue;
                if (cursor.isNull(statusIndex)) {
                    statusValue = null;
                } else {
                    statusValue = cursor.getString(statusIndex);
                }
                blockHeader.setStatus(__blockStatusConverter.convertToStatus(statusValue));
                blockHeaders.add(blockHeader);
            }
            return blockHeaders;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<Block> getGroupByChannelId() {
        // SELECT * with GROUP BY channelId returns one row per distinct channelId; SQLite takes
        // the other columns from one row of that group.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BlockHeader GROUP BY channelId", 0);
        __db.assertNotSuspendingTransaction();
        RoomDatabase database = __db;
        RoomSQLiteQuery boundQuery = query;
        // The transaction spans both the header query and the transaction fetch, so the Blocks are
        // built from one consistent view of the two tables.
        __db.beginTransaction();
        Cursor cursor;
        // If the query itself throws, the transaction opened above is ended here, because the
        // finally below only covers code that runs after the cursor exists.
        try {
            cursor = DBUtil.query(database, boundQuery, true, null);
        } catch (RuntimeException e) {
            __db.endTransaction();
            throw e;
        }
        try {
            int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hash");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int previousBlockHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "previousBlockHash");
            int publicKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicKey");
            int worldStateHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "worldStateHash");
            int extraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            int signatureOfWriterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signatureOfWriter");
            int blockIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "blockIndex");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            // Keys are the distinct blockIndex values of the result, each mapped to a list the
            // fetch helper fills; for example, rows with blockIndex 4, 9 and 4 give the two keys 4
            // and 9.
            LongSparseArray<ArrayList<Transaction>> transactionsByBlockIndex = new LongSparseArray<ArrayList<Transaction>>();
            while (cursor.moveToNext()) {
                long blockIndex = cursor.getLong(blockIndexIndex);
                ArrayList<Transaction> transactions = transactionsByBlockIndex.get(blockIndex);
                if (transactions == null) {
                    transactions = new ArrayList<Transaction>();
                    transactionsByBlockIndex.put(blockIndex, transactions);
                }
            }
            // Rewinds to before the first row so the second loop reads every row again from the
            // start.
            cursor.moveToPosition(-1);
            // Appends, to each list in the map, the Transaction rows whose blockIndex equals that
            // list's key; it must run before the loop below reads the lists.
            __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(transactionsByBlockIndex);
            ArrayList<Block> blocks = new ArrayList<Block>(cursor.getCount());
            while (cursor.moveToNext()) {
                BlockHeader blockHeader;
                // A row with every column null yields no header.
                if (cursor.isNull(hashIndex) && cursor.isNull(channelIdIndex) && cursor.isNull(heightIndex) && cursor.isNull(previousBlockHashIndex) && cursor.isNull(publicKeyIndex) && cursor.isNull(worldStateHashIndex) && cursor.isNull(extraIndex) && cursor.isNull(signatureOfWriterIndex) && cursor.isNull(blockIndexIndex) && cursor.isNull(statusIndex)) {
                    blockHeader = null;
                } else {
                    String hashValue;
                    if (cursor.isNull(hashIndex)) {
                        hashValue = null;
                    } else {
                        hashValue = cursor.getString(hashIndex);
                    }
                    String channelIdValue;
                    if (cursor.isNull(channelIdIndex)) {
                        channelIdValue = null;
                    } else {
                        channelIdValue = cursor.getString(channelIdIndex);
                    }
                    long heightValue = cursor.getLong(heightIndex);
                    String previousBlockHashValue;
                    if (cursor.isNull(previousBlockHashIndex)) {
                        previousBlockHashValue = null;
                    } else {
                        previousBlockHashValue = cursor.getString(previousBlockHashIndex);
                    }
                    String publicKeyValue;
                    if (cursor.isNull(publicKeyIndex)) {
                        publicKeyValue = null;
                    } else {
                        publicKeyValue = cursor.getString(publicKeyIndex);
                    }
                    String worldStateHashValue;
                    if (cursor.isNull(worldStateHashIndex)) {
                        worldStateHashValue = null;
                    } else {
                        worldStateHashValue = cursor.getString(worldStateHashIndex);
                    }
                    String extraValue;
                    if (cursor.isNull(extraIndex)) {
                        extraValue = null;
                    } else {
                        extraValue = cursor.getString(extraIndex);
                    }
                    String signatureOfWriterValue;
                    if (cursor.isNull(signatureOfWriterIndex)) {
                        signatureOfWriterValue = null;
                    } else {
                        signatureOfWriterValue = cursor.getString(signatureOfWriterIndex);
                    }
                    blockHeader = new BlockHeader(hashValue, channelIdValue, heightValue, previousBlockHashValue, publicKeyValue, worldStateHashValue, extraValue, signatureOfWriterValue);
                    blockHeader.setBlockIndex(cursor.getLong(blockIndexIndex));
                    String statusValue;
                    if (cursor.isNull(statusIndex)) {
                        statusValue = null;
                    } else {
                        statusValue = cursor.getString(statusIndex);
                    }
                    blockHeader.setStatus(__blockStatusConverter.convertToStatus(statusValue));
                }
                ArrayList<Transaction> transactions;
                // Looks up the list filled above for this row's blockIndex; the fallback list
                // covers a missing key, so each Block gets a list object rather than null.
                long blockIndex = cursor.getLong(blockIndexIndex);
                transactions = transactionsByBlockIndex.get(blockIndex);
                if (transactions == null) {
                    transactions = new ArrayList<Transaction>();
                }
                // Rows that share a blockIndex get the same list instance, so their Blocks share
                // one transaction list.
                blocks.add(new Block(blockHeader, transactions));
            }
            // Marking success before returning lets endTransaction in finally commit; an exception
            // skips this call, and the transaction is rolled back instead.
            __db.setTransactionSuccessful();
            return blocks;
        } finally {
            cursor.close();
            query.release();
            // endTransaction runs last, after the cursor and query are released, to match the
            // beginTransaction made before the query.
            __db.endTransaction();
        }
    }

    @Override
    public long insert(BlockHeader blockHeader) {
        // Returns the row id of the new row; a constraint conflict throws out of the adapter
        // before setTransactionSuccessful, so endTransaction rolls the insert back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long rowId = __insertionAdapterOfBlockHeader.insertAndReturnId(blockHeader);
            __db.setTransactionSuccessful();
            return rowId;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateStatus(String channelId, String hash, BlockHeader.Status status) {
        __db.assertNotSuspendingTransaction();
        // The shared statement must be released in finally so the next updateStatus call can reuse
        // it.
        SupportSQLiteStatement statement = __preparedStmtOfUpdateStatus.acquire();
        // A null status reaches the converter and is written as PENDING's string rather than NULL.
        String statusValue = __blockStatusConverter.convertToString(status);
        if (statusValue == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, statusValue);
        }
        if (channelId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, channelId);
        }
        if (hash == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, hash);
        }
        __db.beginTransaction();
        try {
            // Zero matching rows is not an error; the count of changed rows that this returns is
            // discarded.
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is handed back only after the transaction has ended.
            __preparedStmtOfUpdateStatus.release(statement);
        }
    }

    /**
     * Loads Transaction rows for every key in the map and appends each one to the list stored
     * under its blockIndex; it changes the caller's lists in place and returns nothing.
     */
    private void __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(final LongSparseArray<ArrayList<Transaction>> transactionsByBlockIndex) {
        // An empty map means there are no headers, so no query is run.
        if (transactionsByBlockIndex.isEmpty()) {
            return;
        }
        // Large key sets are fetched in batches of 999 keys.
        if (transactionsByBlockIndex.size() > 999) {
            // Each batch holds the caller's own list objects, so rows fetched for a batch land in
            // the caller's map. For example, 2,500 keys run as three recursive calls of 999, 999
            // and 502 keys; each batch is at most 999, so the recursion takes the direct path
            // below.
            LongSparseArray<ArrayList<Transaction>> batch = new LongSparseArray<ArrayList<Transaction>>(999);
            int size = transactionsByBlockIndex.size();
            int index = 0;
            int batchCount = 0;
            while (index < size) {
                long blockIndex = transactionsByBlockIndex.keyAt(index);
                ArrayList<Transaction> transactions = transactionsByBlockIndex.valueAt(index);
                batch.put(blockIndex, transactions);
                index++;
                batchCount++;
                if (batchCount == 999) {
                    __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(batch);
                    batch = new LongSparseArray<ArrayList<Transaction>>(999);
                    batchCount = 0;
                }
            }
            // Sends the last partial batch; when the key count is an exact multiple of 999,
            // batchCount is zero here and nothing is left to send.
            if (batchCount > 0) {
                __fetchRelationshipTransactionAscomSamsungAndroidPrivacyInternalBlockchainDataTransaction(batch);
            }
            return;
        }
        StringBuilder queryBuilder = StringUtil.newStringBuilder();
        // This column list fixes the ordinals read below: 0 is tx_hash through 9 is tx_status,
        // with blockIndex at 8.
        queryBuilder.append("SELECT `tx_hash`,`nonce`,`tx_publicKey`,`smartContractVersion`,`smartContractId`,`smartContractFunctionId`,`smartContractValues`,`signatureOfOwner`,`blockIndex`,`tx_status` FROM `Transaction` WHERE `blockIndex` IN (");
        int inputSize = transactionsByBlockIndex.size();
        // Appends one comma-separated ? per key; for example, three keys give ?,?,?.
        StringUtil.appendPlaceholders(queryBuilder, inputSize);
        queryBuilder.append(")");
        String sql = queryBuilder.toString();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0 + inputSize);
        int argIndex = 1;
        // Keys are bound in the map's key order, starting from argument 1, so each key fills one
        // placeholder.
        for (int position = 0; position < transactionsByBlockIndex.size(); position++) {
            long blockIndex = transactionsByBlockIndex.keyAt(position);
            query.bindLong(argIndex, blockIndex);
            argIndex++;
        }
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            // getColumnIndex returns -1 when the column is absent, and the helper then returns
            // with every list left as it was.
            int blockIndexColumn = CursorUtil.getColumnIndex(cursor, "blockIndex");
            if (blockIndexColumn == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                ArrayList<Transaction> transactions;
                long blockIndex = cursor.getLong(blockIndexColumn);
                // Rows whose blockIndex is not a key in the map are skipped.
                transactions = transactionsByBlockIndex.get(blockIndex);
                if (transactions != null) {
                    String txHash;
                    if (cursor.isNull(0)) {
                        txHash = null;
                    } else {
                        txHash = cursor.getString(0);
                    }
                    long nonce = cursor.getLong(1);
                    String txPublicKey;
                    if (cursor.isNull(2)) {
                        txPublicKey = null;
                    } else {
                        txPublicKey = cursor.getString(2);
                    }
                    long smartContractVersion = cursor.getLong(3);
                    long smartContractId = cursor.getLong(4);
                    long smartContractFunctionId = cursor.getLong(5);
                    String smartContractValues;
                    if (cursor.isNull(6)) {
                        smartContractValues = null;
                    } else {
                        smartContractValues = cursor.getString(6);
                    }
                    String signatureOfOwner;
                    if (cursor.isNull(7)) {
                        signatureOfOwner = null;
                    } else {
                        signatureOfOwner = cursor.getString(7);
                    }
                    // blockIndex is read into a nullable Long, so a NULL column stays null in the
                    // Transaction instead of becoming a number.
                    int blockIndexOrdinal = 8;
                    Long txBlockIndex;
                    if (cursor.isNull(blockIndexOrdinal)) {
                        txBlockIndex = null;
                    } else {
                        long rawBlockIndex = cursor.getLong(blockIndexOrdinal);
                        txBlockIndex = rawBlockIndex;
                    }
                    Transaction transaction = new Transaction(txHash, nonce, txPublicKey, smartContractVersion, smartContractId, smartContractFunctionId, smartContractValues, signatureOfOwner, txBlockIndex);
                    String txStatus;
                    if (cursor.isNull(9)) {
                        txStatus = null;
                    } else {
                        txStatus = cursor.getString(9);
                    }
                    transaction.setStatus(__transactionStatusConverter.convert(txStatus));
                    transactions.add(transaction);
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Reports no converter types to supply from outside; both converters used here are created as
     * fields of this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
