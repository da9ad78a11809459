package app.di

import com.samsung.android.privacy.data.FileServer
import com.samsung.android.privacy.data.RetrofitBuilder
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class FileServerFactory : Function2<Scope, DefinitionParameters, FileServer> {

    /**
     * Unlike the other services, no AuthenticationInterceptor is added and the shared
     * debug-dependent logger is bypassed, so BODY logging never applies here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FileServer {
        // File transfers get their own interceptor with logging always off
        return scope.get<RetrofitBuilder>(RetrofitBuilder::class, null, null).build(
            listOf(
                HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
            )
        ).create(FileServer::class.java)
    }

    companion object {
        val instance: FileServerFactory = FileServerFactory()
    }
}
