/*
 * Keeps the expiry of a channel's sent cards in line with the share contract: it filters the local
 * cards, sends one evaluation for all their file keys, and writes back each expiry that differs.
 * The nonce fetch and the evaluation both finish before the database transaction opens, so the
 * transaction holds only local writes.
 */
package app.share

import app.di.Logger
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.FileLogCard
import com.samsung.android.privacy.data.FileLogCardDao
import com.samsung.android.privacy.smartcontract.ShareSmartContract
import com.samsung.android.privacy.smartcontract.data.ShareSmartContractArgument

/**
 * Matches the SENT file log cards of a channel with the share contract's world state.
 */
class ShareSmartContractMatcher(
    private val blockchainServiceClient: BlockchainServiceClient,
    private val transactionBuilder: TransactionBuilder,
    private val channelDao: ChannelDao,
    private val addressTransformer: PublicKeyShortener,
    private val fileLogCardDao: FileLogCardDao,
    private val database: AppDatabase
) {

    /**
     * Reads the share data of the channel's SENT cards (contract 40, function 41 GetShareData) and
     * writes the world state's expiry time into every card whose expiry differs, in one transaction.
     */
    fun syncChannel(channelId: String) {
        // A missing channel throws IllegalStateException, where LeaveChannelHandler only warns.
        val channel = channelDao.get(channelId) ?: error("channel can't be null")
        val cards = fileLogCardDao.get(channelId).filter {
            // Cards without a file key can't be looked up in the contract; dropping them here is
            // what makes the !! below hold.
            it.eventType == FileLogCard.EventType.SENT && !it.fileKey.isNullOrEmpty()
        }
        Logger.debug(TAG, "syncChannel(), ${cards.size} sent cards")
        // With no cards, no nonce is fetched and nothing is evaluated.
        if (cards.isEmpty()) {
            return
        }

        val address = addressTransformer.shortenPublicKey(channel.publicKey)
        // Arguments are the nonce, the sender's key, contract version 0 (the share contract's
        // version in WorldStateKeys), contract id 40 and function id 41.
        val transaction = transactionBuilder.createTransaction(
            blockchainServiceClient.getNonce(channelId, address),
            channel.publicKey,
            0L,
            40L,
            41L,
            ShareSmartContractArgument.GetShareData(cards.map { it.fileKey!! }).serialize()
        )
        // Results that are not ShareData are dropped; when two share a file key, the later one
        // wins in the map.
        val shareDatas = (blockchainServiceClient.evaluate(channelId, transaction, address) as List<*>)
            .filterIsInstance<ShareSmartContract.ShareData>()
            .associateBy { it.fileKey }

        database.runInTransaction {
            cards.forEach { card ->
                val shareData = shareDatas[card.fileKey] ?: return@forEach
                if (card.expireTime != shareData.expiresIn) {
                    // The event type name is always SENT here, given the filter above.
                    fileLogCardDao.updateExpireTime(channelId, card.fileKey, card.eventType.name, shareData.expiresIn)
                }
            }
        }
    }

    companion object {
        private const val TAG = "ShareSmartContractMatcher"
    }
}
