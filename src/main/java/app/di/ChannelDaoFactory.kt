/*
 * Supplies a ChannelDao by resolving the AppDatabase from the scope and returning its channelDao
 * property, so the DAO comes from that database instance.
 */
package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.ChannelDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChannelDaoFactory : Function2<Scope, DefinitionParameters, ChannelDao> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ChannelDao {
        return scope.get<AppDatabase>().channelDao
    }
}
