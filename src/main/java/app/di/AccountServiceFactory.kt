/*
 * Builds a PackageStatusHolder for Koin from three dependencies resolved out of the given scope.
 */
package app.di

import app.share.PackageStatusHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AccountServiceFactory : Function2<Scope, DefinitionParameters, PackageStatusHolder> {
    /**
     * The parameters holder is ignored, and each scope.get() infers its type from the matching
     * constructor parameter.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PackageStatusHolder {
        return PackageStatusHolder(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
