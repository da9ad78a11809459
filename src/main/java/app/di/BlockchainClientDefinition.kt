/*
 * Builds a GenesisBlockPushSender for Koin, taking both of its constructor arguments from the
 * scope.
 */
package app.di

import app.share.GenesisBlockPushSender
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BlockchainClientDefinition : Function2<Scope, DefinitionParameters, GenesisBlockPushSender> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GenesisBlockPushSender {
        // Each get() takes its type from the matching constructor parameter, so the arguments
        // follow the constructor's order without type hints.
        return GenesisBlockPushSender(
                scope.get(),
                scope.get()
        )
    }
}
