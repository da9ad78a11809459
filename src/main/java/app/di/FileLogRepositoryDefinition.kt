/*
 * Builds a ShareCardLoader from both the FileLogCardDao and the AppDatabase itself, resolving each
 * by type at invoke time. FileLogStoreDefinition passes the same pair in the same order.
 */
package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.FileLogCardDao

import app.share.ShareCardLoader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FileLogRepositoryDefinition : Function2<Scope, DefinitionParameters, ShareCardLoader> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ShareCardLoader =
        ShareCardLoader(scope.get(FileLogCardDao::class, null, null), scope.get(AppDatabase::class, null, null))
}
