/*
 * Builds a LeaveChannelHandler from six dependencies resolved from the scope.
 */
package app.di

import app.share.LeaveChannelHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChannelServiceFactory : Function2<Scope, DefinitionParameters, LeaveChannelHandler> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): LeaveChannelHandler {
        // Each scope.get() takes its type from the matching constructor parameter, so a missing
        // definition fails here.
        return LeaveChannelHandler(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
