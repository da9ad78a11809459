/*
 * Builds a ShareStatusChanger from six dependencies resolved from the scope.
 */
package app.di

import app.share.ShareStatusChanger
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FileLogRepositoryFactory : Function2<Scope, DefinitionParameters, ShareStatusChanger> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ShareStatusChanger {
        // The definition parameters are unused, and each argument's type comes from the matching
        // constructor parameter.
        return ShareStatusChanger(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
