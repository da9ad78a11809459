/*
 * Builds a LeaveChannelPushHandler from nine scope lookups, all resolved by type when invoke runs.
 * They span the Context, key helpers, the user management server client, the channel and member
 * DAOs, and notification, status and deep-link helpers.
 */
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
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChannelServiceDefinition2 : Function2<Scope, DefinitionParameters, LeaveChannelPushHandler> {
    /**
     * NotificationChannelManager has no import, so it resolves to a type in app.di itself.
     * Arguments are evaluated left to right, so the first missing definition in this list stops
     * construction before the later lookups run.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): LeaveChannelPushHandler =
        LeaveChannelPushHandler(
            scope.get(Context::class, null, null),
            scope.get(PublicKeyGenerator::class, null, null),
            scope.get(PublicKeyShortener::class, null, null),
            scope.get(UserManagementServer::class, null, null),
            scope.get(ChannelDao::class, null, null),
            scope.get(MemberDao::class, null, null),
            scope.get(NotificationChannelManager::class, null, null),
            scope.get(ChannelStatusUpdater::class, null, null),
            scope.get(DeepLinkBuilder::class, null, null),
        )
}
