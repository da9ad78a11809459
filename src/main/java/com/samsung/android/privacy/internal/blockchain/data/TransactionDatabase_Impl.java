/*
 * Builds and opens the SQLite database behind the transaction store and hands out its data-access
 * objects. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and
 * validates four tables: block headers, transactions linked to them, pooled transactions and
 * channels. On every open, the delegate turns on foreign keys and starts invalidation tracking
 * before any registered callbacks run. The DAO getters share this instance as their database. Each
 * getter creates its implementation at most once, using a volatile field and a lock on this
 * object. clearAllTables empties all four tables in one transaction and then compacts the file.
 */
package com.samsung.android.privacy.internal.blockchain.data;

import androidx.room.InvalidationTracker;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Room's concrete database class; the seven DAO fields below are filled lazily and read without a
 * lock on the fast path, so they are volatile to make a fully built instance visible to other
 * threads.
 */
public final class TransactionDatabase_Impl extends TransactionDatabase {
  private volatile BlockDao _blockDao;

  private volatile BlockHeaderDao _blockHeaderDao;

  private volatile ChannelDao _channelDao;

  private volatile CommittedBlockDao _committedBlockDao;

  private volatile PooledTransactionDao _pooledTransactionDao;

  private volatile TransactionCountDao _transactionCountDao;

