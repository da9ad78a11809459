/*
 * Builds a FileLogCardStatusUpdater from the FileLogCardDao and the AppDatabase, in that order.
 */
package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.FileLogCardDao

import app.share.FileLogCardStatusUpdater
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FileLogStoreDefinition : Function2<Scope, DefinitionParameters, FileLogCardStatusUpdater> {
    /**
     * The DAO and the database are separate lookups here, unlike InvitationDaoProviderDefinition,
     * which derives its DAO from the database.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): FileLogCardStatusUpdater =
        FileLogCardStatusUpdater(scope.get(FileLogCardDao::class, null, null), scope.get(AppDatabase::class, null, null))
}
