/*
 * Koin definition function producing a new DuplicatePendingTransactionFinder whose one constructor
 * argument is looked up in the scope by type; a missing definition makes invoke throw.
 */
package app.di

import app.share.DuplicatePendingTransactionFinder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BlockchainClientFactory :
    Function2<Scope, DefinitionParameters, DuplicatePendingTransactionFinder> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DuplicatePendingTransactionFinder {
        return DuplicatePendingTransactionFinder(
            scope.get()
        )
    }
}
