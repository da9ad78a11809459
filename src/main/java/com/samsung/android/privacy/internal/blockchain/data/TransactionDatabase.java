/*
 * Declares the Room database whose concrete subclass Room builds, giving access to seven DAOs over
 * one file named by TRANSACTION_DATABASE_FILE. The nested Companion holds no state.
 */
package com.samsung.android.privacy.internal.blockchain.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.room.RoomDatabase;

public abstract class TransactionDatabase extends RoomDatabase {
    public static final String TRANSACTION_DATABASE_FILE = "transaction_database.db";

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes Kotlin's DefaultConstructorMarker, passed as null above, only to reach the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public abstract BlockDao getBlockDao();
    public abstract BlockHeaderDao getBlockHeaderDao();
    public abstract ChannelDao getChannelDao();
    public abstract TransactionDao getTransactionDao();
    public abstract TransactionCountDao getTransactionCountDao();
    public abstract PooledTransactionDao getPooledTransactionDao();
    public abstract CommittedBlockDao getCommittedBlockDao();
}
