/*
 * Defines the SQLite schema behind AppDatabase and hands out its data-access objects.
 * createOpenHelper wires a RoomOpenHelper delegate whose callbacks create, drop, validate and open
 * seven tables, then builds the platform open helper from the supplied configuration. Each time a
 * connection opens, the delegate records it in mDatabase, turns on foreign keys and starts the
 * invalidation tracker, which watches the same seven tables. clearAllTables empties those tables
 * in one transaction and then compacts the file. Nine DAO getters each build their implementation
 * lazily, once per database instance, under a lock on this object.
 */
package com.samsung.android.privacy.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import androidx.room.InvalidationTracker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The inherited fields mCallbacks and mDatabase are read and written by the delegate inside
 * createOpenHelper. The nine volatile fields below hold DAO instances that stay null until their
 * getter is first called.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so a thread taking the unlocked fast path in getChannelDao sees either null or a
   * fully built instance, never a partly constructed one; the other eight cache fields follow the
   * same rule.
   */
  private volatile ChannelDao _channelDao;

  private volatile ChannelLogCardDao _channelLogCardDao;

  private volatile ChannelMemberDao _channelMemberDao;

  private volatile FileLogCardDao _fileLogCardDao;

  private volatile FileMetadataDao _fileMetadataDao;

  private volatile IdentifierInformationDao _identifierInformationDao;

  private volatile InvitationDao _invitationDao;

  private volatile MemberDao _memberDao;

  private volatile SubscriptionDao _subscriptionDao;

  /**
   * Builds the open helper that decides whether an existing file matches this schema, and creates,
   * drops or validates tables accordingly; the file itself is not opened by this method.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The integer given to the delegate is the schema version. The two strings after the delegate
    // are the identity hash and a legacy hash, which RoomOpenHelper compares with the hash stored
    // in room_master_table. The first string is the same text that createAllTables writes, so the
    // two must change together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      // Rebuilds the expected shape of each table and compares it with the table found in the
      // file, one table at a time in this order: Invitation, Channel, Member, FileLogCard,
      // FileMetadata, Subscription, IdentifierInformation. It returns at the first mismatch, so a
      // file with two bad tables reports only the earlier one.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The capacity of 15 equals the number of columns put below. Column arguments are the
        // name, the declared type, the not-null flag, the position in the primary key (0 for
        // none), the default value, and a last argument that is 1 for every column here.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsInvitation = new HashMap<String, androidx.room.util.TableInfo.Column>(15);
        _columnsInvitation.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsInvitation.put("hostName", new androidx.room.util.TableInfo.Column("hostName", "TEXT", true, 0, null, 1));
        _columnsInvitation.put("attenderName", new androidx.room.util.TableInfo.Column("attenderName", "TEXT", true, 0, null, 1));
        // Nonzero positions give the order within a composite key. Here id is 1, hashedPhoneNumber
        // is 2 and ownerNumber is 3, which matches PRIMARY KEY(id, hashedPhoneNumber, ownerNumber)
        // in createAllTables.
        _columnsInvitation.put("hashedPhoneNumber", new androidx.room.util.TableInfo.Column("hashedPhoneNumber", "TEXT", true, 2, null, 1));
        _columnsInvitation.put("requestTime", new androidx.room.util.TableInfo.Column("requestTime", "INTEGER", true, 0, null, 1));
        _columnsInvitation.put("masterPublicKey", new androidx.room.util.TableInfo.Column("masterPublicKey", "TEXT", true, 0, null, 1));
        _columnsInvitation.put("publicKeySignature", new androidx.room.util.TableInfo.Column("publicKeySignature", "TEXT", true, 0, null, 1));
        // A false not-null flag, as for shareId here and acceptingTime below, matches a column
        // declared without NOT NULL in createAllTables.
        _columnsInvitation.put("shareId", new androidx.room.util.TableInfo.Column("shareId", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("encryptedKey", new androidx.room.util.TableInfo.Column("encryptedKey", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("thumbnailUri", new androidx.room.util.TableInfo.Column("thumbnailUri", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("status", new androidx.room.util.TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsInvitation.put("acceptingTime", new androidx.room.util.TableInfo.Column("acceptingTime", "INTEGER", false, 0, null, 1));
        _columnsInvitation.put("sharedFileUris", new androidx.room.util.TableInfo.Column("sharedFileUris", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("sharedFileExpirationDate", new androidx.room.util.TableInfo.Column("sharedFileExpirationDate", "INTEGER", false, 0, null, 1));
        _columnsInvitation.put("ownerNumber", new androidx.room.util.TableInfo.Column("ownerNumber", "TEXT", true, 3, null, 1));
        // Invitation declares no foreign keys or indices, so the expected table info carries none.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysInvitation = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesInvitation = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoInvitation = new androidx.room.util.TableInfo("Invitation", _columnsInvitation, _foreignKeysInvitation, _indicesInvitation);
        // TableInfo.read describes the table as it exists in the opened file. Comparing that with
        // the expected info catches a migration that left columns, types, nullability or keys
        // different from what the entities need.
        final androidx.room.util.TableInfo _existingInvitation = androidx.room.util.TableInfo.read(db, "Invitation");
        if (!_infoInvitation.equals(_existingInvitation)) {
          // The failure message names the table and its entity class and prints both descriptions.
          // The differing column can be read off by comparing the Expected and Found dumps.
          return new RoomOpenHelper.ValidationResult(false, "Invitation(com.samsung.android.privacy.data.Invitation).\n"
                  + " Expected:\n" + _infoInvitation + "\n"
                  + " Found:\n" + _existingInvitation);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsChannel = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        _columnsChannel.put("channel_id", new androidx.room.util.TableInfo.Column("channel_id", "TEXT", true, 1, null, 1));
        // index is an SQL keyword. createAllTables wraps every identifier in backticks, which lets
        // it serve as a column name.
        _columnsChannel.put("index", new androidx.room.util.TableInfo.Column("index", "INTEGER", true, 0, null, 1));
        _columnsChannel.put("publicKey", new androidx.room.util.TableInfo.Column("publicKey", "TEXT", true, 0, null, 1));
        _columnsChannel.put("status", new androidx.room.util.TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsChannel.put("lastActiveTime", new androidx.room.util.TableInfo.Column("lastActiveTime", "INTEGER", true, 0, null, 1));
        _columnsChannel.put("doesNonSamsungDeviceExist", new androidx.room.util.TableInfo.Column("doesNonSamsungDeviceExist", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesChannel = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoChannel = new androidx.room.util.TableInfo("Channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        final androidx.room.util.TableInfo _existingChannel = androidx.room.util.TableInfo.read(db, "Channel");
        if (!_infoChannel.equals(_existingChannel)) {
          return new RoomOpenHelper.ValidationResult(false, "Channel(com.samsung.android.privacy.data.Channel).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        // Member's composite key puts member_publicKey first (position 1) and hashedPhoneNumber
        // second (position 2), even though hashedPhoneNumber is put into the map first. Map order
        // plays no part; the positions define the key order.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMember = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
        _columnsMember.put("hashedPhoneNumber", new androidx.room.util.TableInfo.Column("hashedPhoneNumber", "TEXT", true, 2, null, 1));
        _columnsMember.put("member_publicKey", new androidx.room.util.TableInfo.Column("member_publicKey", "TEXT", true, 1, null, 1));
        _columnsMember.put("member_channelId", new androidx.room.util.TableInfo.Column("member_channelId", "TEXT", true, 0, null, 1));
        _columnsMember.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsMember.put("isNameEdited", new androidx.room.util.TableInfo.Column("isNameEdited", "INTEGER", true, 0, null, 1));
        _columnsMember.put("thumbnailUri", new androidx.room.util.TableInfo.Column("thumbnailUri", "TEXT", false, 0, null, 1));
        _columnsMember.put("phoneNumber", new androidx.room.util.TableInfo.Column("phoneNumber", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMember = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE action,
        // the child columns and the parent columns. With CASCADE, deleting a Channel row whose
        // channel_id is c1 removes every Member row whose member_channelId is c1. This happens
        // only on connections where onOpen has turned foreign keys on.
        _foreignKeysMember.add(new androidx.room.util.TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("member_channelId"), Arrays.asList("channel_id")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesMember = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoMember = new androidx.room.util.TableInfo("Member", _columnsMember, _foreignKeysMember, _indicesMember);
        final androidx.room.util.TableInfo _existingMember = androidx.room.util.TableInfo.read(db, "Member");
        if (!_infoMember.equals(_existingMember)) {
          return new RoomOpenHelper.ValidationResult(false, "Member(com.samsung.android.privacy.data.Member).\n"
                  + " Expected:\n" + _infoMember + "\n"
                  + " Found:\n" + _existingMember);
        }
        // Of the twelve FileLogCard columns, only fileKey and thumbnailKey are nullable; every
        // other column is NOT NULL.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsFileLogCard = new HashMap<String, androidx.room.util.TableInfo.Column>(12);
        _columnsFileLogCard.put("fileLogCard_channelId", new androidx.room.util.TableInfo.Column("fileLogCard_channelId", "TEXT", true, 0, null, 1));
        _columnsFileLogCard.put("shareId", new androidx.room.util.TableInfo.Column("shareId", "TEXT", true, 0, null, 1));
        _columnsFileLogCard.put("eventType", new androidx.room.util.TableInfo.Column("eventType", "TEXT", true, 0, null, 1));
        _columnsFileLogCard.put("fileStatus", new androidx.room.util.TableInfo.Column("fileStatus", "TEXT", true, 0, null, 1));
        _columnsFileLogCard.put("fileName", new androidx.room.util.TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
        _columnsFileLogCard.put("eventTime", new androidx.room.util.TableInfo.Column("eventTime", "INTEGER", true, 0, null, 1));
        _columnsFileLogCard.put("expireTime", new androidx.room.util.TableInfo.Column("expireTime", "INTEGER", true, 0, null, 1));
        _columnsFileLogCard.put("fileKey", new androidx.room.util.TableInfo.Column("fileKey", "TEXT", false, 0, null, 1));
        _columnsFileLogCard.put("thumbnailKey", new androidx.room.util.TableInfo.Column("thumbnailKey", "TEXT", false, 0, null, 1));
        _columnsFileLogCard.put("mimeType", new androidx.room.util.TableInfo.Column("mimeType", "TEXT", true, 0, null, 1));
        _columnsFileLogCard.put("lastRefreshTime", new androidx.room.util.TableInfo.Column("lastRefreshTime", "INTEGER", true, 0, null, 1));
        // fileLogCard_id is the only key column (position 1). It is declared INTEGER PRIMARY KEY
        // AUTOINCREMENT in createAllTables, so SQLite assigns it ascending values and does not
        // reuse the value of a deleted row.
        _columnsFileLogCard.put("fileLogCard_id", new androidx.room.util.TableInfo.Column("fileLogCard_id", "INTEGER", true, 1, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysFileLogCard = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        // Same cascade rule as Member: removing a Channel row also removes the file log cards
        // linked to it through fileLogCard_channelId.
        _foreignKeysFileLogCard.add(new androidx.room.util.TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("fileLogCard_channelId"), Arrays.asList("channel_id")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesFileLogCard = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoFileLogCard = new androidx.room.util.TableInfo("FileLogCard", _columnsFileLogCard, _foreignKeysFileLogCard, _indicesFileLogCard);
        final androidx.room.util.TableInfo _existingFileLogCard = androidx.room.util.TableInfo.read(db, "FileLogCard");
        if (!_infoFileLogCard.equals(_existingFileLogCard)) {
          return new RoomOpenHelper.ValidationResult(false, "FileLogCard(com.samsung.android.privacy.data.FileLogCard).\n"
                  + " Expected:\n" + _infoFileLogCard + "\n"
                  + " Found:\n" + _existingFileLogCard);
        }
        // No constraint ties FileMetadata to Channel or FileLogCard, so deleting a channel leaves
        // its rows here untouched. Its fileKey is its own primary key, unrelated by any constraint
        // to FileLogCard's fileKey column.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsFileMetadata = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        _columnsFileMetadata.put("fileKey", new androidx.room.util.TableInfo.Column("fileKey", "TEXT", true, 1, null, 1));
        _columnsFileMetadata.put("fileThumbnailKey", new androidx.room.util.TableInfo.Column("fileThumbnailKey", "TEXT", false, 0, null, 1));
        _columnsFileMetadata.put("shareId", new androidx.room.util.TableInfo.Column("shareId", "TEXT", true, 0, null, 1));
        _columnsFileMetadata.put("fileName", new androidx.room.util.TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
        _columnsFileMetadata.put("fileType", new androidx.room.util.TableInfo.Column("fileType", "TEXT", true, 0, null, 1));
        _columnsFileMetadata.put("iv", new androidx.room.util.TableInfo.Column("iv", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysFileMetadata = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesFileMetadata = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoFileMetadata = new androidx.room.util.TableInfo("FileMetadata", _columnsFileMetadata, _foreignKeysFileMetadata, _indicesFileMetadata);
        final androidx.room.util.TableInfo _existingFileMetadata = androidx.room.util.TableInfo.read(db, "FileMetadata");
        if (!_infoFileMetadata.equals(_existingFileMetadata)) {
          return new RoomOpenHelper.ValidationResult(false, "FileMetadata(com.samsung.android.privacy.data.FileMetadata).\n"
                  + " Expected:\n" + _infoFileMetadata + "\n"
                  + " Found:\n" + _existingFileMetadata);
        }
        // Subscription is keyed by hashedPhoneNumber alone, so it holds one row per hashed number.
        // A second insert with the same hash conflicts with the first.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSubscription = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        _columnsSubscription.put("hashedPhoneNumber", new androidx.room.util.TableInfo.Column("hashedPhoneNumber", "TEXT", true, 1, null, 1));
        _columnsSubscription.put("phoneNumber", new androidx.room.util.TableInfo.Column("phoneNumber", "TEXT", true, 0, null, 1));
        _columnsSubscription.put("phoneNumberSource", new androidx.room.util.TableInfo.Column("phoneNumberSource", "TEXT", true, 0, null, 1));
        _columnsSubscription.put("simCountryCode", new androidx.room.util.TableInfo.Column("simCountryCode", "TEXT", true, 0, null, 1));
        _columnsSubscription.put("isAvailable", new androidx.room.util.TableInfo.Column("isAvailable", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSubscription = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesSubscription = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoSubscription = new androidx.room.util.TableInfo("Subscription", _columnsSubscription, _foreignKeysSubscription, _indicesSubscription);
        final androidx.room.util.TableInfo _existingSubscription = androidx.room.util.TableInfo.read(db, "Subscription");
        if (!_infoSubscription.equals(_existingSubscription)) {
          return new RoomOpenHelper.ValidationResult(false, "Subscription(com.samsung.android.privacy.data.Subscription).\n"
                  + " Expected:\n" + _infoSubscription + "\n"
                  + " Found:\n" + _existingSubscription);
        }
        // IdentifierInformation has two NOT NULL text columns, keyed by hashedIdentifier alone.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsIdentifierInformation = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
        _columnsIdentifierInformation.put("hashedIdentifier", new androidx.room.util.TableInfo.Column("hashedIdentifier", "TEXT", true, 1, null, 1));
        _columnsIdentifierInformation.put("identifier", new androidx.room.util.TableInfo.Column("identifier", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysIdentifierInformation = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesIdentifierInformation = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoIdentifierInformation = new androidx.room.util.TableInfo("IdentifierInformation", _columnsIdentifierInformation, _foreignKeysIdentifierInformation, _indicesIdentifierInformation);
        final androidx.room.util.TableInfo _existingIdentifierInformation = androidx.room.util.TableInfo.read(db, "IdentifierInformation");
        if (!_infoIdentifierInformation.equals(_existingIdentifierInformation)) {
          return new RoomOpenHelper.ValidationResult(false, "IdentifierInformation(com.samsung.android.privacy.data.IdentifierInformation).\n"
                  + " Expected:\n" + _infoIdentifierInformation + "\n"
                  + " Found:\n" + _existingIdentifierInformation);
        }
        // This point is reached only when all seven tables matched their expected info.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Each statement uses IF NOT EXISTS, so a table that is already present is left alone rather
      // than raising an error. Columns, nullability, keys and foreign keys here must stay in step
      // with onValidateSchema, or a freshly created file would not pass that check.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Because the key has three columns, the same id may appear under different
        // hashedPhoneNumber or ownerNumber values. Only a repeat of all three values conflicts,
        // for example (a, h1, o1) against (a, h1, o1), while (a, h2, o1) is accepted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Invitation` (`id` TEXT NOT NULL, `hostName` TEXT NOT NULL, `attenderName` TEXT NOT NULL, `hashedPhoneNumber` TEXT NOT NULL, `requestTime` INTEGER NOT NULL, `masterPublicKey` TEXT NOT NULL, `publicKeySignature` TEXT NOT NULL, `shareId` TEXT, `encryptedKey` TEXT, `thumbnailUri` TEXT, `status` TEXT NOT NULL, `acceptingTime` INTEGER, `sharedFileUris` TEXT, `sharedFileExpirationDate` INTEGER, `ownerNumber` TEXT NOT NULL, PRIMARY KEY(`id`, `hashedPhoneNumber`, `ownerNumber`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Channel` (`channel_id` TEXT NOT NULL, `index` INTEGER NOT NULL, `publicKey` TEXT NOT NULL, `status` TEXT NOT NULL, `lastActiveTime` INTEGER NOT NULL, `doesNonSamsungDeviceExist` INTEGER NOT NULL, PRIMARY KEY(`channel_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Member` (`hashedPhoneNumber` TEXT NOT NULL, `member_publicKey` TEXT NOT NULL, `member_channelId` TEXT NOT NULL, `name` TEXT NOT NULL, `isNameEdited` INTEGER NOT NULL, `thumbnailUri` TEXT, `phoneNumber` TEXT, PRIMARY KEY(`member_publicKey`, `hashedPhoneNumber`), FOREIGN KEY(`member_channelId`) REFERENCES `Channel`(`channel_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unlike the other tables, FileLogCard declares its AUTOINCREMENT key inline on
        // fileLogCard_id rather than in a trailing PRIMARY KEY clause. SQLite allows AUTOINCREMENT
        // only in that inline form.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FileLogCard` (`fileLogCard_channelId` TEXT NOT NULL, `shareId` TEXT NOT NULL, `eventType` TEXT NOT NULL, `fileStatus` TEXT NOT NULL, `fileName` TEXT NOT NULL, `eventTime` INTEGER NOT NULL, `expireTime` INTEGER NOT NULL, `fileKey` TEXT, `thumbnailKey` TEXT, `mimeType` TEXT NOT NULL, `lastRefreshTime` INTEGER NOT NULL, `fileLogCard_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`fileLogCard_channelId`) REFERENCES `Channel`(`channel_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FileMetadata` (`fileKey` TEXT NOT NULL, `fileThumbnailKey` TEXT, `shareId` TEXT NOT NULL, `fileName` TEXT NOT NULL, `fileType` TEXT NOT NULL, `iv` TEXT NOT NULL, PRIMARY KEY(`fileKey`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Subscription` (`hashedPhoneNumber` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `phoneNumberSource` TEXT NOT NULL, `simCountryCode` TEXT NOT NULL, `isAvailable` INTEGER NOT NULL, PRIMARY KEY(`hashedPhoneNumber`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `IdentifierInformation` (`hashedIdentifier` TEXT NOT NULL, `identifier` TEXT NOT NULL, PRIMARY KEY(`hashedIdentifier`))");
        // room_master_table holds the schema's identity hash, which RoomOpenHelper reads on later
        // opens to tell whether the file matches this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the id key keeps one row, so running this again overwrites the
        // stored hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9dedf7d0e1d8e2be736fd968801583c3')");
      }

      // Removes the seven entity tables when the existing file is discarded rather than migrated.
      // room_master_table is not dropped here.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Invitation`");
        db.execSQL("DROP TABLE IF EXISTS `Channel`");
        db.execSQL("DROP TABLE IF EXISTS `Member`");
        db.execSQL("DROP TABLE IF EXISTS `FileLogCard`");
        db.execSQL("DROP TABLE IF EXISTS `FileMetadata`");
        db.execSQL("DROP TABLE IF EXISTS `Subscription`");
        db.execSQL("DROP TABLE IF EXISTS `IdentifierInformation`");
        // The onDestructiveMigration hook of each entry in mCallbacks runs only after all seven tables are gone, in
        // list order. A null list skips this step.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Tables are made in createAllTables; this only forwards to the onCreate hook of each callback.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        // SQLite's foreign_keys setting is per connection and starts off, so it is set on every
        // open. Without it, the CASCADE rules on Member and FileLogCard would not fire.
        db.execSQL("PRAGMA foreign_keys = ON");
        // The invalidation tracker is set up before any onOpen hook runs, and mDatabase is assigned
        // before either step.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // No work is done after migrations finish.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Before any migration step, full-text sync triggers are dropped through DBUtil. No table in
      // this schema is declared as full-text.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }
    }, "9dedf7d0e1d8e2be736fd968801583c3", "cd9b1fc1848fcf264a683a830d0bdf02");
    // The platform configuration takes the context and file name from the DatabaseConfiguration.
    // It routes every lifecycle event of the file to the RoomOpenHelper built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration chooses the concrete open-helper type; this method only
    // passes the result on.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker watches the seven entity tables by name so that observers of queries on them are
   * told when rows change. Both maps are empty because no table has a full-text shadow table and
   * no view is defined.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Invitation","Channel","Member","FileLogCard","FileMetadata","Subscription","IdentifierInformation");
  }

  /**
   * Deletes every row of every entity table but keeps the tables themselves, then shrinks the file
   * on disk.
   */
  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the database was built to allow main-thread queries, because
    // the deletes, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deferring foreign-key checks until commit means the order of the deletes cannot trip a
      // constraint partway through. Channel is emptied before Member and FileLogCard, and by
      // commit every child table is empty as well.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `Invitation`");
      _db.execSQL("DELETE FROM `Channel`");
      _db.execSQL("DELETE FROM `Member`");
      _db.execSQL("DELETE FROM `FileLogCard`");
      _db.execSQL("DELETE FROM `FileMetadata`");
      _db.execSQL("DELETE FROM `Subscription`");
      _db.execSQL("DELETE FROM `IdentifierInformation`");
      // If any DELETE throws, this line is skipped and endTransaction rolls back all the deletes,
      // so the tables are never left half cleared.
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs after a failure too. It ends the transaction, forces a full WAL
      // checkpoint so the changes reach the main file, and only then vacuums.
      super.endTransaction();
      // The checkpoint is issued as a query and its cursor is closed at once, because only its
      // side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the connection is still in
      // one. That happens, for example, when clearAllTables was called from within an outer
      // transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports, for Room to match
   * against the converters supplied when the database is built. Nine DAOs are listed for seven
   * tables; ChannelLogCardDao and ChannelMemberDao have no table of their own in this schema.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(InvitationDao.class, InvitationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelDao.class, ChannelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MemberDao.class, MemberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelLogCardDao.class, ChannelLogCardDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FileLogCardDao.class, FileLogCardDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FileMetadataDao.class, FileMetadataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelMemberDao.class, ChannelMemberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubscriptionDao.class, SubscriptionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IdentifierInformationDao.class, IdentifierInformationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration needs a spec class, so the set is empty.
   */
  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * An empty list is returned: this database defines no automatic migrations, so version changes
   * depend on migrations supplied when the database is built.
   */
  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      final Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new androidx.room.migration.Migration[0]);
  }

  /**
   * Double-checked locking. After the first call, the unlocked read returns at once; the locked
   * re-check stops two threads that both saw null from building two instances. Each DAO is given
   * this database, so all of them share one open helper and one invalidation tracker.
   */
  @Override
  public InvitationDao getInvitationDao() {
    if (_invitationDao != null) {
      return _invitationDao;
    } else {
      // All nine getters lock the same monitor, so first calls to different getters from different
      // threads wait for one another.
      synchronized(this) {
        if(_invitationDao == null) {
          _invitationDao = new InvitationDao_Impl(this);
        }
        return _invitationDao;
      }
    }
  }

  /**
   * Same once-only construction as getInvitationDao, cached in _channelDao.
   */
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

  /**
   * Same pattern, cached in _memberDao.
   */
  @Override
  public MemberDao getMemberDao() {
    if (_memberDao != null) {
      return _memberDao;
    } else {
      synchronized(this) {
        if(_memberDao == null) {
          _memberDao = new MemberDao_Impl(this);
        }
        return _memberDao;
      }
    }
  }

  /**
   * Same pattern, cached in _channelLogCardDao; no table in this schema carries the ChannelLogCard
   * name.
   */
  @Override
  public ChannelLogCardDao getChannelLogCardDao() {
    if (_channelLogCardDao != null) {
      return _channelLogCardDao;
    } else {
      synchronized(this) {
        if(_channelLogCardDao == null) {
          _channelLogCardDao = new ChannelLogCardDao_Impl(this);
        }
        return _channelLogCardDao;
      }
    }
  }

  /**
   * Same pattern, cached in _fileLogCardDao.
   */
  @Override
  public FileLogCardDao getFileLogCardDao() {
    if (_fileLogCardDao != null) {
      return _fileLogCardDao;
    } else {
      synchronized(this) {
        if(_fileLogCardDao == null) {
          _fileLogCardDao = new FileLogCardDao_Impl(this);
        }
        return _fileLogCardDao;
      }
    }
  }

  /**
   * Same pattern, cached in _fileMetadataDao.
   */
  @Override
  public FileMetadataDao getFileMetadataDao() {
    if (_fileMetadataDao != null) {
      return _fileMetadataDao;
    } else {
      synchronized(this) {
        if(_fileMetadataDao == null) {
          _fileMetadataDao = new FileMetadataDao_Impl(this);
        }
        return _fileMetadataDao;
      }
    }
  }

  /**
   * Same pattern, cached in _channelMemberDao; as with ChannelLogCardDao, no table of that name
   * exists here.
   */
  @Override
  public ChannelMemberDao getChannelMemberDao() {
    if (_channelMemberDao != null) {
      return _channelMemberDao;
    } else {
      synchronized(this) {
        if(_channelMemberDao == null) {
          _channelMemberDao = new ChannelMemberDao_Impl(this);
        }
        return _channelMemberDao;
      }
    }
  }

  /**
   * Same pattern, cached in _subscriptionDao.
   */
  @Override
  public SubscriptionDao getSubscriptionDao() {
    if (_subscriptionDao != null) {
      return _subscriptionDao;
    } else {
      synchronized(this) {
        if(_subscriptionDao == null) {
          _subscriptionDao = new SubscriptionDao_Impl(this);
        }
        return _subscriptionDao;
      }
    }
  }

  /**
   * Last of the nine getters; it repeats the same locking scheme, so a change to that scheme has
   * to be made in every getter.
   */
  @Override
  public IdentifierInformationDao getIdentifierInformationDao() {
    if (_identifierInformationDao != null) {
      return _identifierInformationDao;
    } else {
      synchronized(this) {
        if(_identifierInformationDao == null) {
          _identifierInformationDao = new IdentifierInformationDao_Impl(this);
        }
        return _identifierInformationDao;
      }
    }
  }
}
