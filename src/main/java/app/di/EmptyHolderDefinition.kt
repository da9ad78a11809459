package app.di

import app.share.CompanionHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Provides the companion holder; it has no dependencies. */
internal val EmptyHolderDefinition: Scope.(DefinitionParameters) -> CompanionHolder = {
    CompanionHolder()
}
