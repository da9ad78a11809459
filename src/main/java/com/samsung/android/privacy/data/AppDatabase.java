/*
 * Declares a Room database with nine abstract DAO accessors, which Room implements, and five
 * Migration objects that each move the schema up one version, from 1 to 6. Each migration runs raw
 * SQL against the SupportSQLiteDatabase it receives. Room applies them in ascending version order,
 * so later steps depend on the tables that earlier ones leave behind. For example, 3→4 drops the
 * SendHistory table that 2→3 rewrites. The 1→2 and 3→4 steps also read shared preferences and SIM
 * telephony data, and 3→4 writes shared preferences too; these collaborators are resolved lazily
 * from Koin on first use, so Koin must be started before an old database is opened.
 */
package com.samsung.android.privacy.data;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.di.DateFormatKt;
import app.di.Logger;
import app.di.Sha256HashKt;

import app.share.TelephonyInfoProvider;

import java.util.Calendar;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.mp.KoinPlatformTools;

/**
 * Room generates the concrete subclass, including an implementation of each abstract DAO getter,
 * so callers get DAOs from an instance of the generated database.
 */
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Name of the SQLite database file, kept public so other code can open or locate the same
     * file.
     */
    public static final String APP_DATABASE_FILE = "app_database.db";
    /**
     * Tag passed to every log call made by the migrations below.
     */
    private static final String TAG = "AppDatabase";

    public abstract SubscriptionDao getSubscriptionDao();

    public abstract ChannelDao getChannelDao();

    public abstract ChannelMemberDao getChannelMemberDao();

    public abstract MemberDao getMemberDao();

    public abstract InvitationDao getInvitationDao();

    public abstract FileMetadataDao getFileMetadataDao();

    public abstract IdentifierInformationDao getIdentifierInformationDao();

    public abstract FileLogCardDao getFileLogCardDao();

    public abstract ChannelLogCardDao getChannelLogCardDao();

    /**
     * Holder through which callers reach the static migration instances.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each getter returns the same static Migration object declared in the outer class; the
         * order in which they are listed here does not decide the order in which Room applies
         * them.
         */
        public final Migration getMIGRATION_5_6() {
            return MIGRATION_5_6;
        }

        public final Migration getMIGRATION_4_5() {
            return MIGRATION_4_5;
        }

        public final Migration getMIGRATION_3_4() {
            return MIGRATION_3_4;
        }

        public final Migration getMIGRATION_2_3() {
            return MIGRATION_2_3;
        }

        public final Migration getMIGRATION_1_2() {
            return MIGRATION_1_2;
        }
    }

    /**
     * Single shared instance of the 5→6 step.
     */
    public static final Migration MIGRATION_5_6 = new Migration5To6();

    private static final class Migration5To6 extends Migration implements KoinComponent {

        Migration5To6() {
            super(5, 6);
        }

        @Override
        public Koin getKoin() {
            // Resolves against the global Koin context; this step itself injects nothing.
            return KoinComponent.DefaultImpls.getKoin(this);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Logger.info(Logger.INSTANCE, TAG, "MIGRATION_5_6", null, 4, null);
            // SQLite requires a non-null default when a NOT NULL column is added, so every
            // existing channel gets 0 in the new flag column.
            database.execSQL(
                    "\n                    ALTER TABLE Channel ADD COLUMN doesNonSamsungDeviceExist INTEGER NOT NULL DEFAULT 0\n                    "
            );
        }
    }

    public static final Migration MIGRATION_4_5 = new Migration4To5();

    private static final class Migration4To5 extends Migration implements KoinComponent {

        Migration4To5() {
            super(4, 5);
        }

        @Override
        public Koin getKoin() {
            return KoinComponent.DefaultImpls.getKoin(this);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Logger.info(Logger.INSTANCE, TAG, "MIGRATION_4_5", null, 4, null);
            // The expiration column is nullable, so existing invitations get NULL and no default
            // is needed.
            database.execSQL("\n                   ALTER TABLE Invitation ADD COLUMN sharedFileExpirationDate INTEGER"
            );
            // Existing members start as not edited (0); the default is also what makes a NOT NULL
            // column legal to add.
            database.execSQL("\n                   ALTER TABLE Member ADD COLUMN isNameEdited INTEGER NOT NULL DEFAULT 0"
            );
        }
    }

    public static final Migration MIGRATION_3_4 = new Migration3To4();

    private static final class Migration3To4 extends Migration implements KoinComponent {

        /**
         * Lazy so that the Koin lookup happens only when migrate first needs preferences, not when
         * the static field is initialised at class load.
         */
        private final Lazy appPreferenceStorage$delegate = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<AppPreferenceStorage>() {
            @Override
            public final AppPreferenceStorage invoke() {
                KoinComponent koinComponent = Migration3To4.this;
                Qualifier qualifier = null;
                // Looks in the component's own scope if it has one, otherwise in the root scope;
                // this throws if no AppPreferenceStorage definition is registered.
                return (AppPreferenceStorage) (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(AppPreferenceStorage.class), qualifier, null);
            }
        });

        Migration3To4() {
            super(3, 4);
        }

        /**
         * The first call triggers the Koin lookup, and later calls return the cached instance.
         */
        public final AppPreferenceStorage getAppPreferenceStorage() {
            return (AppPreferenceStorage) this.appPreferenceStorage$delegate.getValue();
        }

        @Override
        public Koin getKoin() {
            return KoinComponent.DefaultImpls.getKoin(this);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Logger.info(Logger.INSTANCE, TAG, "MIGRATION_3_4", null, 4, null);
            // This is added before the rename so that Invitation_Old carries the column and the
            // copy below can select it.
            database.execSQL("\n                   ALTER TABLE Invitation ADD COLUMN sharedFileUris TEXT");
            // New lookup table that maps a hashed identifier, used as the primary key, to its
            // plain identifier.
            database.execSQL("\n                    CREATE TABLE IF NOT EXISTS `IdentifierInformation` (\n                        `hashedIdentifier` TEXT NOT NULL,\n                        `identifier` TEXT NOT NULL,\n                        PRIMARY KEY(`hashedIdentifier`)\n                    )\n                    ");
            database.execSQL("\n                   ALTER TABLE Member ADD COLUMN phoneNumber TEXT");
            // Removes SendHistory entirely, including the hyphen-free numbers written by 2→3 and
            // the contactId column added in 1→2.
            database.execSQL("DROP TABLE SendHistory");
            // SQLite ALTER TABLE cannot change a primary key, so the table is rebuilt in four
            // steps: rename, create the new shape, copy, drop the old copy.
            database.execSQL("ALTER TABLE Invitation RENAME TO Invitation_Old");
            // The key now also includes ownerNumber, so the same id and hashed number pair can
            // exist once per owner.
            database.execSQL("\n                   CREATE TABLE Invitation(\n" +
                    "                        id TEXT NOT NULL,\n" +
                    "                        hostName TEXT NOT NULL,\n" +
                    "                        attenderName TEXT NOT NULL,\n" +
                    "                        hashedPhoneNumber TEXT NOT NULL,\n" +
                    "                        requestTime INTEGER NOT NULL,\n" +
                    "                        masterPublicKey TEXT NOT NULL,\n" +
                    "                        publicKeySignature TEXT NOT NULL,\n" +
                    "                        shareId TEXT ,\n" +
                    "                        encryptedKey TEXT,\n" +
                    "                        thumbnailUri TEXT,\n" +
                    "                        status TEXT NOT NULL,\n" +
                    "                        acceptingTime INTEGER,\n" +
                    "                        sharedFileUris TEXT,\n" +
                    "                        ownerNumber TEXT NOT NULL,\n" +
                    "                        PRIMARY KEY(id, hashedPhoneNumber, ownerNumber))\n" +
                    "                   ");
            // Old rows hold no owner, so the owner's hashed number comes from preferences.
            String hashedPhoneNumber = getAppPreferenceStorage().getSharedPreferences().getString("KEY_HASHED_PHONE_NUMBER", null);
            if (hashedPhoneNumber != null) {
                // Copies every old row and binds the stored hash as ownerNumber for all of them;
                // with no stored hash the copy is skipped, and the old rows are lost once
                // Invitation_Old is dropped.
                database.execSQL("\n                   INSERT INTO Invitation\n" +
                        "                        SELECT\n" +
                        "                        id,\n" +
                        "                        hostName,\n" +
                        "                        attenderName,\n" +
                        "                        hashedPhoneNumber,\n" +
                        "                        requestTime,\n" +
                        "                        masterPublicKey,\n" +
                        "                        publicKeySignature,\n" +
                        "                        shareId,\n" +
                        "                        encryptedKey,\n" +
                        "                        thumbnailUri,\n" +
                        "                        status,\n" +
                        "                        acceptingTime,\n" +
                        "                        sharedFileUris,\n" +
                        "                        ?\n" +
                        "                        FROM Invitation_Old\n" +
                        "                    ", new Object[]{hashedPhoneNumber});
            }
            // Runs in both branches, so Invitation_Old never survives this step.
            database.execSQL("DROP TABLE Invitation_Old");

            // The new Subscription table no longer holds the agreed version, so it is kept in preferences.
            try (Cursor cursor = database.query("SELECT privacyNoticeAgreementVersionCode FROM Subscription")) {
                // The query has to run before Subscription is renamed, because the rebuilt table
                // has no such column.
                Logger.debug(Logger.INSTANCE, TAG, "cursor.count: " + cursor.getCount(), null, 4, null);
                // A value is stored only when there is exactly one row; with zero or several rows
                // nothing is written and KEY_TERM_VERSION keeps whatever it held.
                if (cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    int versionCode = cursor.getInt(cursor.getColumnIndexOrThrow("privacyNoticeAgreementVersionCode"));
                    Logger.debug(Logger.INSTANCE, TAG, "privacyNoticeAgreementVersionCode: " + versionCode, null, 4, null);
                    // apply() updates the in-memory preferences at once and writes to disk
                    // asynchronously, so the migration does not wait on the disk write.
                    getAppPreferenceStorage().getSharedPreferences().edit().putInt("KEY_TERM_VERSION", versionCode).apply();
                }
            }

            // The same rebuild pattern drops primaryId and the agreement version column and adds
            // isAvailable.
            database.execSQL("ALTER TABLE Subscription RENAME TO Subscription_Old");
            database.execSQL("\n                   CREATE TABLE Subscription(\n" +
                    "                        hashedPhoneNumber TEXT NOT NULL,\n" +
                    "                        phoneNumber TEXT NOT NULL,\n" +
                    "                        phoneNumberSource TEXT NOT NULL,\n" +
                    "                        simCountryCode TEXT NOT NULL,\n" +
                    "                        isAvailable INTEGER NOT NULL,\n" +
                    "                        PRIMARY KEY(hashedPhoneNumber))\n" +
                    "                   ");
            // Every copied subscription is marked available (1); the values in the two dropped
            // columns are discarded.
            database.execSQL("\n                   INSERT INTO Subscription\n" +
                    "                        SELECT\n" +
                    "                            hashedPhoneNumber,\n" +
                    "                            phoneNumber,\n" +
                    "                            phoneNumberSource,\n" +
                    "                            simCountryCode,\n" +
                    "                            1\n" +
                    "                        FROM Subscription_Old\n" +
                    "                    ");
            database.execSQL("DROP TABLE Subscription_Old");
        }
    }

    public static final Migration MIGRATION_2_3 = new Migration2To3();

    private static final class Migration2To3 extends Migration implements KoinComponent {

        Migration2To3() {
            super(2, 3);
        }

        @Override
        public Koin getKoin() {
            return KoinComponent.DefaultImpls.getKoin(this);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Logger.info(Logger.INSTANCE, TAG, "MIGRATION_2_3", null, 4, null);
            // The cursor is closed by try-with-resources even if an update below throws.
            try (Cursor cursor = database.query("SELECT * FROM SendHistory")) {
                // An empty table skips the loop; a null cursor is also tolerated.
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // Rows are addressed by their hashed number, so rows that share a hash all
                        // receive the number from each matching iteration.
                        String id = cursor.getString(cursor.getColumnIndexOrThrow("hashedPhoneNumber"));
                        String formattedPhoneNumber = cursor.getString(cursor.getColumnIndexOrThrow("phoneNumber"));
                        // Only hyphens are stripped, so "555-0100" becomes "5550100", while spaces
                        // or a leading plus sign stay as they are.
                        formattedPhoneNumber = formattedPhoneNumber.replace("-", "");

                        ContentValues values = new ContentValues();
                        values.put("phoneNumber", formattedPhoneNumber);

                        // SQLiteDatabase.CONFLICT_REPLACE
                        int identifier = 5;
                        String whereClause = "hashedPhoneNumber = ?";
                        String[] whereArgs = {id};

                        // Writes only the phoneNumber column; the other columns of the matched
                        // rows are left unchanged.
                        database.update("SendHistory", identifier, values, whereClause, whereArgs);
                    }
                }
            }
        }
    }

    public static final Migration MIGRATION_1_2 = new Migration1To2();

    private static final class Migration1To2 extends Migration implements KoinComponent {
        /**
         * Both collaborators are resolved lazily from Koin, in the same way as in 3→4, and only on
         * the first call to their getters.
         */
        private final Lazy telephonyInformationGetter$delegate = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<TelephonyInfoProvider>() {
            @Override
            public final TelephonyInfoProvider invoke() {
                KoinComponent koinComponent = Migration1To2.this;
                Qualifier qualifier = null;
                return (TelephonyInfoProvider) (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(TelephonyInfoProvider.class), qualifier, null);
            }
        });

        private final Lazy appPreferenceStorage$delegate = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<AppPreferenceStorage>() {
            @Override
            public final AppPreferenceStorage invoke() {
                KoinComponent koinComponent = Migration1To2.this;
                Qualifier qualifier = null;
                return (AppPreferenceStorage) (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(AppPreferenceStorage.class), qualifier, null);
            }
        });

        Migration1To2() {
            super(1, 2);
        }

        public final TelephonyInfoProvider getTelephonyInformationGetter() {
            return (TelephonyInfoProvider) this.telephonyInformationGetter$delegate.getValue();
        }

        public final AppPreferenceStorage getAppPreferenceStorage() {
            return (AppPreferenceStorage) this.appPreferenceStorage$delegate.getValue();
        }

        @Override
        public Koin getKoin() {
            return KoinComponent.DefaultImpls.getKoin(this);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Logger.info(Logger.INSTANCE, TAG, "MIGRATION_1_2", null, 4, null);
            // Nullable column, so existing history rows get NULL.
            database.execSQL("\n                   ALTER TABLE SendHistory ADD COLUMN contactId INTEGER");
            // Rewrites the old pending status value in place so that existing cards carry the
            // status value this step writes.
            database.execSQL(" \n" +
                    "                    UPDATE FileLogCard \n" +
                    "                    SET fileStatus = 'PENDING_RECEPTION' \n" +
                    "                    WHERE fileStatus = 'PENDING_TRANSACTION'\n" +
                    "                ");
            // SQLite needs a constant default, so the current GMT time in milliseconds is
            // concatenated into the SQL text.
            Calendar now = Calendar.getInstance();
            // Every existing card gets the migration time as its last refresh time; for example, a
            // clock reading of 1000 ms gives DEFAULT 1000.
            database.execSQL("\n                   ALTER TABLE FileLogCard ADD COLUMN lastRefreshTime INTEGER NOT NULL DEFAULT " + DateFormatKt.getGmtMillis(now));
            // Created with the version-2 shape; 3→4 later rebuilds this table without primaryId
            // and the agreement version column.
            database.execSQL("\n                    CREATE TABLE IF NOT EXISTS `Subscription` (\n                        `hashedPhoneNumber` TEXT NOT NULL,\n                        `phoneNumber` TEXT NOT NULL,\n                        `phoneNumberSource` TEXT NOT NULL,\n                        `simCountryCode` TEXT NOT NULL,\n                        `primaryId` TEXT NOT NULL,\n                        `privacyNoticeAgreementVersionCode` INTEGER NOT NULL,\n                        PRIMARY KEY(`hashedPhoneNumber`)\n                    )\n                    ");
            // Without a stored hash, the table is created but left empty.
            String hashedPhoneNumber = getAppPreferenceStorage().getSharedPreferences().getString("KEY_HASHED_PHONE_NUMBER", null);
            if (hashedPhoneNumber != null) {

                // Find the SIM whose number hashes to the stored one.
                Object obj;
                // Hashes each SIM's number as SHA-256 in Base64 and stops at the first match; SIMs
                // with no number are skipped, and obj stays null when nothing matches.
                Iterator<TelephonyInformation> it = getTelephonyInformationGetter().getTelephonyInformation().iterator();
                while (true) {
                    if (it.hasNext()) {
                        obj = it.next();
                        String phoneNumber = ((TelephonyInformation) obj).getPhoneNumber();
                        if (phoneNumber != null && Intrinsics.areEqual(hashedPhoneNumber, Sha256HashKt.sha256Base64(phoneNumber))) {
                            break;
                        }
                    } else {
                        obj = null;
                        break;
                    }
                }
                TelephonyInformation telephonyInformation = (TelephonyInformation) obj;
                // If no SIM matches, no subscription row is inserted.
                if (telephonyInformation != null) {
                    // Not null here, because the matching loop only accepts SIMs that have a
                    // number.
                    String phoneNumber = telephonyInformation.getPhoneNumber();
                    String phoneNumberSource = TelephonyInformation.PhoneNumberSource.SIM.name();
                    String countryCode = telephonyInformation.getSimInformation().getCountryIso();
                    // Missing preferences fall back to an empty master id and a term version of 0.
                    String primaryId = getAppPreferenceStorage().getSharedPreferences().getString("KEY_MASTER_ID", "");
                    int termVersion = getAppPreferenceStorage().getSharedPreferences().getInt("KEY_TERM_VERSION", 0);

                    // Logs the whole row, including the plain phone number, only when debug
                    // logging is on.
                    if (Logger.INSTANCE.isDebug()) {
                        String sb = hashedPhoneNumber + ", " +
                                phoneNumber + ", " +
                                phoneNumberSource + ", " +
                                countryCode + ", " +
                                primaryId + ", " +
                                termVersion;
                        Logger.warn(Logger.INSTANCE, TAG, sb, null, 4, null);
                    }
                    // INSERT OR ABORT throws if this hashed number already exists as a key, which
                    // stops the migration; String.valueOf turns a null country ISO into the text
                    // "null", which keeps the NOT NULL column satisfied.
                    database.execSQL("\n" +
                            "                                    INSERT OR ABORT INTO `Subscription` (\n" +
                            "                                        `hashedPhoneNumber`,\n" +
                            "                                        `phoneNumber`,\n" +
                            "                                        `phoneNumberSource`,\n" +
                            "                                        `simCountryCode`,\n" +
                            "                                        `primaryId`,\n" +
                            "                                        `privacyNoticeAgreementVersionCode`)\n" +
                            "                                    VALUES (\n" +
                            "                                        ?,\n" +
                            "                                        ?,\n" +
                            "                                        ?,\n" +
                            "                                        ?,\n" +
                            "                                        ?,\n" +
                            "                                        ?\n" +
                            "                                    )\n                                    ",
                            new Object[]{hashedPhoneNumber, phoneNumber, phoneNumberSource, String.valueOf(countryCode), primaryId, termVersion});
                }
            }
        }
    }

}
