package app.di

import com.samsung.android.privacy.data.BlockchainServiceClient

import app.share.PublicKeyShortener
import app.share.SmartContractEvaluator
import app.share.TransactionBuilder

/**
 * Evaluation uses the same three dependency types as TransactionSubmitter.
 */
object BlockchainSessionDefinition : Function2<od.a_2, ld.a_2, SmartContractEvaluator> {
    /**
     * The order is client, builder, shortener.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): SmartContractEvaluator =
        SmartContractEvaluator(scope.g(BlockchainServiceClient::class, null, null), scope.g(TransactionBuilder::class, null, null), scope.g(PublicKeyShortener::class, null, null))
}
