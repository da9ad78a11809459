package app.di

import app.share.LanguageCodeGetter
import org.koin.core.scope.Scope

object ContactStoreFactory : Function2<Scope, ld.a_2, LanguageCodeGetter> {
    override fun invoke(scope: Scope, parameters: ld.a_2): LanguageCodeGetter {
        // LanguageCodeGetter is constructed without reading anything from the scope.
        return LanguageCodeGetter()
    }
}
