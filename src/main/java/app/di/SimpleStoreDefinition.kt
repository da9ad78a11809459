package app.di

import app.crypto.SecureWrappedKeyImporter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Provides the wrapped key importer; it has no dependencies. */
internal val SimpleStoreDefinition: Scope.(DefinitionParameters) -> SecureWrappedKeyImporter = {
    SecureWrappedKeyImporter()
}
