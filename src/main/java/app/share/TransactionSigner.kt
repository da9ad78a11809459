package app.share

import app.crypto.ContentSigner
import app.di.Base64DecodeKt
import app.di.Base64EncodeKt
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
            signatureOfOwner = Base64EncodeKt.encodeBase64(signer.sign(
                hdPathBuilder.getDerivationPath(channel.index),
                Base64DecodeKt.decodeBase64(transaction.hash)
            ))
        )
    }
}
