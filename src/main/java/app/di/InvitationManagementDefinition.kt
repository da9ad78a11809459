package app.di

import app.share.InvitationDeleter
import com.samsung.android.privacy.data.InvitationManagementServer
import ld.a_2
import od.Scope

/**
 * InvitationDeleter needs only the invitation management server.
 */
val invitationManagementDefinition: Function2<Scope, a_2, InvitationDeleter> = { scope, _ ->
    InvitationDeleter(scope.get(InvitationManagementServer::class, null))
}
