/*
 * Creates the CountryCodeInterceptor bean from the registered CountryCodeGetter. Among these
 * factories, only TermsAndConditionsServerFactory attaches it to a client.
 */
package app.di

import com.samsung.android.privacy.data.CountryCodeInterceptor
import app.share.CountryCodeGetter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class CountryCodeInterceptorFactory : Function2<Scope, DefinitionParameters, CountryCodeInterceptor> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): CountryCodeInterceptor {
        return CountryCodeInterceptor(scope.get(CountryCodeGetter::class, null, null))
    }

    companion object {
        /**
         * Shared instance passed to single in DataModuleDefinition.
         */
        val instance: CountryCodeInterceptorFactory = CountryCodeInterceptorFactory()
    }
}
