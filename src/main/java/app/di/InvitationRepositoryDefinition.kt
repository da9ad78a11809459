package app.di

import app.share.InviteMemberResponder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Builds the invitation responder from the invitation and subscription DAOs, the blockchain client and the channel helpers. */
internal val InvitationRepositoryDefinition: Scope.(DefinitionParameters) -> InviteMemberResponder = {
    InviteMemberResponder(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
}
