/*
 * Exposes FileLogCardDao to Koin by resolving the AppDatabase from the scope first and then
 * returning the DAO that database provides.
 */
package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.FileLogCardDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FileLogCardDaoFactory : Function2<Scope, DefinitionParameters, FileLogCardDao> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): FileLogCardDao {
        val appDatabase = scope.get<AppDatabase>()
        return appDatabase.getFileLogCardDao()
    }
}
