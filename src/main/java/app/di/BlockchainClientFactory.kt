package app.di

import app.share.DuplicatePendingTransactionFinder
import org.koin.core.scope.Scope

internal object BlockchainClientFactory :
    Function2<Scope, ld.a_2, DuplicatePendingTransactionFinder> {

    override fun invoke(
        scope: Scope,
        parameters: ld.a_2
    ): DuplicatePendingTransactionFinder {
        // The finder receives only the blockchain service client, resolved by inferred type.
        return DuplicatePendingTransactionFinder(
            blockchainServiceClient = scope.get()
        )
    }
}
