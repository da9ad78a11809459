package app.di

import app.share.InvitationResponseHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Builds the invitation response handler from the invitation DAO, the database and its helpers. */
internal val InvitationAppDefinition: Scope.(DefinitionParameters) -> InvitationResponseHandler = {
    InvitationResponseHandler(get(), get(), get(), get(), get())
}
