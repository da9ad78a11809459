/*
 * Creates a ChannelMatcher wired to the channel and member DAOs, the blockchain client and a
 * ChannelStatusUpdater, each resolved from the Koin scope by type with no qualifier.
 */
package app.di

import app.share.ChannelMatcher
import app.share.ChannelStatusUpdater
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.MemberDao
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Two DAO types sit side by side here, and the arguments are positional, so keep them in the
 * constructor's order.
 */
object ChannelMemberRepositoryFactory : Lambda<ChannelMatcher>(2), Function2<Scope, DefinitionParameters, ChannelMatcher> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ChannelMatcher(scope.get(ChannelDao::class, null, null), scope.get(MemberDao::class, null, null), scope.get(BlockchainServiceClient::class, null, null), scope.get(ChannelStatusUpdater::class, null, null))
}
