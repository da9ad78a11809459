/*
 * Builds a CountryCodeGetter for Koin, filling its single constructor argument from the scope by
 * the parameter's declared type.
 */
package app.di

import app.share.CountryCodeGetter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChannelServiceFactory2 : Function2<Scope, DefinitionParameters, CountryCodeGetter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CountryCodeGetter {
        return CountryCodeGetter(
            scope.get(),
        )
    }
}
