/*
 * Exposes an RsaPrivateDecrypter under the KeyMaterialWrapper type, built on the scope's
 * KeyPairProvider. Callers asking for KeyMaterialWrapper receive this implementation.
 */
package app.di

import app.crypto.KeyMaterialWrapper
import app.crypto.KeyPairProvider
import app.crypto.RsaPrivateDecrypter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ClientHolderDefinition : Function2<Scope, DefinitionParameters, KeyMaterialWrapper> {
    override fun invoke(scope: Scope, params: DefinitionParameters): KeyMaterialWrapper =
        RsaPrivateDecrypter(scope.get(KeyPairProvider::class, null, null))
}
