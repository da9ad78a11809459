package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.ChannelMemberDao
import org.koin.core.scope.Scope

internal object ChannelMemberDaoFactory : Function2<Scope, ld.a_2, ChannelMemberDao> {
    override fun invoke(scope: Scope, parameters: ld.a_2): ChannelMemberDao {
        // AppDatabase is resolved first, and the DAO is taken from that database instance.
        return scope.get<AppDatabase>().getChannelMemberDao()
    }
}
