/*
 * Koin definition that assembles a PushHandlerFactory from six dependencies resolved from the
 * scope.
 */
package app.di

import app.share.ImportGenesisBlockHandler
import app.share.InviteMemberResponsePushHandler
import app.share.PushHandlerFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CompositeRepositoryFactory :
    Function2<Scope, DefinitionParameters, PushHandlerFactory> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): PushHandlerFactory {
        // Only the second and third arguments name their types, InviteMemberResponsePushHandler
        // and ImportGenesisBlockHandler; the others infer their type from the constructor
        // parameter at the same position, so only those two positions are pinned here.
        return PushHandlerFactory(
            scope.get(),
            scope.get<InviteMemberResponsePushHandler>(),
            scope.get<ImportGenesisBlockHandler>(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
