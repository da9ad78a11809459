package app.di

import app.share.ChannelInserter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Builds the channel inserter from the blockchain client and the channel DAO. */
internal val BlockchainChannelDefinition: Scope.(DefinitionParameters) -> ChannelInserter = {
    ChannelInserter(get(), get())
}
