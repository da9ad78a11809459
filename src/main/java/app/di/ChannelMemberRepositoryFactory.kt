package app.di

import app.share.ChannelMatcher
import app.share.ChannelStatusUpdater
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.MemberDao
import kotlin.jvm.internal.Lambda

object ChannelMemberRepositoryFactory : Lambda<ChannelMatcher>(2), Function2<od.a_2, ld.a_2, ChannelMatcher> {
    /**
     * Builds a ChannelMatcher. Its invitationStatusUpdater argument receives ChannelStatusUpdater.
     * Parameters are ignored, so every call builds it the same way.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = ChannelMatcher(channelDao = scope.g(ChannelDao::class, null, null), memberDao = scope.g(MemberDao::class, null, null), blockchainServiceClient = scope.g(BlockchainServiceClient::class, null, null), invitationStatusUpdater = scope.g(ChannelStatusUpdater::class, null, null))
}
