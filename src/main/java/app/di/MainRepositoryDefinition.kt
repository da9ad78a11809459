package app.di

import app.share.InviteMemberResponsePushHandler
import org.koin.core.scope.Scope

object MainRepositoryDefinition : Function2<Scope, ld.a_2, InviteMemberResponsePushHandler> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ld.a_2
    ): InviteMemberResponsePushHandler {
        // There is one positional scope.get() per constructor parameter, each typed by that
        // parameter. Adding or removing a constructor parameter requires adjusting this list, and
        // every type must be registered.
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
