package app.share

import app.crypto.ContentSigner
import app.di.decodeBase64
import app.di.encodeBase64
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.internal.blockchain.data.Transaction

class TransactionSigner(
    private val signer: ContentSigner,
    private val channelDao: ChannelDao,
    private val hdPathBuilder: DerivationPathBuilder
) {
    fun signTransaction(channelId: String, transaction: Transaction): Transaction {
        // A missing channel row throws IllegalStateException; the channel's index selects the
        // derivation path, so each channel signs under its own key.
        val channel = channelDao.get(channelId) ?: throw IllegalStateException("$channelId is empty")
        // Signs the Base64-decoded hash bytes and returns a copy carrying the Base64 signature;
        // the other fields of the passed transaction are kept.
        return transaction.copy(
            signature = signer.sign2(
                path = hdPathBuilder.getDerivationPath(channel.index),
                content = transaction.hash.decodeBase64()
            ).encodeBase64()
        )
    }
}
