package app.di

import app.share.InvitationGenerator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Builds the invitation generator from the invitation and subscription DAOs and the key helpers. */
internal val InvitationSubscriptionDefinition: Scope.(DefinitionParameters) -> InvitationGenerator = {
    InvitationGenerator(get(), get(), get(), get(), get())
}
