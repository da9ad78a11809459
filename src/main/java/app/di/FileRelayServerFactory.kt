/*
 * Builds the FileRelayServer client for Koin. It resolves the shared RetrofitBuilder, gives build
 * the logging and authentication interceptors, and creates the FileRelayServer implementation from
 * the result.
 */
package app.di

import com.samsung.android.privacy.data.AuthenticationInterceptor
import com.samsung.android.privacy.data.FileRelayServer
import com.samsung.android.privacy.data.RetrofitBuilder
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class FileRelayServerFactory : Function2<Scope, DefinitionParameters, FileRelayServer> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): FileRelayServer {
        return scope.get<RetrofitBuilder>(RetrofitBuilder::class, null, null).build(
            listOf(
                scope.get(HttpLoggingInterceptor::class, null, null),
                scope.get(AuthenticationInterceptor::class, null, null)
            )
        ).create(FileRelayServer::class.java)
    }

    companion object {
        /**
         * Shared factory passed to single, so Koin calls invoke once and caches the client.
         */
        val instance: FileRelayServerFactory = FileRelayServerFactory()
    }
}
