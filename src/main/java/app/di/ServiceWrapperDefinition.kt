/*
 * Exposes an RsaSigner under the ContentSigner type, built on the scope's KeyPairProvider. Callers
 * asking for ContentSigner get this implementation.
 */
package app.di

import app.crypto.ContentSigner
import app.crypto.KeyPairProvider
import app.crypto.RsaSigner

object ServiceWrapperDefinition1 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ContentSigner> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): ContentSigner =
        RsaSigner(scope.get(KeyPairProvider::class, null, null))
}
