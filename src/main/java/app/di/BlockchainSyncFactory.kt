/*
 * Provides a NonceMatcher whose only dependency is the BlockchainServiceClient resolved from the
 * Koin scope.
 */
package app.di

import app.share.NonceMatcher
import com.samsung.android.privacy.data.BlockchainServiceClient
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition parameters are ignored, and the instance is built purely from the scope lookup.
 */
object BlockchainSyncFactory : Lambda<NonceMatcher>(2), Function2<Scope, DefinitionParameters, NonceMatcher> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = NonceMatcher(scope.get(BlockchainServiceClient::class, null, null))
}
