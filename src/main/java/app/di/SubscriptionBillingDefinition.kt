/*
 * Builds a SimCountryCodeGetter for Koin and resolves all three of its constructor arguments from
 * the scope.
 */
package app.di

import app.share.SimCountryCodeGetter
import org.koin.core.scope.Scope

object SubscriptionBillingDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, SimCountryCodeGetter> {
    override fun invoke(
        scope: Scope,
        parametersHolder: org.koin.core.parameter.DefinitionParameters
    ): SimCountryCodeGetter {
        // Each get() resolves by the type of its constructor parameter, and if any of those three
        // types is unregistered the construction fails.
        return SimCountryCodeGetter(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
