package app.share

import app.di.Logger
import app.download.ServerHashIdPushChannel
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.ImportGenesisBlock

/**
 * Sends the channel's genesis block (block 0) to the guest who accepted the invitation, so that
 * it can import the channel (IMPORT_GENESIS_BLOCK push).
 */
class GenesisBlockPushSender(
    private val blockchainServiceClient: BlockchainServiceClient,
    private val pushChannelSender: PushChannelSender
) {
    @Throws(ServerHashIdPushChannel.SendFailureException::class)
    fun sendGenesisBlock(
        channelId: String,
        toHashedPhoneNumber: String,
        fromHashedPhoneNumber: String,
        invitationId: String,
        hostPhoneNumber: String?
    ) {
        Logger.info(TAG, "sendGenesisBlock: [$invitationId]")
        val block = blockchainServiceClient.getBlock(channelId, 0)
        pushChannelSender.sendImportGenesisBlock(
            toHashedPhoneNumber,
            ImportGenesisBlock(invitationId, fromHashedPhoneNumber, toHashedPhoneNumber, block, hostPhoneNumber)
        )
    }

    companion object {
        private const val TAG = "GenesisBlockPushSender"
    }
}
