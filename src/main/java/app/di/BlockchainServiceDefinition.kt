package app.di

import com.samsung.android.privacy.data.BlockchainServiceClient

import app.share.PublicKeyShortener
import app.share.TransactionBuilder
import app.share.TransactionSubmitter

/**
 * TransactionSubmitter and SmartContractEvaluator are built from the same three dependency types.
 */
object BlockchainServiceDefinition : Function2<od.a_2, ld.a_2, TransactionSubmitter> {
    /**
     * The order is client, builder, shortener, matching the constructor's positional parameters.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): TransactionSubmitter =
        TransactionSubmitter(scope.g(BlockchainServiceClient::class, null, null), scope.g(TransactionBuilder::class, null, null), scope.g(PublicKeyShortener::class, null, null))
}
