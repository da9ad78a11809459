package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.ChannelLogCardDao
import kotlin.jvm.internal.Lambda

object ChannelLogCardDaoFactory : Lambda<ChannelLogCardDao>(2), Function2<od.a_2, ld.a_2, ChannelLogCardDao> {
    /**
     * The DAO is taken from the AppDatabase, so it is tied to that database object.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = scope.g<AppDatabase>(AppDatabase::class, null, null).channelLogCardDao
}
