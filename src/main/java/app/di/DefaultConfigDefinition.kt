package app.di

import app.crypto.UnsafeKeyGenerator
import org.koin.core.scope.Scope

object DefaultConfigDefinition : Function2<Scope, ld.a_2, UnsafeKeyGenerator> {
    override fun invoke(scope: Scope, parametersHolder: ld.a_2): UnsafeKeyGenerator {
        // Constructed with no dependencies. A new instance is made each time this definition runs.
        return UnsafeKeyGenerator()
    }
}
