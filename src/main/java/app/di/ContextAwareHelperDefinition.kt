package app.di

import app.crypto.FileEncrypter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Builds the file encrypter from the context and the secret key provider. */
internal val ContextAwareHelperDefinition: Scope.(DefinitionParameters) -> FileEncrypter = {
    FileEncrypter(get(), get())
}
