/*
 * Supplies the shared HttpLoggingInterceptor bean, whose level is chosen from Logger.isDebug()
 * when the bean is built. Because the bean is registered as a single, that check runs once, and
 * the level stays fixed for every client that receives this interceptor.
 */
package app.di

import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class OkHttpClientFactory : Function2<Scope, DefinitionParameters, HttpLoggingInterceptor> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): HttpLoggingInterceptor {
        // Full request/response logging only in debug builds
        return HttpLoggingInterceptor().setLevel(
            if (Logger.isDebug()) {
                HttpLoggingInterceptor.Level.BODY
            } else HttpLoggingInterceptor.Level.NONE
        )
    }

    companion object {
        val instance: OkHttpClientFactory = OkHttpClientFactory()
    }
}
