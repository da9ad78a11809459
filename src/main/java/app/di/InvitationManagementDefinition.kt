/*
 * Builds an InvitationDeleter on top of the InvitationManagementServer resolved from the scope,
 * with no other dependencies.
 */
package app.di

import app.share.InvitationDeleter
import com.samsung.android.privacy.data.InvitationManagementServer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val invitationManagementDefinition: Function2<Scope, DefinitionParameters, InvitationDeleter> = { scope, _ ->
    InvitationDeleter(scope.get(InvitationManagementServer::class, null))
}
