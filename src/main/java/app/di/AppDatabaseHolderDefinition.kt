/*
 * Supplies a DatabaseDumper that wraps the scope's AppDatabase. The lookup uses no qualifier and
 * no parameters, so the default AppDatabase definition must be resolvable.
 */
package app.di

import com.samsung.android.privacy.data.AppDatabase

import app.share.DatabaseDumper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppDatabaseHolderDefinition : Function2<Scope, DefinitionParameters, DatabaseDumper> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DatabaseDumper =
        DatabaseDumper(scope.get(AppDatabase::class, null, null))
}
