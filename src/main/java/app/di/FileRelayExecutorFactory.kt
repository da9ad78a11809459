package app.di

import app.download.ContentFileDownloadManager
import app.download.FileDownloader
import app.share.TransactionSubmitter
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.FileRelayServer
import java.util.concurrent.Executors
import kotlin.jvm.internal.Lambda

object FileRelayExecutorFactory : Lambda<ContentFileDownloadManager>(2), Function2<od.a_2, ld.a_2, ContentFileDownloadManager> {
    /**
     * Each call creates a new single-thread executor. Tasks of one ContentFileDownloadManager run
     * one at a time, in submission order, and are never shared with other instances.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = ContentFileDownloadManager(fileDownloader = scope.g(FileDownloader::class, null, null), taskExecutor = Executors.newSingleThreadExecutor(), transactionSubmitter = scope.g(TransactionSubmitter::class, null, null), channelDao = scope.g(ChannelDao::class, null, null), fileRelayServer = scope.g(FileRelayServer::class, null, null))
}
