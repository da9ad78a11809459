package app.di

import java.util.Base64
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Provides the basic Base64 encoder. */
internal val Base64EncoderDefinition: Scope.(DefinitionParameters) -> Base64.Encoder = {
    Base64.getEncoder()
}
