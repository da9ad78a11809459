package app.di

import app.share.ServerEnvironmentProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Builds the server environment provider on top of the app preferences. */
internal val PreferenceStorageDefinition2: Scope.(DefinitionParameters) -> ServerEnvironmentProvider = {
    ServerEnvironmentProvider(get())
}
