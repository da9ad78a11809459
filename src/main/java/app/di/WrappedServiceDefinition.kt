/*
 * Binds the KeyPairProvider type to a KeyStoreRsaKeyPairProvider whose dependency comes from the
 * scope.
 */
package app.di

import app.crypto.KeyPairProvider
import app.crypto.KeyStoreRsaKeyPairProvider
import org.koin.core.scope.Scope

object WrappedServiceDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, KeyPairProvider> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): KeyPairProvider {
        // The named argument makes get() resolve the type of the supportChecker parameter, and it
        // keeps this binding correct even if the parameter order changes.
        return KeyStoreRsaKeyPairProvider(supportChecker = scope.get())
    }
}
