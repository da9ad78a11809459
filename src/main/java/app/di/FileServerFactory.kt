/*
 * Holds two factories on the file-download path. FileServerFactory2 builds a FileDownloader from
 * scoped collaborators, one of which is a FileServer. FileServerFactory can supply that FileServer
 * by building a Retrofit service from the shared RetrofitBuilder with its own interceptor list.
 */
package app.di

import app.download.FileDownloadHandler
import app.download.FileDownloadUrlGetter
import app.download.FileDownloader
import app.share.TempFileLocator
import com.samsung.android.privacy.data.FileServer
import com.samsung.android.privacy.data.RetrofitBuilder
import kotlin.jvm.internal.Lambda
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Five positional dependencies, including a Clock, must follow the FileDownloader constructor
 * order.
 */
object FileServerFactory2 : Lambda<FileDownloader>(2), Function2<Scope, DefinitionParameters, FileDownloader> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = FileDownloader(scope.get(FileDownloadHandler::class, null, null), scope.get(FileServer::class, null, null), scope.get(FileDownloadUrlGetter::class, null, null), scope.get(TempFileLocator::class, null, null), scope.get(Clock::class, null, null))
}

/**
 * Unlike the object factories in this package, this is a class with a companion singleton, so
 * callers share one instance.
 */
class FileServerFactory : Function2<Scope, DefinitionParameters, FileServer> {

    /**
     * Asks the scoped RetrofitBuilder for a client built with the given interceptor list, then
     * calls create on it for the FileServer interface.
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
        /**
         * The class holds no state, so this single shared instance serves every resolution.
         */
        val instance: FileServerFactory = FileServerFactory()
    }
}
