/*
 * Builds the app's Room database on a SafeRoom open helper whose passphrase comes from
 * EncryptedKeyStore, and registers the schema migrations Room may run when the database opens.
 */
package app.di

import android.content.Context
import app.crypto.EncryptedKeyStore
import com.samsung.android.privacy.data.AppDatabase
import androidx.room.Room
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import com.commonsware.cwac.saferoom.SafeHelperFactory

/**
 * The key is requested under the database file's own name, so changing either string no longer
 * opens the existing encrypted data. Migrations chain: a version 3 file upgraded to version 6 runs
 * 3→4, 4→5, then 5→6.
 */
val appDatabaseDefinition: Function2<Scope, DefinitionParameters, AppDatabase> = { scope, _ ->
    Room.databaseBuilder(
        scope.get(Context::class, null),
        AppDatabase::class.java,
        "app_database.db"
    ).openHelperFactory(
        SafeHelperFactory(
            scope.get<EncryptedKeyStore>(
                EncryptedKeyStore::class,
                null
            ).getOrCreateKey("app_database.db")
        )
    )
        .addMigrations(AppDatabase.MIGRATION_1_2)
        .addMigrations(AppDatabase.MIGRATION_2_3)
        .addMigrations(AppDatabase.MIGRATION_3_4)
        .addMigrations(AppDatabase.MIGRATION_4_5)
        .addMigrations(AppDatabase.MIGRATION_5_6)
        .build()
}
