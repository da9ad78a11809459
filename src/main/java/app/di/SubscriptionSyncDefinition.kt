/*
 * Builds a SubscriptionHolder for Koin, resolving both of its constructor arguments from the
 * scope.
 */
package app.di

import app.share.SubscriptionHolder
import org.koin.core.scope.Scope

object SubscriptionSyncDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, SubscriptionHolder> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): SubscriptionHolder {
        // Each get() infers its type from its parameter position, and a missing definition for
        // either one fails the construction.
        return SubscriptionHolder(
            scope.get(),
            scope.get()
        )
    }
}
