package app.di

import app.share.CountryCodeGetter
import org.koin.core.scope.Scope

object ChannelServiceFactory2 : Function2<Scope, ld.a_2, CountryCodeGetter> {
    override fun invoke(scope: Scope, parameters: ld.a_2): CountryCodeGetter {
        // The country code lookup relies only on the system property reader binding.
        return CountryCodeGetter(
            systemPropertyReader = scope.get(),
        )
    }
}
