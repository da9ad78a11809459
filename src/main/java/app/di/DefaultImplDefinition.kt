package app.di

import app.crypto.KeyDeleter
import app.crypto.KeyStoreKeyDeleter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Provides the key deleter backed by KeyStoreKeyDeleter. */
internal val DefaultImplDefinition: Scope.(DefinitionParameters) -> KeyDeleter = {
    KeyStoreKeyDeleter()
}
