package app.di

import app.share.ServerAppVersionFetcher
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.AppVersionServer
import kotlin.jvm.internal.Lambda

object AppVersionCheckerFactory : Lambda<ServerAppVersionFetcher>(2), Function2<od.a_2, ld.a_2, ServerAppVersionFetcher> {
    /**
     * Builds a ServerAppVersionFetcher from the version server client and AppPreferenceStorage.
     * Parameters are not read.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = ServerAppVersionFetcher(appVersionServer = scope.g(AppVersionServer::class, null, null), appPreferenceStorage = scope.g(AppPreferenceStorage::class, null, null))
}
