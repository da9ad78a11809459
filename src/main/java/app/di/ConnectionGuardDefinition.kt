/*
 * Provides a HangulInitialPattern instance, created without any dependencies from the scope.
 */
package app.di

import app.share.HangulInitialPattern
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val connectionGuardDefinition: Function2<Scope, DefinitionParameters, HangulInitialPattern> = { _, _ ->
    HangulInitialPattern()
}
