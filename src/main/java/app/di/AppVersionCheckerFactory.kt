/*
 * Wires a ServerAppVersionFetcher from two scope-resolved dependencies: the AppVersionServer
 * client and AppPreferenceStorage.
 */
package app.di

import app.share.ServerAppVersionFetcher
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.AppVersionServer
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Arguments are positional, so server then storage must follow the constructor; Koin throws at
 * resolution if either type has no definition.
 */
object AppVersionCheckerFactory : Lambda<ServerAppVersionFetcher>(2), Function2<Scope, DefinitionParameters, ServerAppVersionFetcher> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ServerAppVersionFetcher(scope.get(AppVersionServer::class, null, null), scope.get(AppPreferenceStorage::class, null, null))
}
