/*
 * Builds an HdPathInjector from three dependencies that Koin resolves from the scope by
 * constructor parameter type, and ignores the definition parameters.
 */
package app.di

import app.share.HdPathInjector
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChannelSyncFactory : Function2<Scope, DefinitionParameters, HdPathInjector> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): HdPathInjector {
        return HdPathInjector(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
