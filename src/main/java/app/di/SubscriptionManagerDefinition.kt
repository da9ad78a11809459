/*
 * Builds a PrivateNumberSubscriptionCreator for Koin from three dependencies that it resolves out
 * of the scope.
 */
package app.di

import app.share.PrivateNumberSubscriptionCreator
import org.koin.core.scope.Scope

object SubscriptionManagerDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, PrivateNumberSubscriptionCreator> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): PrivateNumberSubscriptionCreator {
        // Type inference ties each get() to the constructor parameter at the same position, so the
        // three calls need no explicit type arguments.
        return PrivateNumberSubscriptionCreator(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
