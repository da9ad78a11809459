package app.di

import app.download.FileDownloadHandler
import app.download.FileDownloadUrlGetter
import app.download.FileDownloader
import app.share.TempFileLocator
import com.samsung.android.privacy.data.FileServer
import kotlin.jvm.internal.Lambda

object FileServerFactory : Lambda<FileDownloader>(2), Function2<od.a_2, ld.a_2, FileDownloader> {
    /**
     * Builds a FileDownloader. fileDownloadUrlGenerator receives the FileDownloadUrlGetter. Clock
     * is requested like the other dependencies instead of being read from the system.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = FileDownloader(fileDownloadHandler = scope.g(FileDownloadHandler::class, null, null), fileServer = scope.g(FileServer::class, null, null), fileDownloadUrlGenerator = scope.g(FileDownloadUrlGetter::class, null, null), tempFileLocator = scope.g(TempFileLocator::class, null, null), clock = scope.g(Clock::class, null, null))
}
