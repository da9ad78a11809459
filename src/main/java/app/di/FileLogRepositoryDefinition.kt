package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.FileLogCardDao

import app.share.ShareCardLoader

/**
 * ShareCardLoader needs both the DAO and the database that owns it.
 */
object FileLogRepositoryDefinition : Function2<od.a_2, ld.a_2, ShareCardLoader> {
    /**
     * The order is DAO, then database, matching the constructor's positional parameters.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): ShareCardLoader =
        ShareCardLoader(scope.g(FileLogCardDao::class, null, null), scope.g(AppDatabase::class, null, null))
}
