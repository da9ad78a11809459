/*
 * Builds a ChangeExpireTimeHandler from seven dependencies resolved from the scope in constructor
 * order.
 */
package app.di

import app.share.ChangeExpireTimeHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AvatarManagerFactory : Function2<Scope, DefinitionParameters, ChangeExpireTimeHandler> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ChangeExpireTimeHandler {
        // Koin throws during creation if any of the seven inferred types has no definition in the
        // scope.
        return ChangeExpireTimeHandler(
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
