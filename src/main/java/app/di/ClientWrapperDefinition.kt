/*
 * Exposes an RsaPublicEncrypter under the KeyMaterialCipher type. It is built on the same
 * KeyPairProvider lookup that ClientHolderDefinition and WebClientWrapperDefinition use.
 */
package app.di

import app.crypto.KeyMaterialCipher
import app.crypto.KeyPairProvider
import app.crypto.RsaPublicEncrypter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ClientWrapperDefinition : Function2<Scope, DefinitionParameters, KeyMaterialCipher> {
    override fun invoke(scope: Scope, params: DefinitionParameters): KeyMaterialCipher =
        RsaPublicEncrypter(scope.get(KeyPairProvider::class, null, null))
}
