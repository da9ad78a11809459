/*
 * Assembles a ContentFileDownloadManager from the FileDownloader, ChannelDao, TransactionSubmitter
 * and FileRelayServer in scope, plus an executor made on the spot.
 */
package app.di

import app.download.ContentFileDownloadManager
import app.download.FileDownloader
import app.share.TransactionSubmitter
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.FileRelayServer
import java.util.concurrent.Executors
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each call creates its own single-thread executor. Work submitted through one manager therefore
 * runs one task at a time in submission order and is not shared with any other instance.
 */
object FileRelayExecutorFactory : Lambda<ContentFileDownloadManager>(2), Function2<Scope, DefinitionParameters, ContentFileDownloadManager> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ContentFileDownloadManager(scope.get(FileDownloader::class, null, null), Executors.newSingleThreadExecutor(), scope.get(ChannelDao::class, null, null), scope.get(TransactionSubmitter::class, null, null), scope.get(FileRelayServer::class, null, null))
}
