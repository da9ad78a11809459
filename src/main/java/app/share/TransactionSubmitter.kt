package app.share

import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.internal.blockchain.data.Transaction

/**
 * Builds a transaction for this device's account on the channel and submits it. The nonce is
 * taken for the shortened public key just before the transaction is built, as SmartContractEvaluator
 * does for evaluations; the client signs it on submit.
 */
class TransactionSubmitter(
    private val blockchainServiceClient: BlockchainServiceClient,
    private val transactionBuilder: TransactionBuilder,
    private val addressTransformer: PublicKeyShortener
) {

    fun submitTransaction(
        channelId: String,
        publicKey: String,
        smartContractVersion: Long,
        smartContractId: Long,
        functionId: Long,
        arguments: String
    ): Transaction {
        val transaction = transactionBuilder.createTransaction(
            blockchainServiceClient.getNonce(channelId, addressTransformer.shortenPublicKey(publicKey)),
            publicKey,
            smartContractVersion,
            smartContractId,
            functionId,
            arguments
        )
        blockchainServiceClient.submit(channelId, transaction)
        return transaction
    }
}
