package app.di

import app.share.CountryChecker
import org.koin.core.scope.Scope

object EventDispatcherFactory : Function2<Scope, ld.a_2, CountryChecker> {
    override fun invoke(scope: Scope, parameters: ld.a_2): CountryChecker {
        // The country check depends only on the country code getter binding.
        return CountryChecker(
            countryCodeGetter = scope.get()
        )
    }
}
