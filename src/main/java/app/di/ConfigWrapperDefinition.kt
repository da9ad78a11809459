package app.di

import app.crypto.AttestedKeyWrapper
import org.koin.core.scope.Scope

object ConfigWrapperDefinition : Function2<Scope, ld.a_2, AttestedKeyWrapper> {
    override fun invoke(scope: Scope, parametersHolder: ld.a_2): AttestedKeyWrapper {
        // Resolves KeyPairProvider, so this wraps whichever implementation is bound to that type.
        return AttestedKeyWrapper(keyPairProvider = scope.get())
    }
}
