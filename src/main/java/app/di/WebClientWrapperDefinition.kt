/*
 * Builds the WrappedKeyUnwrapper on the scope's KeyPairProvider. RsaSigner, RsaPublicEncrypter and
 * RsaPrivateDecrypter are built on that same dependency.
 */
package app.di

import app.crypto.KeyPairProvider
import app.crypto.WrappedKeyUnwrapper

object WebClientWrapperDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, WrappedKeyUnwrapper> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): WrappedKeyUnwrapper =
        WrappedKeyUnwrapper(scope.get(KeyPairProvider::class, null, null))
}
