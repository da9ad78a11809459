package app.di

import android.content.Context

import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.MemberDao
import com.samsung.android.privacy.data.UserManagementServer

import app.share.ChannelStatusUpdater
import app.share.DeepLinkBuilder
import app.share.LeaveChannelPushHandler
import app.share.PublicKeyGenerator
import app.share.PublicKeyShortener

/**
 * LeaveChannelPushHandler has the widest dependency list in this group: nine values, all taken
 * from scope.
 */
object ChannelServiceDefinition2 : Function2<od.a_2, ld.a_2, LeaveChannelPushHandler> {
    /**
     * The nine arguments are positional. Context, key generation and shortening, and the server
     * come first, then the channel and member DAOs, notifications, the status updater and the
     * deep-link builder. Keep this order aligned with the constructor.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): LeaveChannelPushHandler =
        LeaveChannelPushHandler(
            scope.g(Context::class, null, null),
            scope.g(PublicKeyGenerator::class, null, null),
            scope.g(PublicKeyShortener::class, null, null),
            scope.g(UserManagementServer::class, null, null),
            scope.g(ChannelDao::class, null, null),
            scope.g(MemberDao::class, null, null),
            scope.g(NotificationChannelManager::class, null, null),
            scope.g(ChannelStatusUpdater::class, null, null),
            scope.g(DeepLinkBuilder::class, null, null),
        )
}
