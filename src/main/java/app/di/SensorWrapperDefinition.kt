package app.di

import app.download.PushChannelSender
import app.download.ServerHashIdPushChannel

/**
 * The sender is always built around the single ServerHashIdPushChannel.
 */
object SensorWrapperDefinition : Function2<od.a_2, ld.a_2, PushChannelSender> {
    /**
     * Changing the looked-up class changes which channel every sender uses.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): PushChannelSender =
        // looked up by the implementation class, passed as the sender's parameter type
        PushChannelSender(scope.g(ServerHashIdPushChannel::class, null, null))
}
