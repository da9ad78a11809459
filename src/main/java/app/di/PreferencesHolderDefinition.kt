package app.di

import app.crypto.EncryptedKeyStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Builds the encrypted key store from the AES helpers, the secret key provider, the key generator and the shared preferences. */
internal val PreferencesHolderDefinition: Scope.(DefinitionParameters) -> EncryptedKeyStore = {
    EncryptedKeyStore(get(), get(), get(), get(), get())
}
