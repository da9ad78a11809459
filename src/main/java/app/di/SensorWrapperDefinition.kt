package app.di

import app.share.PushChannelSender
import app.download.ServerHashIdPushChannel

/**
 * The sender is always built around the single ServerHashIdPushChannel.
 */
object SensorWrapperDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PushChannelSender> {
    /**
     * Changing the looked-up class changes which channel every sender uses.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): PushChannelSender =
        // looked up by the implementation class, passed as the sender's parameter type
        PushChannelSender(scope.get(ServerHashIdPushChannel::class, null, null))
}
