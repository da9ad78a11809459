/*
 * Exposes IdentifierInformationDao by asking the scope's AppDatabase for it, so the DAO works on
 * that same database instance.
 */
package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.IdentifierInformationDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val identifierInformationDaoDefinition: Function2<Scope, DefinitionParameters, IdentifierInformationDao> = { scope, _ ->
    scope.get<AppDatabase>(AppDatabase::class, null).getIdentifierInformationDao()
}
