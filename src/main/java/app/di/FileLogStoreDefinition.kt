package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.FileLogCardDao

import app.share.FileLogCardStatusUpdater

/**
 * Status updates take the DAO together with the database that owns it.
 */
object FileLogStoreDefinition : Function2<od.a_2, ld.a_2, FileLogCardStatusUpdater> {
    /**
     * The order is DAO, then database, as in ShareCardLoader.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): FileLogCardStatusUpdater =
        FileLogCardStatusUpdater(scope.g(FileLogCardDao::class, null, null), scope.g(AppDatabase::class, null, null))
}
