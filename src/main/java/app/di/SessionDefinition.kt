/*
 * Creates a SessionHolder with no dependencies; scope and parameters are ignored.
 */
package app.di

import app.share.SessionHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val sessionDefinition: Function2<Scope, DefinitionParameters, SessionHolder> = { _, _ ->
    SessionHolder()
}
