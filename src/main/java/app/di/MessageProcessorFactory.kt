/*
 * Builds a BlockchainApiHandler from six dependencies resolved from the scope.
 */
package app.di

import app.share.BlockchainApiHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MessageProcessorFactory : Function2<Scope, DefinitionParameters, BlockchainApiHandler> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): BlockchainApiHandler {
        // Each argument's type is inferred from the matching constructor parameter, and the
        // definition parameters are ignored.
        return BlockchainApiHandler(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
