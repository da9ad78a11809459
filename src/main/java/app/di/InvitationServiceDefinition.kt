/*
 * Builds an ImportGenesisBlockHandler for Koin and resolves all nine of its constructor arguments
 * from the scope.
 */
package app.di

import app.share.ImportGenesisBlockHandler
import org.koin.core.scope.Scope

object InvitationServiceDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, ImportGenesisBlockHandler> {
    override fun invoke(
        scope: Scope,
        parametersHolder: org.koin.core.parameter.DefinitionParameters
    ): ImportGenesisBlockHandler {
        // Each get() infers its type from the parameter at the same position, so adding or
        // removing a constructor parameter means adding or removing one get(), and one missing
        // definition fails the whole handler.
        return ImportGenesisBlockHandler(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
