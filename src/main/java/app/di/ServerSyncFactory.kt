/*
 * Builds a PushMessageListener from a ServerHashIdPushChannel and a second dependency, both
 * resolved from the scope.
 */
package app.di

import app.download.ServerHashIdPushChannel
import app.share.PushMessageListener
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ServerSyncFactory : Function2<Scope, DefinitionParameters, PushMessageListener> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PushMessageListener {
        return PushMessageListener(
            scope.get<ServerHashIdPushChannel>(),
            scope.get()
        )
    }
}
