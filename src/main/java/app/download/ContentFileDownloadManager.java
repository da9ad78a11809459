/*
 * Runs one background download per channel-and-key pair and, once it finishes, reports it both to
 * the file relay server and as a smart-contract transaction on the channel. download validates its
 * inputs, then, under the instance lock, either reuses the Future already stored in
 * runningDownloads or submits a new task to the executor. That task, onDownloadFinished, calls
 * runDownloadTask, which delegates to FileDownloader and removes the map entry when it ends. It
 * then checks the output file, notifies the relay server and submits a DOWNLOADED status change
 * through runSmartContract. An exception in the task surfaces through the returned Future, not to
 * the caller of download.
 */
package app.download;

import retrofit2.Response;

import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.ChannelDao;
import com.samsung.android.privacy.data.FileRelayServer;
import com.samsung.android.privacy.data.RetrofitFunctionsKt;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;
import com.samsung.android.privacy.smartcontract.ShareSmartContract;
import com.samsung.android.privacy.smartcontract.data.ShareSmartContractArgument;

import app.di.DateFormatKt;
import app.di.Logger;
import app.share.TransactionSubmitter;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class ContentFileDownloadManager {
    public static final Companion Companion = new Companion(null);
    public final FileDownloader fileDownloader;
    public final ExecutorService executorService;
    public final ChannelDao channelDao;
    public final TransactionSubmitter transactionSubmitter;
    public final FileRelayServer fileRelayServer;
    /**
     * In-flight downloads keyed by channelId followed by key. An entry exists from submission
     * until the finally in runDownloadTask removes it, so a repeat request in that window gets the
     * same Future back.
     */
    public final ConcurrentHashMap<String, Future<?>> runningDownloads;

    public ContentFileDownloadManager(
        FileDownloader fileDownloader,
        ExecutorService executorService,
        ChannelDao channelDao,
        TransactionSubmitter transactionSubmitter,
        FileRelayServer fileRelayServer) {

        this.fileDownloader = fileDownloader;
        this.executorService = executorService;
        this.channelDao = channelDao;
        this.transactionSubmitter = transactionSubmitter;
        this.fileRelayServer = fileRelayServer;
        runningDownloads = new ConcurrentHashMap<>();
    }

    public final Future<?> download(
        String channelId,
        String key,
        File outputFile,
        FileDownloadHandler.ProgressListener callback) {

        // An empty channelId or key fails fast with IllegalStateException before anything is
        // submitted to the executor.
        if (!(channelId.length() > 0)) {
            throw new IllegalStateException("channelId can't be empty".toString());
        }

        if (!(key.length() > 0)) {
            throw new IllegalStateException("key can't be empty".toString());
        }

        // The id is plain concatenation; for example, channelId "ch1" with key "k42" gives
        // "ch1k42".
        String downloadId = (String) channelId + key;
        // The lookup, the submit and the put run under the same lock that runDownloadTask takes to
        // remove the entry. A fast task therefore cannot remove its id before it was stored, and
        // two callers cannot both submit the same id.
        synchronized (this) {
            if (runningDownloads.get(downloadId) == null) {
                runningDownloads.put(
                    downloadId,
                    executorService.submit(() -> onDownloadFinished(
                        ContentFileDownloadManager.this,
                        downloadId,
                        key,
                        outputFile,
                        callback,
                        channelId
                    )));
            } else {
                Logger.verbose(Logger.INSTANCE, "ContentFileDownloadManager", "download is processing now [" + downloadId + "]", null, 4, null);
            }
            // Read back inside the lock, this is either the new or the existing Future; the null
            // check only guards that invariant.
            Future<?> future = runningDownloads.get(downloadId);
            if (future == null) {
                throw new IllegalStateException(downloadId + " future can't be null");
            }
            return future;
        }
    }

    /**
     * Runs on an executor thread, ordered so nothing is reported unless the download returned
     * normally and the output file exists. A failed relay notification is only logged, while a
     * failure in the download, the file check or the submission ends the task with that exception.
     */
    public static void onDownloadFinished(
        ContentFileDownloadManager manager,
        String downloadId,
        String key,
        File outputFile,
        FileDownloadHandler.ProgressListener callback,
        String channelId) {

        manager.runDownloadTask(
            downloadId,
            key,
            outputFile,
            callback
        );
        if (!outputFile.exists()) {
            throw new IllegalStateException("download is finished, but file is not exist");
        }
        manager.notifyDownloadCompletion(key);

        // The status change carries the key, the DOWNLOADED status name and the current GMT time
        // in milliseconds, serialized as a one-element list.
        String name = ShareSmartContract.FileStatus.DOWNLOADED.name();
        Calendar calendar = Calendar.getInstance();

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(
            calendar,
            "getInstance()");

        long gmtMillis = (long) DateFormatKt.getGmtMillis(calendar);
        List<ShareSmartContractArgument.ChangeStatus.Data> list = kotlin.collections.CollectionsKt.listOf(new ShareSmartContractArgument.ChangeStatus.Data(
            key,
            name,
            gmtMillis));
        String serialize = (new ShareSmartContractArgument.ChangeStatus(list)).serialize();

        manager.runSmartContract(
            channelId,
            serialize);
    }

    public final void runDownloadTask(
        String id,
        String key,
        File outputFile,
        FileDownloadHandler.ProgressListener callback) {
        // The finally clears the entry even when the download throws, so a failed download can be
        // retried with a new call to download.
        try {
            fileDownloader.download(
                key,
                outputFile,
                callback
            );
        } finally {
            synchronized (this) {
                runningDownloads.remove(id);
            }
        }
    }

    /**
     * Best-effort: an unsuccessful response or any other exception is caught and logged as an
     * error and is never propagated to the download task.
     */
    public final void notifyDownloadCompletion(String key) {
        try {
            Response<Void> execute = fileRelayServer.notifyDownloadCompletion(
                new FileRelayServer.DownloadCompletionRequest(key)
            ).execute();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(
                execute,
                "fileRelayServer.notifyDo\u2026)\n            ).execute()");
            RetrofitFunctionsKt.checkIsSuccessful(execute);
            kotlin.Unit unit = kotlin.Unit.INSTANCE;

            Logger logger = Logger.INSTANCE;
            // Only the part of the key after its first six characters is logged. A key shorter
            // than six characters makes substring throw, which the catch below logs as a
            // notification failure.
            String substring = key.substring(6);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            Logger.info(logger, "ContentFileDownloadManager", "notifyDownloadCompletion " + substring, null, 4, null);
        } catch (Exception e) {
            Logger.INSTANCE.error("ContentFileDownloadManager", "notify download complete exception,", e);
        }
    }

    /**
     * Looks up the channel to supply its public key to the submission. An unknown channelId raises
     * IllegalStateException; otherwise the submitted Transaction is returned after its hash is
     * logged.
     */
    public final Transaction runSmartContract(String channelId, String files) {
        Logger logger = Logger.INSTANCE;
        Logger.debug(logger, "ContentFileDownloadManager", "runSmartContract()", null, 4, null);
        Channel channel = channelDao.get(channelId);
        if (channel == null) {
            throw new IllegalStateException("channel can't be null");
        }
        Transaction transaction = transactionSubmitter.submitTransaction(
            channelId,
            channel.getPublicKey(),
            0L,
            40L,
            45L,
            files);
        Logger.info(logger, "ContentFileDownloadManager", "runSmartContract(), success submit: " + ((Object) transaction.getHash()), null, 4, null);
        return transaction;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
