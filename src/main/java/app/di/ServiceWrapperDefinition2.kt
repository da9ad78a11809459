package app.di

import app.crypto.AesDecrypter
import app.crypto.AesKeyDecrypter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Provides the AES decrypter backed by the secret key provider. */
internal val ServiceWrapperDefinition: Scope.(DefinitionParameters) -> AesDecrypter = {
    AesKeyDecrypter(get())
}
