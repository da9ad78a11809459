/*
 * Builds a RevokeFunctionHandler from nine dependencies resolved from the scope in constructor
 * order.
 */
package app.di

import app.share.RevokeFunctionHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContextSessionFactory : Function2<Scope, DefinitionParameters, RevokeFunctionHandler> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): RevokeFunctionHandler {
        // The nine types are inferred from the constructor, and the whole creation fails if any
        // one of them has no definition in the scope.
        return RevokeFunctionHandler(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
