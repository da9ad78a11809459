/*
 * Creates the LanguageCodeInterceptor bean from the registered LanguageCodeGetter. Among these
 * factories, only TermsAndConditionsServerFactory adds it to a client.
 */
package app.di

import com.samsung.android.privacy.data.LanguageCodeInterceptor
import app.share.LanguageCodeGetter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class LanguageCodeInterceptorFactory : Function2<Scope, DefinitionParameters, LanguageCodeInterceptor> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): LanguageCodeInterceptor {
        return LanguageCodeInterceptor(scope.get(LanguageCodeGetter::class, null, null))
    }

    companion object {
        /**
         * Shared instance passed to single in DataModuleDefinition.
         */
        val instance: LanguageCodeInterceptorFactory = LanguageCodeInterceptorFactory()
    }
}
