package app.di

import app.share.FutureRegistry
import app.share.ConcurrentFutureRegistry
import org.koin.core.scope.Scope

object PreferenceHolderFactory : Function2<Scope, ld.a_2, FutureRegistry> {
    override fun invoke(scope: Scope, parameters: ld.a_2): FutureRegistry {
        // Callers see only the FutureRegistry type, and ConcurrentFutureRegistry is the
        // implementation returned.
        return ConcurrentFutureRegistry()
    }
}
