/*
 * Builds a SmartContractEvaluator from the same three types that TransactionSubmitter receives, so
 * both get whatever instances the scope returns for them.
 */
package app.di

import com.samsung.android.privacy.data.BlockchainServiceClient

import app.share.PublicKeyShortener
import app.share.SmartContractEvaluator
import app.share.TransactionBuilder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BlockchainSessionDefinition : Function2<Scope, DefinitionParameters, SmartContractEvaluator> {
    /**
     * If any of the three types has no definition, the lookup throws and no evaluator is built.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): SmartContractEvaluator =
        SmartContractEvaluator(scope.get(BlockchainServiceClient::class, null, null), scope.get(TransactionBuilder::class, null, null), scope.get(PublicKeyShortener::class, null, null))
}
