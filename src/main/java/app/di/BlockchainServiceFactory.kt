/*
 * Builds a ChannelInitializer from two scope-resolved dependencies, each typed by its constructor
 * parameter, and ignores the definition parameters.
 */
package app.di

import app.share.ChannelInitializer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BlockchainServiceFactory : Function2<Scope, DefinitionParameters, ChannelInitializer> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ChannelInitializer {
        return ChannelInitializer(
            scope.get(),
            scope.get()
        )
    }
}
