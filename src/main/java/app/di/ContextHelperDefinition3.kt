package app.di

import app.share.PackageVersionProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Builds the package version provider from the application context. */
internal val ContextHelperDefinition3: Scope.(DefinitionParameters) -> PackageVersionProvider = {
    PackageVersionProvider(get())
}
