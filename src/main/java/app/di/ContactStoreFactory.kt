/*
 * Koin definition that returns a new LanguageCodeGetter on each call; its constructor takes no
 * arguments, so nothing is resolved from the scope.
 */
package app.di

import app.share.LanguageCodeGetter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContactStoreFactory : Function2<Scope, DefinitionParameters, LanguageCodeGetter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LanguageCodeGetter {
        return LanguageCodeGetter()
    }
}
