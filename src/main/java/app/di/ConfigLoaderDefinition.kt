/*
 * Builds a ShareIdGenerator from the Clock definition in the scope, so its time source comes from
 * the container.
 */
package app.di

import app.share.ShareIdGenerator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val configLoaderDefinition: Function2<Scope, DefinitionParameters, ShareIdGenerator> = { scope, _ ->
    ShareIdGenerator(scope.get(Clock::class, null))
}
