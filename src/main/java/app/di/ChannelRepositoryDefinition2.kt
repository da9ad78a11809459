package app.di

import app.share.ChannelGenerator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Builds the channel generator from the channel DAO, the user management server and the channel helpers. */
internal val ChannelRepositoryDefinition: Scope.(DefinitionParameters) -> ChannelGenerator = {
    ChannelGenerator(get(), get(), get(), get(), get())
}
