/*
 * Creates an ExpireDateGetter from one dependency resolved from the scope by constructor parameter
 * type, and leaves the definition parameters unused.
 */
package app.di

import app.share.ExpireDateGetter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SettingsStoreFactory : Function2<Scope, DefinitionParameters, ExpireDateGetter> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ExpireDateGetter {
        return ExpireDateGetter(
            scope.get()
        )
    }
}
