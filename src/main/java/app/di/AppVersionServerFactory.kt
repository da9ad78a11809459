/*
 * Builds the AppVersionServer client for Koin. It resolves the shared RetrofitBuilder, passes it
 * the logging and authentication interceptors, and then creates the AppVersionServer
 * implementation from the object that build returns.
 */
package app.di

import com.samsung.android.privacy.data.AppVersionServer
import com.samsung.android.privacy.data.AuthenticationInterceptor
import com.samsung.android.privacy.data.RetrofitBuilder
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class AppVersionServerFactory : Function2<Scope, DefinitionParameters, AppVersionServer> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppVersionServer {
        return scope.get<RetrofitBuilder>(RetrofitBuilder::class, null, null).build(
            listOf(
                scope.get(HttpLoggingInterceptor::class, null, null),
                scope.get(AuthenticationInterceptor::class, null, null)
            )
        ).create(AppVersionServer::class.java)
    }

    companion object {
        /**
         * Shared factory instance that DataModuleDefinition hands to single, so the client is
         * built once and then reused.
         */
        val instance: AppVersionServerFactory = AppVersionServerFactory()
    }
}
