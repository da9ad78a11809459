package app.di

import app.download.FileDownloadUrlGetter
import com.samsung.android.privacy.data.FileRelayServer
import kotlin.jvm.internal.Lambda

object FileRelayServerClientFactory : Lambda<FileDownloadUrlGetter>(2), Function2<od.a_2, ld.a_2, FileDownloadUrlGetter> {
    /**
     * Builds a FileDownloadUrlGetter on top of FileRelayServer. Call-site parameters are unused.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = FileDownloadUrlGetter(fileRelayServer = scope.g(FileRelayServer::class, null, null))
}
