package app.di

import app.share.InvitationRegistrar
import org.koin.core.scope.Scope

internal object InvitationManagementFactory : Function2<Scope, ld.a_2, InvitationRegistrar> {
    override fun invoke(
        scope: Scope,
        parameters: ld.a_2
    ): InvitationRegistrar {
        // The management API is the only dependency, looked up by inferred type.
        return InvitationRegistrar(
            managementApi = scope.get()
        )
    }
}
