/*
 * Koin definition function that builds a BlockchainServiceClientImpl and returns it typed as the
 * BlockchainServiceClient interface, so consumers resolve the interface type.
 */
package app.di

import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.BlockchainServiceClientImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class BlockchainServiceClientDefinition private constructor() :
    (Scope, DefinitionParameters) -> BlockchainServiceClient {
    companion object {
        val instance = BlockchainServiceClientDefinition()
    }

    /**
     * Both constructor arguments come from the scope, by the types Kotlin infers from
     * BlockchainServiceClientImpl's constructor; the definition parameters go unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): BlockchainServiceClient = BlockchainServiceClientImpl(
        scope.get(),
        scope.get()
    )
}
