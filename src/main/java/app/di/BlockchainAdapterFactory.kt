/*
 * Creates an OldTransactionFlusher from one dependency resolved from the scope, and leaves the
 * definition parameters unused.
 */
package app.di

import app.share.OldTransactionFlusher
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BlockchainAdapterFactory : Function2<Scope, DefinitionParameters, OldTransactionFlusher> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): OldTransactionFlusher {
        return OldTransactionFlusher(
            scope.get()
        )
    }
}
