package app.di

import app.share.ChannelMembersGetter
import org.koin.core.scope.Scope

object ChannelMemberDefinition : Function2<Scope, ld.a_2, ChannelMembersGetter> {
    override fun invoke(scope: Scope, parametersHolder: ld.a_2): ChannelMembersGetter {
        // Both DAOs are resolved from scope, so their database-backed definitions must be
        // registered.
        return ChannelMembersGetter(channelDao = scope.get(), memberDao = scope.get())
    }
}
