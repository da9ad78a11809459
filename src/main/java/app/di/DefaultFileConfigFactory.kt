package app.di

import app.download.FileDownloadHandler
import kotlin.jvm.internal.Lambda

object DefaultFileConfigFactory : Lambda<FileDownloadHandler>(2), Function2<od.a_2, ld.a_2, FileDownloadHandler> {
    /**
     * FileDownloadHandler takes no constructor arguments, so nothing is requested from scope.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = FileDownloadHandler()
}
