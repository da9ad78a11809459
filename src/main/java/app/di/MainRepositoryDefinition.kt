/*
 * Builds an InviteMemberResponsePushHandler for Koin by resolving all twenty-five of its
 * constructor arguments from the scope.
 */
package app.di

import app.share.InviteMemberResponsePushHandler
import org.koin.core.scope.Scope

object MainRepositoryDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, InviteMemberResponsePushHandler> {
    override fun invoke(
        scope: Scope,
        parametersHolder: org.koin.core.parameter.DefinitionParameters
    ): InviteMemberResponsePushHandler {
        // Type inference matches each get() to the constructor parameter in the same position, so
        // the list must keep exactly as many entries as the constructor has parameters. If any one
        // of the twenty-five types has no definition, Koin fails while building the handler and no
        // partial instance is produced.
        return InviteMemberResponsePushHandler(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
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
