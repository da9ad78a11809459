package app.di

import app.download.FileDownloadHandler
import app.download.FileDownloadUrlGetter
import app.download.FileDownloader
import app.share.TempFileLocator
import com.samsung.android.privacy.data.FileServer
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FileServerFactory2 : Lambda<FileDownloader>(2), Function2<Scope, DefinitionParameters, FileDownloader> {
    /**
     * Builds a FileDownloader. fileDownloadUrlGenerator receives the FileDownloadUrlGetter. Clock
     * is requested like the other dependencies instead of being read from the system.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = FileDownloader(scope.get(FileDownloadHandler::class, null, null), scope.get(FileServer::class, null, null), scope.get(FileDownloadUrlGetter::class, null, null), scope.get(TempFileLocator::class, null, null), scope.get(Clock::class, null, null))
}
