/*
 * Provides a new SystemPropertyReader built without dependencies; the scope and parameters are
 * ignored.
 */
package app.di

import app.share.SystemPropertyReader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val channelRegistryDefinition: Function2<Scope, DefinitionParameters, SystemPropertyReader> = { _, _ ->
    SystemPropertyReader()
}
