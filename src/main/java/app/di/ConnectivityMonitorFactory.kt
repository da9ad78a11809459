package app.di

import android.net.ConnectivityManager
import app.share.NetworkCapabilityChecker
import kotlin.jvm.internal.Lambda

object ConnectivityMonitorFactory : Lambda<NetworkCapabilityChecker>(2), Function2<od.a_2, ld.a_2, NetworkCapabilityChecker> {
    /**
     * Builds a NetworkCapabilityChecker around the ConnectivityManager requested by class.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = NetworkCapabilityChecker(connectivityManager = scope.g(ConnectivityManager::class, null, null))
}
