/*
 * Binds the SecretKeyProvider type to a KeyStoreAesKeyProvider built with no dependencies.
 */
package app.di

import app.crypto.KeyStoreAesKeyProvider
import app.crypto.SecretKeyProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Because the declared result is the supertype, anything that asks Koin for a SecretKeyProvider
 * gets this implementation.
 */
object FallbackServiceDefinition : Function2<Scope, DefinitionParameters, SecretKeyProvider> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SecretKeyProvider {
        return KeyStoreAesKeyProvider()
    }
}
