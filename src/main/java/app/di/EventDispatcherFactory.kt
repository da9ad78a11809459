/*
 * Builds a CountryChecker for Koin, taking its single dependency from the scope by the constructor
 * parameter's type.
 */
package app.di

import app.share.CountryChecker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EventDispatcherFactory : Function2<Scope, DefinitionParameters, CountryChecker> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CountryChecker {
        return CountryChecker(
            scope.get()
        )
    }
}
