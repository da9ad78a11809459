package com.commonsware.cwac.saferoom;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Stand-in for the encrypted-database open-helper factory that AppDatabase is built with (an SQLCipher
 * library on the phone: native code, served by no registry). It takes the passphrase the app derives
 * and opens the framework's plain SQLite, so the database works the same but is not encrypted.
 */
public class SafeHelperFactory implements SupportSQLiteOpenHelper.Factory {
    private final byte[] passphrase;

    public SafeHelperFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
