package com.samsung.android.privacy.internal.blockchain.data;

import androidx.room.InvalidationTracker;

import j2.n_2;
import j2.o0_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import n2.g_2;
import n2.h_2;

public final class TransactionDatabase_Impl extends TransactionDatabase {
  private volatile BlockDao _blockDao;

  private volatile BlockHeaderDao _blockHeaderDao;

  private volatile ChannelDao _channelDao;

  private volatile CommittedBlockDao _committedBlockDao;

  private volatile PooledTransactionDao _pooledTransactionDao;

  private volatile TransactionCountDao _transactionCountDao;

  private volatile TransactionDao _transactionDao;

  @Override
  public h_2 createOpenHelper(final n_2 config) {
    final o0_2 _openCallback = new o0_2(config, new o0_2.a_2(1) {
      @Override
      public void createAllTables(final g_2 db) {
        // Rows here are the parent of Transaction.blockIndex; blockIndex is AUTOINCREMENT, so
        // SQLite never reuses an index from a deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BlockHeader` (`hash` TEXT NOT NULL, `channelId` TEXT NOT NULL, `height` INTEGER NOT NULL, `previousBlockHash` TEXT NOT NULL, `publicKey` TEXT NOT NULL, `worldStateHash` TEXT NOT NULL, `extra` TEXT, `signatureOfWriter` TEXT NOT NULL, `blockIndex` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` TEXT NOT NULL)");
        // ON DELETE CASCADE removes a block's transactions with its BlockHeader row. blockIndex is
        // nullable, so a transaction may have no block.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Transaction` (`tx_hash` TEXT NOT NULL, `nonce` INTEGER NOT NULL, `tx_publicKey` TEXT NOT NULL, `smartContractVersion` INTEGER NOT NULL, `smartContractId` INTEGER NOT NULL, `smartContractFunctionId` INTEGER NOT NULL, `smartContractValues` TEXT, `signatureOfOwner` TEXT, `blockIndex` INTEGER, `tx_status` TEXT NOT NULL, PRIMARY KEY(`tx_hash`), FOREIGN KEY(`blockIndex`) REFERENCES `BlockHeader`(`blockIndex`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same columns as Transaction plus channelId and transmitTime, but with no foreign key, so
        // these rows survive BlockHeader deletes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PooledTransaction` (`channelId` TEXT NOT NULL, `transmitTime` INTEGER NOT NULL, `tx_hash` TEXT NOT NULL, `nonce` INTEGER NOT NULL, `tx_publicKey` TEXT NOT NULL, `smartContractVersion` INTEGER NOT NULL, `smartContractId` INTEGER NOT NULL, `smartContractFunctionId` INTEGER NOT NULL, `smartContractValues` TEXT, `signatureOfOwner` TEXT, `blockIndex` INTEGER, `tx_status` TEXT NOT NULL, PRIMARY KEY(`tx_hash`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `blockchain_channel` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash literal matches the first string passed to the callback below; change both
        // together along with any table definition.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c867ebdf43bafd7e737c945bfaa58aa')");
      }

      @Override
      public void dropAllTables(final g_2 db) {
        db.execSQL("DROP TABLE IF EXISTS `BlockHeader`");
        db.execSQL("DROP TABLE IF EXISTS `Transaction`");
        db.execSQL("DROP TABLE IF EXISTS `PooledTransaction`");
        db.execSQL("DROP TABLE IF EXISTS `blockchain_channel`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(db);
          }
        }
      }

      @Override
      public void onCreate(final g_2 db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(db);
          }
        }
      }

      @Override
      public void onOpen(final g_2 db) {
        // Stored before the callbacks run, so they see the database already assigned.
        mDatabase = db;
        // SQLite turns foreign key enforcement off on every new connection; without this the
        // CASCADE on Transaction never fires.
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final g_2 db) {
        l2.c_2.a(db);
      }

      @Override
      public void onPostMigrate(final g_2 db) {
      }

