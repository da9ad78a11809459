/*
 * Exposes the channel-log-card DAO read from the AppDatabase in scope rather than constructing
 * one, so the DAO comes from whichever database the scope holds.
 */
package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.ChannelLogCardDao
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChannelLogCardDaoFactory : Lambda<ChannelLogCardDao>(2), Function2<Scope, DefinitionParameters, ChannelLogCardDao> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = scope.get<AppDatabase>(AppDatabase::class, null, null).channelLogCardDao
}
