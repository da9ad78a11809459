/*
 * Builds the TermsAndConditionsServer client. It is the only server client here that adds the
 * country code and language code interceptors, and it carries no AuthenticationInterceptor. The
 * shared RetrofitBuilder receives logging plus those two interceptors.
 */
package app.di

import com.samsung.android.privacy.data.CountryCodeInterceptor
import com.samsung.android.privacy.data.LanguageCodeInterceptor
import com.samsung.android.privacy.data.RetrofitBuilder
import com.samsung.android.privacy.data.TermsAndConditionsServer
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class TermsAndConditionsServerFactory : Function2<Scope, DefinitionParameters, TermsAndConditionsServer> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): TermsAndConditionsServer {
        // The list passes logging, then country code, then language code, so build gets the
        // interceptors in that order.
        return scope.get<RetrofitBuilder>(RetrofitBuilder::class, null, null).build(
            listOf(
                scope.get(HttpLoggingInterceptor::class, null, null),
                scope.get(CountryCodeInterceptor::class, null, null),
                scope.get(LanguageCodeInterceptor::class, null, null)
            )
        ).create(TermsAndConditionsServer::class.java)
    }

    companion object {
        /**
         * Shared instance passed to single in DataModuleDefinition.
         */
        val instance: TermsAndConditionsServerFactory = TermsAndConditionsServerFactory()
    }
}
