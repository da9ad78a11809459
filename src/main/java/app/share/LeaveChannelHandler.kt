package app.share

import app.di.Logger
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privacy.data.LeaveChannel
import com.samsung.android.privacy.data.MemberDao
import com.samsung.android.privacy.data.RetrofitFunctionsKt
import com.samsung.android.privacy.data.UserManagementServer

/**
 * Leaves a channel from this side: the other members get a LeaveChannel push (what
 * LeaveChannelPushHandler receives), this device's address for the channel is deleted on the
 * server, and the channel takes the given status.
 */
class LeaveChannelHandler(
    private val channelDao: ChannelDao,
    private val memberDao: MemberDao,
    private val publicKeyGenerator: PublicKeyGenerator,
    private val addressTransformer: PublicKeyShortener,
    private val userManagementServer: UserManagementServer,
    private val pushChannelSender: PushChannelSender,
    private val channelStatusUpdater: ChannelStatusUpdater
) {
    fun leaveChannel(channelId: String, status: ChannelStatus = ChannelStatus.EXITED) {
        Logger.info(TAG, "leaveChannel $channelId, $status")
        val channel = channelDao.get(channelId) ?: return
        val publicKey = publicKeyGenerator.generatePublicKey(channel.index)
        memberDao.get(channelId).filter { it.publicKey != publicKey }.forEach {
            pushChannelSender.sendLeaveChannel(it.hashedPhoneNumber, LeaveChannel(channelId, publicKey))
        }
        RetrofitFunctionsKt.checkIsSuccessful(
            userManagementServer.deleteAddress(addressTransformer.shortenPublicKey(publicKey)).execute()
        )
        channelStatusUpdater.updateStatus(channelId, status)
    }

    companion object {
        private const val TAG = "LeaveChannelHandler"
    }
}
