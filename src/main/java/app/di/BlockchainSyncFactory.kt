package app.di

import app.share.NonceMatcher
import com.samsung.android.privacy.data.BlockchainServiceClient
import kotlin.jvm.internal.Lambda

object BlockchainSyncFactory : Lambda<NonceMatcher>(2), Function2<od.a_2, ld.a_2, NonceMatcher> {
    /**
     * Builds a NonceMatcher whose only dependency is BlockchainServiceClient.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = NonceMatcher(blockchainServiceClient = scope.g(BlockchainServiceClient::class, null, null))
}