      @Override
      public o0_2.b_2 onValidateSchema(final g_2 db) {
        // Capacity 10 equals the column count. The flags mirror the DDL above: extra is the only
        // nullable column, and blockIndex alone is marked 1 as the primary key.
        final HashMap<String, l2.g_2.a_2> _columnsBlockHeader = new HashMap<String, l2.g_2.a_2>(10);
        _columnsBlockHeader.put("hash", new l2.g_2.a_2("hash", "TEXT", true, 0, null, 1));
        _columnsBlockHeader.put("channelId", new l2.g_2.a_2("channelId", "TEXT", true, 0, null, 1));
        _columnsBlockHeader.put("height", new l2.g_2.a_2("height", "INTEGER", true, 0, null, 1));
        _columnsBlockHeader.put("previousBlockHash", new l2.g_2.a_2("previousBlockHash", "TEXT", true, 0, null, 1));
        _columnsBlockHeader.put("publicKey", new l2.g_2.a_2("publicKey", "TEXT", true, 0, null, 1));
        _columnsBlockHeader.put("worldStateHash", new l2.g_2.a_2("worldStateHash", "TEXT", true, 0, null, 1));
        _columnsBlockHeader.put("extra", new l2.g_2.a_2("extra", "TEXT", false, 0, null, 1));
        _columnsBlockHeader.put("signatureOfWriter", new l2.g_2.a_2("signatureOfWriter", "TEXT", true, 0, null, 1));
        _columnsBlockHeader.put("blockIndex", new l2.g_2.a_2("blockIndex", "INTEGER", true, 1, null, 1));
        _columnsBlockHeader.put("status", new l2.g_2.a_2("status", "TEXT", true, 0, null, 1));
        final HashSet<l2.g_2.b_2> _foreignKeysBlockHeader = new HashSet<l2.g_2.b_2>(0);
        final HashSet<l2.g_2.d_2> _indicesBlockHeader = new HashSet<l2.g_2.d_2>(0);
        final l2.g_2 _infoBlockHeader = new l2.g_2("BlockHeader", _columnsBlockHeader, _foreignKeysBlockHeader, _indicesBlockHeader);
        final l2.g_2 _existingBlockHeader = l2.g_2.a(db, "BlockHeader");
        // Checks stop at the first table that differs, and the message shows the expected and
        // found definitions side by side.
        if (!_infoBlockHeader.equals(_existingBlockHeader)) {
          return new o0_2.b_2(false, "BlockHeader(com.samsung.android.privacy.internal.blockchain.data.BlockHeader).\n"
                  + " Expected:\n" + _infoBlockHeader + "\n"
                  + " Found:\n" + _existingBlockHeader);
        }
        final HashMap<String, l2.g_2.a_2> _columnsTransaction = new HashMap<String, l2.g_2.a_2>(10);
        _columnsTransaction.put("tx_hash", new l2.g_2.a_2("tx_hash", "TEXT", true, 1, null, 1));
        _columnsTransaction.put("nonce", new l2.g_2.a_2("nonce", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("tx_publicKey", new l2.g_2.a_2("tx_publicKey", "TEXT", true, 0, null, 1));
        _columnsTransaction.put("smartContractVersion", new l2.g_2.a_2("smartContractVersion", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("smartContractId", new l2.g_2.a_2("smartContractId", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("smartContractFunctionId", new l2.g_2.a_2("smartContractFunctionId", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("smartContractValues", new l2.g_2.a_2("smartContractValues", "TEXT", false, 0, null, 1));
        _columnsTransaction.put("signatureOfOwner", new l2.g_2.a_2("signatureOfOwner", "TEXT", false, 0, null, 1));
        // Nullable here to match the DDL, where blockIndex has no NOT NULL.
        _columnsTransaction.put("blockIndex", new l2.g_2.a_2("blockIndex", "INTEGER", false, 0, null, 1));
        _columnsTransaction.put("tx_status", new l2.g_2.a_2("tx_status", "TEXT", true, 0, null, 1));
        final HashSet<l2.g_2.b_2> _foreignKeysTransaction = new HashSet<l2.g_2.b_2>(1);
        // The DDL reads ON UPDATE NO ACTION ON DELETE CASCADE, but here the delete action comes
        // first and the update action second.
        _foreignKeysTransaction.add(new l2.g_2.b_2("BlockHeader", "CASCADE", "NO ACTION", Arrays.asList("blockIndex"), Arrays.asList("blockIndex")));
        final HashSet<l2.g_2.d_2> _indicesTransaction = new HashSet<l2.g_2.d_2>(0);
        final l2.g_2 _infoTransaction = new l2.g_2("Transaction", _columnsTransaction, _foreignKeysTransaction, _indicesTransaction);
        final l2.g_2 _existingTransaction = l2.g_2.a(db, "Transaction");
        if (!_infoTransaction.equals(_existingTransaction)) {
          return new o0_2.b_2(false, "Transaction(com.samsung.android.privacy.internal.blockchain.data.Transaction).\n"
                  + " Expected:\n" + _infoTransaction + "\n"
                  + " Found:\n" + _existingTransaction);
        }
        // Twelve columns: the ten Transaction columns plus channelId and transmitTime.
        final HashMap<String, l2.g_2.a_2> _columnsPooledTransaction = new HashMap<String, l2.g_2.a_2>(12);
        _columnsPooledTransaction.put("channelId", new l2.g_2.a_2("channelId", "TEXT", true, 0, null, 1));
        _columnsPooledTransaction.put("transmitTime", new l2.g_2.a_2("transmitTime", "INTEGER", true, 0, null, 1));
        _columnsPooledTransaction.put("tx_hash", new l2.g_2.a_2("tx_hash", "TEXT", true, 1, null, 1));
        _columnsPooledTransaction.put("nonce", new l2.g_2.a_2("nonce", "INTEGER", true, 0, null, 1));
        _columnsPooledTransaction.put("tx_publicKey", new l2.g_2.a_2("tx_publicKey", "TEXT", true, 0, null, 1));
        _columnsPooledTransaction.put("smartContractVersion", new l2.g_2.a_2("smartContractVersion", "INTEGER", true, 0, null, 1));
        _columnsPooledTransaction.put("smartContractId", new l2.g_2.a_2("smartContractId", "INTEGER", true, 0, null, 1));
        _columnsPooledTransaction.put("smartContractFunctionId", new l2.g_2.a_2("smartContractFunctionId", "INTEGER", true, 0, null, 1));
        _columnsPooledTransaction.put("smartContractValues", new l2.g_2.a_2("smartContractValues", "TEXT", false, 0, null, 1));
        _columnsPooledTransaction.put("signatureOfOwner", new l2.g_2.a_2("signatureOfOwner", "TEXT", false, 0, null, 1));
        _columnsPooledTransaction.put("blockIndex", new l2.g_2.a_2("blockIndex", "INTEGER", false, 0, null, 1));
        _columnsPooledTransaction.put("tx_status", new l2.g_2.a_2("tx_status", "TEXT", true, 0, null, 1));
        // Empty, matching the PooledTransaction DDL, which declares no foreign key.
        final HashSet<l2.g_2.b_2> _foreignKeysPooledTransaction = new HashSet<l2.g_2.b_2>(0);
        final HashSet<l2.g_2.d_2> _indicesPooledTransaction = new HashSet<l2.g_2.d_2>(0);
        final l2.g_2 _infoPooledTransaction = new l2.g_2("PooledTransaction", _columnsPooledTransaction, _foreignKeysPooledTransaction, _indicesPooledTransaction);
        final l2.g_2 _existingPooledTransaction = l2.g_2.a(db, "PooledTransaction");
        if (!_infoPooledTransaction.equals(_existingPooledTransaction)) {
          return new o0_2.b_2(false, "PooledTransaction(com.samsung.android.privacy.internal.blockchain.data.PooledTransaction).\n"
                  + " Expected:\n" + _infoPooledTransaction + "\n"
                  + " Found:\n" + _existingPooledTransaction);
        }
        // The table name blockchain_channel differs from the entity name Channel used in the
        // mismatch message.
        final HashMap<String, l2.g_2.a_2> _columnsChannel = new HashMap<String, l2.g_2.a_2>(1);
        _columnsChannel.put("id", new l2.g_2.a_2("id", "TEXT", true, 1, null, 1));
        final HashSet<l2.g_2.b_2> _foreignKeysChannel = new HashSet<l2.g_2.b_2>(0);
        final HashSet<l2.g_2.d_2> _indicesChannel = new HashSet<l2.g_2.d_2>(0);
        final l2.g_2 _infoChannel = new l2.g_2("blockchain_channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        final l2.g_2 _existingChannel = l2.g_2.a(db, "blockchain_channel");
        if (!_infoChannel.equals(_existingChannel)) {
          return new o0_2.b_2(false, "blockchain_channel(com.samsung.android.privacy.internal.blockchain.data.Channel).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        return new o0_2.b_2(true, null);
      }
    }, "5c867ebdf43bafd7e737c945bfaa58aa", "10fc4b4ae8c9ff570215fa41774501f4");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    return config.a.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist in this schema, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table must be listed here; a table left out never triggers invalidation for observers
    // of its data.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BlockHeader","Transaction","PooledTransaction","blockchain_channel");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row and running VACUUM is blocking work, so a main-thread call is refused.
    super.assertNotMainThread();
    final g_2 _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign key checks until commit, so the delete order below cannot fail on rows that
      // still reference BlockHeader.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `BlockHeader`");
      _db.execSQL("DELETE FROM `Transaction`");
      _db.execSQL("DELETE FROM `PooledTransaction`");
      _db.execSQL("DELETE FROM `blockchain_channel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the checkpoint sees the deletes already committed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Needs one entry per DAO getter below; a DAO added without an entry here is left out of the
    // map.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BlockHeaderDao.class, BlockHeaderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransactionDao.class, TransactionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PooledTransactionDao.class, PooledTransactionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransactionCountDao.class, TransactionCountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BlockDao.class, BlockDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommittedBlockDao.class, CommittedBlockDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelDao.class, ChannelDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends k2.a_2>> getRequiredAutoMigrationSpecs() {
    // Empty: the schema declares no auto-migration specs.
    final HashSet<Class<? extends k2.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends k2.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<k2.b_2> getAutoMigrations(
      final Map<Class<? extends k2.a_2>, k2.a_2> autoMigrationSpecs) {
    // An empty list, so moving to another schema version needs migrations supplied elsewhere.
    final List<k2.b_2> _autoMigrations = Arrays.asList(new k2.b_2[0]);
    return _autoMigrations;
  }

  @Override
  public BlockHeaderDao getBlockHeaderDao() {
    // Double-checked locking. The volatile field makes the fast path see a fully built instance,
    // and the lock ensures only one instance is ever created.
    if (_blockHeaderDao != null) {
      return _blockHeaderDao;
    } else {
      synchronized(this) {
        if(_blockHeaderDao == null) {
          _blockHeaderDao = new BlockHeaderDao_Impl(this);
        }
        return _blockHeaderDao;
      }
    }
  }

  @Override
  public TransactionDao getTransactionDao() {
    if (_transactionDao != null) {
      return _transactionDao;
    } else {
      synchronized(this) {
        if(_transactionDao == null) {
          _transactionDao = new TransactionDao_Impl(this);
        }
        return _transactionDao;
      }
    }
  }

  @Override
  public PooledTransactionDao getPooledTransactionDao() {
    if (_pooledTransactionDao != null) {
      return _pooledTransactionDao;
    } else {
      synchronized(this) {
        if(_pooledTransactionDao == null) {
          _pooledTransactionDao = new PooledTransactionDao_Impl(this);
        }
        return _pooledTransactionDao;
      }
    }
  }

  @Override
  public TransactionCountDao getTransactionCountDao() {
    if (_transactionCountDao != null) {
      return _transactionCountDao;
    } else {
      synchronized(this) {
        if(_transactionCountDao == null) {
          _transactionCountDao = new TransactionCountDao_Impl(this);
        }
        return _transactionCountDao;
      }
    }
  }

  @Override
  public BlockDao getBlockDao() {
    if (_blockDao != null) {
      return _blockDao;
    } else {
      synchronized(this) {
        if(_blockDao == null) {
          _blockDao = new BlockDao_Impl(this);
        }
        return _blockDao;
      }
    }
  }

  @Override
  public CommittedBlockDao getCommittedBlockDao() {
    if (_committedBlockDao != null) {
      return _committedBlockDao;
    } else {
      synchronized(this) {
        if(_committedBlockDao == null) {
          _committedBlockDao = new CommittedBlockDao_Impl(this);
        }
        return _committedBlockDao;
      }
    }
  }

  @Override
  public ChannelDao getChannelDao() {
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new ChannelDao_Impl(this);
        }
        return _channelDao;
      }
    }
  }
}
