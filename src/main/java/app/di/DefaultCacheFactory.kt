package app.di

import org.koin.core.scope.Scope

object DefaultCacheFactory : Function2<Scope, ld.a_2, Clock> {
    override fun invoke(scope: Scope, parameters: ld.a_2): Clock {
        // Clock takes no arguments, so nothing is read from the scope.
        return Clock()
    }
}
