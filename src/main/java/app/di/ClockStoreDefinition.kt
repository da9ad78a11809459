/*
 * Provides a fresh TraceTransactionHandler with no constructor dependencies; scope and parameters
 * go unused.
 */
package app.di

import app.share.TraceTransactionHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val clockStoreDefinition: Function2<Scope, DefinitionParameters, TraceTransactionHandler> = { _, _ ->
    TraceTransactionHandler()
}
