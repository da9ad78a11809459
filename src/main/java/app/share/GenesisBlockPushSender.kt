package app.share

import app.download.ServerHashIdPushChannel
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.ImportGenesisBlock

/**
 * Sends a channel's stored genesis block (block 0) to the guest again, as an IMPORT_GENESIS_BLOCK
 * push, when the guest's acceptance arrives for a channel whose chain already exists.
 */
class GenesisBlockPushSender(
    private val blockchainServiceClient: BlockchainServiceClient,
    private val pushChannelSender: PushChannelSender
) {

    // InviteMemberResponsePushHandler (Java) catches the push's failure.
    @Throws(ServerHashIdPushChannel.SendFailureException::class)
    fun sendGenesisBlock(
        channelId: String,
        toHashedPhoneNumber: String,
        hashedPhoneNumber: String,
        invitationId: String,
        hostPhoneNumber: String?
    ) {
        val genesisBlock = checkNotNull(blockchainServiceClient.getBlock(channelId, 0L)) { "GenesisBlock of $channelId is null" }
        pushChannelSender.sendImportGenesisBlock(
            toHashedPhoneNumber,
            ImportGenesisBlock(invitationId, hashedPhoneNumber, toHashedPhoneNumber, genesisBlock, hostPhoneNumber)
        )
    }
}
