/*
 * Provides a ChannelIdGenerator created with no dependencies; the lambda ignores scope and
 * parameters.
 */
package app.di

import app.share.ChannelIdGenerator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val loggerDefinition: Function2<Scope, DefinitionParameters, ChannelIdGenerator> = { _, _ ->
    ChannelIdGenerator()
}
