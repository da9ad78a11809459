package app.di

import com.samsung.android.privacy.data.AuthenticationInterceptor
import com.samsung.android.privacy.data.PushServer
import com.samsung.android.privacy.data.RetrofitBuilder
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class PushServerFactory : Function2<Scope, DefinitionParameters, PushServer> {

    /**
     * Resolves the shared RetrofitBuilder and calls build with the logging and authentication
     * interceptors, then creates the PushServer implementation from the result.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PushServer {
        return scope.get<RetrofitBuilder>(RetrofitBuilder::class, null, null).build(
            listOf(
                scope.get(HttpLoggingInterceptor::class, null, null),
                scope.get(AuthenticationInterceptor::class, null, null)
            )
        ).create(PushServer::class.java)
    }

    companion object {
        /**
         * Shared factory instance passed to single, so Koin builds this client once.
         */
        val instance: PushServerFactory = PushServerFactory()
    }
}
