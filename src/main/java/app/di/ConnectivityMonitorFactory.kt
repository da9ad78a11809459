/*
 * Builds a NetworkCapabilityChecker around the ConnectivityManager resolved from the Koin scope.
 * That system service must be registered as a definition, or resolution throws.
 */
package app.di

import android.net.ConnectivityManager
import app.share.NetworkCapabilityChecker
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ConnectivityMonitorFactory : Lambda<NetworkCapabilityChecker>(2), Function2<Scope, DefinitionParameters, NetworkCapabilityChecker> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = NetworkCapabilityChecker(scope.get(ConnectivityManager::class, null, null))
}
