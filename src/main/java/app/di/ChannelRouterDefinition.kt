/*
 * Assembles a GenesisTransactionHandler from the channel DAO, member matcher, channel status
 * updater and blockchain service client, each resolved from the Koin scope.
 */
package app.di

import app.share.ChannelStatusUpdater
import app.share.GenesisTransactionHandler
import app.share.MemberMatcher
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.ChannelDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Arguments are positional, so this order has to match the handler's constructor.
 */
val channelRouterDefinition: Function2<Scope, DefinitionParameters, GenesisTransactionHandler> = { scope, _ ->
    GenesisTransactionHandler(
        scope.get(ChannelDao::class, null),
        scope.get(MemberMatcher::class, null),
        scope.get(ChannelStatusUpdater::class, null),
        scope.get(BlockchainServiceClient::class, null)
    )
}
