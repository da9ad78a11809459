/*
 * Builds a CommittedTransactionHandlerFactory from four dependencies resolved from the scope.
 */
package app.di

import app.share.CommittedTransactionHandlerFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EventProcessorFactory : Function2<Scope, DefinitionParameters, CommittedTransactionHandlerFactory> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): CommittedTransactionHandlerFactory {
        // Each argument's type is inferred from the constructor parameter, so reordering
        // constructor parameters needs no change here.
        return CommittedTransactionHandlerFactory(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
