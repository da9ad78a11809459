/*
 * Builds the AesEncrypter binding as an AesKeyEncrypter. Its SecretKeyProvider is resolved from
 * the Koin scope when invoke runs, and the parameters are ignored.
 */
package app.di

import app.crypto.AesEncrypter
import app.crypto.AesKeyEncrypter
import app.crypto.SecretKeyProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ApiWrapperDefinition : Function2<Scope, DefinitionParameters, AesEncrypter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AesEncrypter =
        AesKeyEncrypter(scope.get(SecretKeyProvider::class, null, null))
}
