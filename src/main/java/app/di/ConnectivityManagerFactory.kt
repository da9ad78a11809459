/*
 * Provides the system ConnectivityManager to Koin by looking it up through the Context held in the
 * scope.
 */
package app.di

import android.content.Context
import android.net.ConnectivityManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConnectivityManagerFactory : Function2<Scope, DefinitionParameters, ConnectivityManager> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConnectivityManager {
        // The cast throws if the service lookup returns null or an object of another type.
        return scope.get<Context>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

}
