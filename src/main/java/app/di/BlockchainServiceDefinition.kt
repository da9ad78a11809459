/*
 * Builds a TransactionSubmitter from the BlockchainServiceClient, TransactionBuilder and
 * PublicKeyShortener found in the scope.
 */
package app.di

import com.samsung.android.privacy.data.BlockchainServiceClient

import app.share.PublicKeyShortener
import app.share.TransactionBuilder
import app.share.TransactionSubmitter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BlockchainServiceDefinition : Function2<Scope, DefinitionParameters, TransactionSubmitter> {
    /**
     * Arguments go in constructor order. BlockchainSessionDefinition passes the same three types,
     * in the same order, to SmartContractEvaluator.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): TransactionSubmitter =
        TransactionSubmitter(scope.get(BlockchainServiceClient::class, null, null), scope.get(TransactionBuilder::class, null, null), scope.get(PublicKeyShortener::class, null, null))
}
