package app.di

import app.share.ChannelStatusUpdater
import app.share.InvalidChannelRequestHandler
import app.share.PublicKeyGenerator
import app.share.PublicKeyShortener
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.UserManagementServer
import kotlin.jvm.internal.Lambda

object UserManagementFactory : Lambda<InvalidChannelRequestHandler>(2), Function2<od.a_2, ld.a_2, InvalidChannelRequestHandler> {
    /**
     * Builds an InvalidChannelRequestHandler. As with ChannelMatcher, invitationStatusUpdater
     * receives ChannelStatusUpdater. The key generator and the shortener are passed as separate
     * dependencies.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = InvalidChannelRequestHandler(channelDao = scope.g(ChannelDao::class, null, null), publicKeyGenerator = scope.g(PublicKeyGenerator::class, null, null), publicKeyShortener = scope.g(PublicKeyShortener::class, null, null), userManagementServer = scope.g(UserManagementServer::class, null, null), invitationStatusUpdater = scope.g(ChannelStatusUpdater::class, null, null))
}
