/*
 * Provides a MemberTransactionHandler instance that needs nothing from the scope or the definition
 * parameters.
 */
package app.di

import app.share.MemberTransactionHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val schedulerDefinition: Function2<Scope, DefinitionParameters, MemberTransactionHandler> = { _, _ ->
    MemberTransactionHandler()
}
