/*
 * Builds a ShareTransactionSubmitter from five dependencies resolved from the scope.
 */
package app.di

import app.share.ShareTransactionSubmitter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ShareRepositoryFactory : Function2<Scope, DefinitionParameters, ShareTransactionSubmitter> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ShareTransactionSubmitter {
        // Each argument's type is inferred from its constructor parameter, and the definition
        // parameters are ignored.
        return ShareTransactionSubmitter(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