  private volatile TransactionDao _transactionDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate is built for schema version 1 and receives two hash strings that RoomOpenHelper
    // compares against the identity hash stored in room_master_table. If those strings and the
    // stored row disagree, the open goes to migration or validation instead of being accepted as
    // is.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // blockIndex is the autoincrementing row key that Transaction.blockIndex points to, so
        // block headers must exist before any transaction that names them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BlockHeader` (`hash` TEXT NOT NULL, `channelId` TEXT NOT NULL, `height` INTEGER NOT NULL, `previousBlockHash` TEXT NOT NULL, `publicKey` TEXT NOT NULL, `worldStateHash` TEXT NOT NULL, `extra` TEXT, `signatureOfWriter` TEXT NOT NULL, `blockIndex` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` TEXT NOT NULL)");
        // ON DELETE CASCADE removes every transaction whose blockIndex matches a deleted header.
        // Because blockIndex is nullable, a transaction may exist with no block, and the cascade
        // never touches such a row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Transaction` (`tx_hash` TEXT NOT NULL, `nonce` INTEGER NOT NULL, `tx_publicKey` TEXT NOT NULL, `smartContractVersion` INTEGER NOT NULL, `smartContractId` INTEGER NOT NULL, `smartContractFunctionId` INTEGER NOT NULL, `smartContractValues` TEXT, `signatureOfOwner` TEXT, `blockIndex` INTEGER, `tx_status` TEXT NOT NULL, PRIMARY KEY(`tx_hash`), FOREIGN KEY(`blockIndex`) REFERENCES `BlockHeader`(`blockIndex`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Holds the same transaction columns plus channelId and transmitTime, keyed by tx_hash. It
        // has no foreign key, so pooled rows may carry a blockIndex that matches no header.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PooledTransaction` (`channelId` TEXT NOT NULL, `transmitTime` INTEGER NOT NULL, `tx_hash` TEXT NOT NULL, `nonce` INTEGER NOT NULL, `tx_publicKey` TEXT NOT NULL, `smartContractVersion` INTEGER NOT NULL, `smartContractId` INTEGER NOT NULL, `smartContractFunctionId` INTEGER NOT NULL, `smartContractValues` TEXT, `signatureOfOwner` TEXT, `blockIndex` INTEGER, `tx_status` TEXT NOT NULL, PRIMARY KEY(`tx_hash`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `blockchain_channel` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // This bookkeeping table keeps one row with the schema identity hash; INSERT OR REPLACE
        // overwrites that row rather than adding a second one when tables are created again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c867ebdf43bafd7e737c945bfaa58aa')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Tables are dropped first and callbacks are told afterwards, so an onDestructiveMigration
        // callback sees an empty schema.
        db.execSQL("DROP TABLE IF EXISTS `BlockHeader`");
        db.execSQL("DROP TABLE IF EXISTS `Transaction`");
        db.execSQL("DROP TABLE IF EXISTS `PooledTransaction`");
        db.execSQL("DROP TABLE IF EXISTS `blockchain_channel`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The database reference is stored before tracker setup and callbacks, because both may
        // reach the database through this instance.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Runs before any migration so that stale full-text sync triggers do not fire while tables
        // are being changed.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsBlockHeader = new HashMap<String, androidx.room.util.TableInfo.Column>(10);
        _columnsBlockHeader.put("hash", new androidx.room.util.TableInfo.Column("hash", "TEXT", true, 0, null, 1));
        _columnsBlockHeader.put("channelId", new androidx.room.util.TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
        _columnsBlockHeader.put("height", new androidx.room.util.TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsBlockHeader.put("previousBlockHash", new androidx.room.util.TableInfo.Column("previousBlockHash", "TEXT", true, 0, null, 1));
        _columnsBlockHeader.put("publicKey", new androidx.room.util.TableInfo.Column("publicKey", "TEXT", true, 0, null, 1));
        _columnsBlockHeader.put("worldStateHash", new androidx.room.util.TableInfo.Column("worldStateHash", "TEXT", true, 0, null, 1));
        _columnsBlockHeader.put("extra", new androidx.room.util.TableInfo.Column("extra", "TEXT", false, 0, null, 1));
        _columnsBlockHeader.put("signatureOfWriter", new androidx.room.util.TableInfo.Column("signatureOfWriter", "TEXT", true, 0, null, 1));
        // The primary-key position of 1 marks blockIndex as the sole key column, matching the
        // CREATE TABLE above; nullability, type and key position all take part in the equality
        // check.
        _columnsBlockHeader.put("blockIndex", new androidx.room.util.TableInfo.Column("blockIndex", "INTEGER", true, 1, null, 1));
        _columnsBlockHeader.put("status", new androidx.room.util.TableInfo.Column("status", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysBlockHeader = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesBlockHeader = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoBlockHeader = new androidx.room.util.TableInfo("BlockHeader", _columnsBlockHeader, _foreignKeysBlockHeader, _indicesBlockHeader);
        final androidx.room.util.TableInfo _existingBlockHeader = androidx.room.util.TableInfo.read(db, "BlockHeader");
        if (!_infoBlockHeader.equals(_existingBlockHeader)) {
          return new RoomOpenHelper.ValidationResult(false, "BlockHeader(com.samsung.android.privacy.internal.blockchain.data.BlockHeader).\n"
                  + " Expected:\n" + _infoBlockHeader + "\n"
                  + " Found:\n" + _existingBlockHeader);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTransaction = new HashMap<String, androidx.room.util.TableInfo.Column>(10);
        _columnsTransaction.put("tx_hash", new androidx.room.util.TableInfo.Column("tx_hash", "TEXT", true, 1, null, 1));
        _columnsTransaction.put("nonce", new androidx.room.util.TableInfo.Column("nonce", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("tx_publicKey", new androidx.room.util.TableInfo.Column("tx_publicKey", "TEXT", true, 0, null, 1));
        _columnsTransaction.put("smartContractVersion", new androidx.room.util.TableInfo.Column("smartContractVersion", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("smartContractId", new androidx.room.util.TableInfo.Column("smartContractId", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("smartContractFunctionId", new androidx.room.util.TableInfo.Column("smartContractFunctionId", "INTEGER", true, 0, null, 1));
        _columnsTransaction.put("smartContractValues", new androidx.room.util.TableInfo.Column("smartContractValues", "TEXT", false, 0, null, 1));
        _columnsTransaction.put("signatureOfOwner", new androidx.room.util.TableInfo.Column("signatureOfOwner", "TEXT", false, 0, null, 1));
        _columnsTransaction.put("blockIndex", new androidx.room.util.TableInfo.Column("blockIndex", "INTEGER", false, 0, null, 1));
        _columnsTransaction.put("tx_status", new androidx.room.util.TableInfo.Column("tx_status", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTransaction = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        // The expected foreign key must match the SQL exactly: referenced table BlockHeader, ON
        // DELETE CASCADE, ON UPDATE NO ACTION, blockIndex to blockIndex. Changing only one side
        // makes validation fail on every open.
        _foreignKeysTransaction.add(new androidx.room.util.TableInfo.ForeignKey("BlockHeader", "CASCADE", "NO ACTION", Arrays.asList("blockIndex"), Arrays.asList("blockIndex")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesTransaction = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoTransaction = new androidx.room.util.TableInfo("Transaction", _columnsTransaction, _foreignKeysTransaction, _indicesTransaction);
        final androidx.room.util.TableInfo _existingTransaction = androidx.room.util.TableInfo.read(db, "Transaction");
        if (!_infoTransaction.equals(_existingTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "Transaction(com.samsung.android.privacy.internal.blockchain.data.Transaction).\n"
                  + " Expected:\n" + _infoTransaction + "\n"
                  + " Found:\n" + _existingTransaction);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPooledTransaction = new HashMap<String, androidx.room.util.TableInfo.Column>(12);
        _columnsPooledTransaction.put("channelId", new androidx.room.util.TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
        _columnsPooledTransaction.put("transmitTime", new androidx.room.util.TableInfo.Column("transmitTime", "INTEGER", true, 0, null, 1));
        // tx_hash is the only primary-key column here, so a pooled transaction can appear only
        // once per hash, whatever its channelId.
        _columnsPooledTransaction.put("tx_hash", new androidx.room.util.TableInfo.Column("tx_hash", "TEXT", true, 1, null, 1));
        _columnsPooledTransaction.put("nonce", new androidx.room.util.TableInfo.Column("nonce", "INTEGER", true, 0, null, 1));
        _columnsPooledTransaction.put("tx_publicKey", new androidx.room.util.TableInfo.Column("tx_publicKey", "TEXT", true, 0, null, 1));
        _columnsPooledTransaction.put("smartContractVersion", new androidx.room.util.TableInfo.Column("smartContractVersion", "INTEGER", true, 0, null, 1));
        _columnsPooledTransaction.put("smartContractId", new androidx.room.util.TableInfo.Column("smartContractId", "INTEGER", true, 0, null, 1));
        _columnsPooledTransaction.put("smartContractFunctionId", new androidx.room.util.TableInfo.Column("smartContractFunctionId", "INTEGER", true, 0, null, 1));
        _columnsPooledTransaction.put("smartContractValues", new androidx.room.util.TableInfo.Column("smartContractValues", "TEXT", false, 0, null, 1));
        _columnsPooledTransaction.put("signatureOfOwner", new androidx.room.util.TableInfo.Column("signatureOfOwner", "TEXT", false, 0, null, 1));
        _columnsPooledTransaction.put("blockIndex", new androidx.room.util.TableInfo.Column("blockIndex", "INTEGER", false, 0, null, 1));
        _columnsPooledTransaction.put("tx_status", new androidx.room.util.TableInfo.Column("tx_status", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPooledTransaction = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesPooledTransaction = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoPooledTransaction = new androidx.room.util.TableInfo("PooledTransaction", _columnsPooledTransaction, _foreignKeysPooledTransaction, _indicesPooledTransaction);
        final androidx.room.util.TableInfo _existingPooledTransaction = androidx.room.util.TableInfo.read(db, "PooledTransaction");
        if (!_infoPooledTransaction.equals(_existingPooledTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "PooledTransaction(com.samsung.android.privacy.internal.blockchain.data.PooledTransaction).\n"
                  + " Expected:\n" + _infoPooledTransaction + "\n"
                  + " Found:\n" + _existingPooledTransaction);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsChannel = new HashMap<String, androidx.room.util.TableInfo.Column>(1);
        // A channel row has just its id, which is also its primary key, so adding the same id
        // twice collides.
        _columnsChannel.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesChannel = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoChannel = new androidx.room.util.TableInfo("blockchain_channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        final androidx.room.util.TableInfo _existingChannel = androidx.room.util.TableInfo.read(db, "blockchain_channel");
        if (!_infoChannel.equals(_existingChannel)) {
          return new RoomOpenHelper.ValidationResult(false, "blockchain_channel(com.samsung.android.privacy.internal.blockchain.data.Channel).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        // Only reached when all four tables match, which lets the open go ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5c867ebdf43bafd7e737c945bfaa58aa", "10fc4b4ae8c9ff570215fa41774501f4");
    // The helper is built from the configured context and name with the delegate as its callback.
    // The configured factory then supplies the real SQLite helper, so the schema work above runs
    // when the database is first opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are tracked; change notifications cover only the four named
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BlockHeader","Transaction","PooledTransaction","blockchain_channel");
  }

  @Override
  public void clearAllTables() {
    // The method deletes and then vacuums, so it refuses to run on the main thread, where that
    // blocking work would stall the UI.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deferring foreign key checks until commit means deleting BlockHeader before Transaction
      // cannot fail midway, even though transaction rows still point at headers at that moment.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `BlockHeader`");
      _db.execSQL("DELETE FROM `Transaction`");
      _db.execSQL("DELETE FROM `PooledTransaction`");
      _db.execSQL("DELETE FROM `blockchain_channel`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is ended in finally so that a failed delete rolls back instead of leaving
      // the transaction open.
      super.endTransaction();
      // A full WAL checkpoint writes the deletions into the main file. VACUUM then shrinks that
      // file, but SQLite rejects VACUUM inside a transaction, so it is skipped when an outer
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares it needs, so
    // Room can check that those converters are supplied before any DAO is built.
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
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, so an empty set is returned.
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are defined; an upgrade from another schema version must come from
    // migrations supplied elsewhere or end in a destructive rebuild.
    final List<androidx.room.migration.Migration> _autoMigrations = Arrays.asList(new androidx.room.migration.Migration[0]);
    return _autoMigrations;
  }

  @Override
  public BlockHeaderDao getBlockHeaderDao() {
    // A non-null read skips the lock. Otherwise the field is checked again under the lock, so two
    // racing callers still get the same single instance.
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
          // Constructed with this database, so its queries share the same open helper,
          // transactions and invalidation tracker.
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
          // Built at most once, in the same way as the other getters; later calls return the
          // cached instance.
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
          // Like every getter here, this one never returns null, because the instance is created
          // under the lock when the field is empty.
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
          // Creating the instance does not open the database; that happens on the first query
          // through the open helper.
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
          // Last of the seven lazily built DAOs, all of which share this database and its locking
          // pattern.
          _channelDao = new ChannelDao_Impl(this);
        }
        return _channelDao;
      }
    }
  }
}
