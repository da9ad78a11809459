/*
 * Room database implementation backing two tables: ChannelMetadata, keyed by channelId, and
 * LeaderControlledData, keyed by the pair channelId and address. createOpenHelper builds the
 * SQLite helper, and its delegate creates, drops, opens and validates this version 1 schema.
 * createInvalidationTracker registers both tables for change notification. Each DAO getter hands
 * out one lazily built DAO bound to this database. clearAllTables empties both tables in a single
 * transaction and then checkpoints and compacts the file.
 */
package com.samsung.android.privacy.internal.blockchain.light.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LightDatabase_Impl extends LightDatabase {
  // Built on first request by getChannelMetadataDao; volatile so the unlocked first check sees a
  // fully published instance.
  private volatile ChannelMetadataDao _channelMetadataDao;

  // Built on first request by getLeaderControlledDataDao, under the same volatile publication
  // rule.
  private volatile LeaderControlledDataDao _leaderControlledDataDao;

  @Override
  public void clearAllTables() {
    // Room's guard throws on the main thread unless main-thread queries were allowed, since the
    // deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure part way commits neither.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ChannelMetadata`");
      _db.execSQL("DELETE FROM `LeaderControlledData`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws. VACUUM cannot run inside a transaction, so
      // the checkpoint and VACUUM must follow it; the FULL checkpoint first moves write-ahead log
      // contents into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // Skipped while an outer transaction is still open on this connection, because SQLite
      // rejects VACUUM there.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only the two named
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChannelMetadata","LeaderControlledData");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Delegate version 1 is the schema version. The identity hash passed below must equal the one
    // written to room_master_table in createAllTables, because RoomOpenHelper compares the stored
    // value when it opens the database.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelMetadata` (`channelId` TEXT NOT NULL, `currentState` TEXT NOT NULL, PRIMARY KEY(`channelId`))");
        // The composite primary key allows exactly one row per channelId and address pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LeaderControlledData` (`channelId` TEXT NOT NULL, `address` TEXT NOT NULL, `nextIndex` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `address`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the schema identity hash; INSERT OR REPLACE overwrites it if the tables
        // are created again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fdb801ef58a85b5deb1eefaa66f2d780')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Runs on destructive migration; once both tables are dropped, each registered callback is
        // told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `ChannelMetadata`");
        _db.execSQL("DROP TABLE IF EXISTS `LeaderControlledData`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before user callbacks run, so a
        // callback that queries in onOpen sees a working database and change tracking.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Clears Room's FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // The fourth Column argument is the primary-key position, 1 for channelId and 0 for a
        // column outside the key, and true marks the column NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsChannelMetadata = new HashMap<String, TableInfo.Column>(2);
        _columnsChannelMetadata.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
        _columnsChannelMetadata.put("currentState", new TableInfo.Column("currentState", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelMetadata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelMetadata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelMetadata = new TableInfo("ChannelMetadata", _columnsChannelMetadata, _foreignKeysChannelMetadata, _indicesChannelMetadata);
        // TableInfo.read inspects the live table. Any difference in columns, keys or indices
        // returns an invalid result carrying both descriptions, and RoomOpenHelper turns that into
        // an error on open.
        final TableInfo _existingChannelMetadata = TableInfo.read(_db, "ChannelMetadata");
        if (!_infoChannelMetadata.equals(_existingChannelMetadata)) {
          return new RoomOpenHelper.ValidationResult(false, "ChannelMetadata(com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadata).\n"
                  + " Expected:\n" + _infoChannelMetadata + "\n"
                  + " Found:\n" + _existingChannelMetadata);
        }
        final HashMap<String, TableInfo.Column> _columnsLeaderControlledData = new HashMap<String, TableInfo.Column>(3);
        // Key positions 1 and 2 encode the order of the composite key (channelId, address), which
        // must match the order in the CREATE statement above.
        _columnsLeaderControlledData.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 1, null, 1));
        _columnsLeaderControlledData.put("address", new TableInfo.Column("address", "TEXT", true, 2, null, 1));
        _columnsLeaderControlledData.put("nextIndex", new TableInfo.Column("nextIndex", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLeaderControlledData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLeaderControlledData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLeaderControlledData = new TableInfo("LeaderControlledData", _columnsLeaderControlledData, _foreignKeysLeaderControlledData, _indicesLeaderControlledData);
        final TableInfo _existingLeaderControlledData = TableInfo.read(_db, "LeaderControlledData");
        if (!_infoLeaderControlledData.equals(_existingLeaderControlledData)) {
          return new RoomOpenHelper.ValidationResult(false, "LeaderControlledData(com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledData).\n"
                  + " Expected:\n" + _infoLeaderControlledData + "\n"
                  + " Found:\n" + _existingLeaderControlledData);
        }
        // Reached only when both tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fdb801ef58a85b5deb1eefaa66f2d780", "791c51c014a8f9fa86da10b368795891");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the configuration's factory, named from config, with the callback
    // above handling create, migrate and open.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so this list is empty, matching the empty spec set below.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO class maps to the converter classes that its implementation reports needing.
    _typeConvertersMap.put(ChannelMetadataDao.class, ChannelMetadataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LeaderControlledDataDao.class, LeaderControlledDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ChannelMetadataDao getChannelMetadataDao() {
    // Double-checked locking: the unlocked read serves the common case, and the recheck under the
    // lock stops two threads from each building a DAO.
    if (_channelMetadataDao != null) {
      return _channelMetadataDao;
    } else {
      synchronized(this) {
        if(_channelMetadataDao == null) {
          _channelMetadataDao = new ChannelMetadataDao_Impl(this);
        }
        return _channelMetadataDao;
      }
    }
  }

  @Override
  public LeaderControlledDataDao getLeaderControlledDataDao() {
    // Same double-checked pattern, giving one LeaderControlledDataDao per database instance.
    if (_leaderControlledDataDao != null) {
      return _leaderControlledDataDao;
    } else {
      synchronized(this) {
        if(_leaderControlledDataDao == null) {
          _leaderControlledDataDao = new LeaderControlledDataDao_Impl(this);
        }
        return _leaderControlledDataDao;
      }
    }
  }
}
