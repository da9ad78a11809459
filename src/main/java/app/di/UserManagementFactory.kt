/*
 * Builds an InvalidChannelRequestHandler from the ChannelDao, a PublicKeyGenerator, a
 * PublicKeyShortener, the UserManagementServer client and a ChannelStatusUpdater, each resolved by
 * type from the Koin scope.
 */
package app.di

import app.share.ChannelStatusUpdater
import app.share.InvalidChannelRequestHandler
import app.share.PublicKeyGenerator
import app.share.PublicKeyShortener
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.UserManagementServer
import kotlin.jvm.internal.Lambda

/**
 * ChannelStatusUpdater is also injected into ChannelMatcher, so both draw on the same scoped
 * definition. Arguments are positional and must follow the constructor order.
 */
object UserManagementFactory : Lambda<InvalidChannelRequestHandler>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, InvalidChannelRequestHandler> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters) = InvalidChannelRequestHandler(scope.get(ChannelDao::class, null, null), scope.get(PublicKeyGenerator::class, null, null), scope.get(PublicKeyShortener::class, null, null), scope.get(UserManagementServer::class, null, null), scope.get(ChannelStatusUpdater::class, null, null))
}
