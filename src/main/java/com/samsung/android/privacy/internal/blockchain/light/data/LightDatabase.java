/*
 * Declares the Room database for the light data store. It exposes one DAO for channel metadata and
 * one for leader-controlled entries, plus the name of the database file. The companion object
 * holds no state.
 */
package com.samsung.android.privacy.internal.blockchain.light.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.room.RoomDatabase;

public abstract class LightDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion(null);
    public static final String LIGHT_DATABASE_FILE = "light_database.db";

    public abstract ChannelMetadataDao getChannelMetadataDao();

    public abstract LeaderControlledDataDao getLeaderControlledDataDao();

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
