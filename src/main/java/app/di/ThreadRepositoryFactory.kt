/*
 * Builds a ShareTransactionHandler from five dependencies resolved from the scope.
 */
package app.di

import app.share.ShareTransactionHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ThreadRepositoryFactory : Function2<Scope, DefinitionParameters, ShareTransactionHandler> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ShareTransactionHandler {
        // Each argument's type comes from the matching constructor parameter, and a missing
        // definition fails the creation.
        return ShareTransactionHandler(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
