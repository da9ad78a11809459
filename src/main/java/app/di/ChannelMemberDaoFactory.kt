/*
 * Exposes ChannelMemberDao to Koin by resolving the AppDatabase from the scope and returning the
 * DAO that database provides.
 */
package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.ChannelMemberDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelMemberDaoFactory : Function2<Scope, DefinitionParameters, ChannelMemberDao> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChannelMemberDao {
        return scope.get<AppDatabase>().getChannelMemberDao()
    }
}
