package app.di

import android.content.Context
import android.net.ConnectivityManager
import org.koin.core.scope.Scope

internal object ConnectivityManagerFactory : Function2<Scope, ld.a_2, ConnectivityManager> {
    override fun invoke(scope: Scope, parameters: ld.a_2): ConnectivityManager {
        // The cast to a non-null ConnectivityManager throws if getSystemService returns null.
        return scope.get<Context>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

}
