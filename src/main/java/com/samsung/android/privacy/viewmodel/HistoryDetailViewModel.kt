/*
 * Drives the detail screen of one shared file, fixed by channelId, shareId and fileKey. It reads
 * the file's share record from the blockchain world state and, when that record is neither revoked
 * nor expired, takes the encrypted file from disk or downloads it, imports the symmetric key,
 * decrypts into a temp file and posts the result. A member who is not the share's sender first
 * gets an OPEN trace transaction submitted by markAsRead; the commit broadcast for that hash calls
 * getFile() again, which then reaches the file. The sender can revoke or change the expire time;
 * each submits a transaction and marks the card pending. fileLogCard, lastRefreshTime and
 * commitTimeout are chained through switchMap so a one-minute timer restarts whenever a pending
 * card's refresh time moves.
 */
package com.samsung.android.privacy.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.text.format.DateFormat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import viewmodel.LoadState
import app.di.Logger
import app.di.Base64DecodeKt.decodeBase64
import app.di.LiveDataDistinctKt.distinctUntilChanged
import app.di.DateFormatKt.formatDateTime
import app.di.DateFormatKt.getGmtMillis
import app.di.NetworkErrorKt.isConnectionError
import app.download.ContentFileDownloadManager
import app.download.FileDownloadHandler
import app.download.FileDownloadUrlGetter
import app.crypto.FileDecrypter
import app.crypto.KeyDeleter
import app.crypto.WrappedKeyImportSelector
import app.share.DerivationPathBuilder
import app.share.DuplicatePendingTransactionFinder
import app.share.FilePathBuilder
import app.share.PdfRendererFactory
import app.share.PublicKeyShortener
import app.share.ResolutionGetter
import app.share.TempFileLocator
import app.share.TransactionBuilder
import app.share.TransactionSubmitter
import app.share.WaterMarkGetter
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.ChannelMemberDao
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privacy.data.FileLogCard.FileStatus
import com.samsung.android.privacy.data.FileLogCardDao
import com.samsung.android.privacy.data.MemberDao
import com.samsung.android.privacy.data.MimeType
import com.samsung.android.privacy.internal.blockchain.data.Transaction
import com.samsung.android.privacy.smartcontract.ShareSmartContract
import com.samsung.android.privacy.smartcontract.TraceSmartContract
import com.samsung.android.privacy.smartcontract.data.ShareSmartContractArgument
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The constructor values channelId, shareId, fileKey and mimeType fix which share this instance
 * serves. fetchStateShareData throws when the world state returns a record that differs in any of
 * the last three.
 */
class HistoryDetailViewModel(
    application: Application,
    channelMemberDao: ChannelMemberDao,
    private val channelId: String,
    private val shareId: String,
    private val fileKey: String,
    private val mimeType: MimeType,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val blockchainServiceClient: BlockchainServiceClient,
    private val transactionBuilder: TransactionBuilder,
    private val channelDao: ChannelDao,
    private val memberDao: MemberDao,
    private val addressTransformer: PublicKeyShortener,
    private val filePathGenerator: FilePathBuilder,
    private val contentFileDownloadManager: ContentFileDownloadManager,
    private val fileLogCardDao: FileLogCardDao,
    private val fileDecrypter: FileDecrypter,
    private val keyDeleter: KeyDeleter,
    private val hdPathBuilder: DerivationPathBuilder,
    private val wrappedKeyImporterFactory: WrappedKeyImportSelector,
    private val localBroadcastManager: LocalBroadcastManager,
    private val duplicatePendingTransactionFinder: DuplicatePendingTransactionFinder,
    private val transactionSubmitter: TransactionSubmitter,
    private val tempFilePathGenerator: TempFileLocator,
    private val pdfPageRenderFactory: PdfRendererFactory,
    private val resolutionGetter: ResolutionGetter,
    private val waterMarkGetter: WaterMarkGetter
): AndroidViewModel(application) {

    companion object {
        /**
         * commitTimeout turns true this long after the last refresh of a pending card.
         */
        val COMMIT_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(1)
        /**
         * tryAgain waits this long before flushing the channel.
         */
        val RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1)
    }

    /**
     * Each timer is cancelled before it is replaced, and both are cancelled in onCleared.
     */
    private var retryTimer: Timer? = null
    private var commitTimeoutTimer: Timer? = null
    /**
     * Kept so that a newer getFile(), revoke() or changeExpireTime() can cancel a load that is
     * still running.
     */
    private var getFileJob: Job? = null

    enum class ActionError {
        UNKNOWN,
        PENDING_CHANGE_EXPIRE_TIME,
        PENDING_REVOKE,
        ALREADY_EXPIRED,
        ALREADY_REVOKED,
        CHANNEL_IS_NOT_ACTIVE
    }

    /**
     * The DAO's LiveData is wrapped with distinctUntilChanged so that an unchanged card emitted
     * again does not restart the chain below.
     */
    val fileLogCard = distinctUntilChanged(
        fileLogCardDao.load(channelId, shareId, fileKey))

    private val _lastRefreshTime = MutableLiveData<Long?>()
    /**
     * _lastRefreshTime is copied from the card only while the card is in a pending-transaction
     * state and its time differs. A card that settles therefore keeps the last value, and the
     * timer below is not restarted. The same LiveData is returned every time, so switchMap keeps a
     * single source. _fileStatus also writes to it when WAIT_RECEPTION is entered.
     */
    private val lastRefreshTime = fileLogCard.switchMap {
        if (it != null && it.fileStatus.isPendingTransaction()) {
            if (_lastRefreshTime.value == null || _lastRefreshTime.value != it.lastRefreshTime) {
                Logger.verbose("HistoryDetailViewModel", "fileLogCard's lastRefreshTime is changed")
                _lastRefreshTime.value = it.lastRefreshTime
            }
        }
        _lastRefreshTime
    }

    private val _commitTimeout = MutableLiveData<Boolean>()
    /**
     * Each new lastRefreshTime cancels the running timeout timer and, when the time is non-null,
     * starts a fresh one that posts true after COMMIT_TIMEOUT_MILLIS. For example, a refresh at t
     * with no later change shows the timeout at t + 60000 ms, while a refresh at t + 30000 ms
     * moves it to t + 90000 ms. Only tryAgain posts false. getFile cancels the timer without
     * resetting the flag.
     */
    val commitTimeout = lastRefreshTime.switchMap {
        commitTimeoutTimer?.cancel()
        Logger.debug("HistoryDetailViewModel", "lastRefreshTime is changed")
        if (it != null) {
            commitTimeoutTimer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        _commitTimeout.postValue(true)
                    }
                }, COMMIT_TIMEOUT_MILLIS)
            }
        }
        _commitTimeout
    }

    val channelMember = channelMemberDao.load(channelId)

    private val _decryptedFile = MutableLiveData<File>()
    private val _shareData = MutableLiveData<ShareSmartContract.ShareData>()
    val shareData: LiveData<ShareSmartContract.ShareData> = _shareData
    /**
     * Overrides setValue, which postValue also ends in on the main thread. Entering WAIT_RECEPTION
     * therefore stamps _lastRefreshTime with the current GMT time and starts the commit timeout,
     * even before the card's own refresh time changes.
     */
    private val _fileStatus = object: MutableLiveData<FileStep>() {
        override fun setValue(value: FileStep?) {
            super.setValue(value)
            Logger.debug("HistoryDetailViewModel", "fileStatus is changed, $value")
            if (value == FileStep.WAIT_RECEPTION) {
                _lastRefreshTime.value = getGmtMillis(Calendar.getInstance())
            }
        }
    }
    val fileStatus: LiveData<FileStep> = _fileStatus
    internal val _fileResult = MutableLiveData<Resource<File, FileError>>()
    val fileResult: LiveData<Resource<File, FileError>> = _fileResult
    private val _isOwner = MutableLiveData<Boolean>()
    val isOwner: LiveData<Boolean> = _isOwner
    internal val _traceLogs = MutableLiveData<Resource<List<TraceLog>, Unit>>()
    val traceLogs: LiveData<Resource<List<TraceLog>, Unit>> = _traceLogs
    internal val _revoke = MutableLiveData<Resource<Unit, ActionError>>()
    val revokeResult: LiveData<Resource<Unit, ActionError>> = _revoke
    internal val _changeExpireTime = MutableLiveData<Resource<Unit, ActionError>>()
    val changeExpireTimeResult: LiveData<Resource<Unit, ActionError>> = _changeExpireTime

    /**
     * markAsReadSource tracks the OPEN transaction this instance submitted.
     * previousMarkAsReadSource tracks one already pending, found by transactionMatcher. Each holds
     * the transaction hash as data. It stays loading until the commit broadcast with that hash
     * marks it success. getFile() reads both sources to choose between waiting, submitting and
     * downloading.
     */
    val previousMarkAsReadSource = MutableLiveData<Resource<String, Unit>>()
    val markAsReadSource = MutableLiveData<Resource<String, Unit>>()
    private val _time_12_24 = MutableLiveData<Boolean>()

    val is12HourFormat = _time_12_24
    private val _retried = MutableLiveData<Unit>()
    val retried: LiveData<Unit> = _retried
    internal val _pdfImage = MutableLiveData<Bitmap>()
    val pdfImage: LiveData<Bitmap> = _pdfImage

    data class DownloadInformation (
        var downloaded: Long,
        var total: Long,
        var percentage: Int
    )
    /**
     * A single mutable instance is reused for every progress callback. Observers receive this same
     * object each time and read whatever its fields hold when they run.
     */
    private val _downloadInformation = DownloadInformation(0, 0, 0)
    private val downloadInformationMutable = MutableLiveData<DownloadInformation>()
    val downloadInformation: LiveData<DownloadInformation> = downloadInformationMutable
    internal val _waterMarkText = MutableLiveData<String>()
    val waterMarkText: LiveData<String> = _waterMarkText
    private val progressListener = object: FileDownloadHandler.ProgressListener {
        // Skips callbacks whose total is zero or negative, or whose count is negative. The
        // percentage uses double division and then truncates: 1 of 3 bytes gives 33, and 512 of
        // 2048 gives 25.
        override fun onProgress(downloaded: Long, total: Long) {
            if (total > 0 && downloaded >= 0) {
                _downloadInformation.downloaded = downloaded
                _downloadInformation.total = total
                _downloadInformation.percentage = (downloaded / total.toDouble() * 100).toInt()
                downloadInformationMutable.postValue(_downloadInformation)
            }
        }
    }

    /**
     * Set by loadOtherMemberName during getFile for a member who is not the sender. Reading it
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var otherMemberName: String

    // Matches a pending OPEN trace transaction for this file
    private val transactionMatcher = object : DuplicatePendingTransactionFinder.TransactionMatcher {
        // Rejects a transaction on its version and ids before deserializing anything. The version
        // must not exceed 0, and both ids must equal those markAsRead submits with. A transaction
        // without values never matches, and one matches only when its event is OPEN for this
        // fileKey.
        override fun matches(transaction: Transaction): Boolean {
            if (transaction.smartContractVersion > 0 || transaction.smartContractId != 50L || transaction.smartContractFunctionId != 50L) {
                return false
            }

            val transactionValues = transaction.smartContractValues ?: return false
            val openArgument = TraceSmartContract.AddArgument.deserialize(
                transactionValues
            )
            return openArgument.event == TraceSmartContract.Event.OPEN.name && openArgument.fileKey == fileKey
        }
    }

    /**
     * Reads only the EXIF image-length tag. A file without that tag counts as 0 and is never
     * large, and a non-integer value makes toInt throw. For example, 4097 is large and 4096 is
     * not.
     */
    fun isLargeImage(file: File): Boolean {
        val exifReader = ExifInterface(file)
        val imageLength = exifReader.getAttribute(ExifInterface.TAG_IMAGE_LENGTH)?.toInt() ?: 0
        Logger.debug("HistoryDetailViewModel", "origin image length $imageLength")
        return imageLength > 4096
    }

    /**
     * A share whose symmetricKey is null counts as revoked; no other field is consulted.
     */
    private fun isRevoked(shareData: ShareSmartContract.ShareData): Boolean {
        val isRevoked = (shareData.symmetricKey == null)
        Logger.debug("HistoryDetailViewModel", "isRevoked(), $isRevoked")
        return isRevoked
    }

    /**
     * Handler() binds to the looper of the thread that builds the view model, and onChange writes
     * with setValue, so construction must happen on the main thread. Only the TIME_12_24 URI
     * changes the value, which is true when the 24-hour format is off.
     */
    private val contentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            Logger.debug("HistoryDetailViewModel", "onChange(), $selfChange, $uri")
            if (uri == Settings.System.getUriFor(Settings.System.TIME_12_24)) {
                _time_12_24.value = !DateFormat.is24HourFormat(getApplication<Application>())
            }
        }
    }

    /**
     * Runs on the getFile coroutine for a member who is not the sender. Posting WAIT_RECEPTION
     * first starts the commit timeout. A pending OPEN for this file is then reused instead of
     * submitting a second one. Only the chosen source gets the loading hash, and the commit
     * broadcast for that hash later calls getFile() again.
     */
    private fun markAsRead() {
        _fileStatus.postValue(FileStep.WAIT_RECEPTION)
        var transaction = duplicatePendingTransactionFinder.findDuplicate(
            channelId,
            transactionMatcher
        )
        val resultResource: MutableLiveData<Resource<String, Unit>>
        if (transaction != null) {
            Logger.info("HistoryDetailViewModel", "duplicate request is exist(${transaction.nonce}, ${transaction.hash})")
            resultResource = previousMarkAsReadSource
        } else {
            // The OPEN event carries the current GMT time in milliseconds.
            val timestamp = getGmtMillis(Calendar.getInstance())
            transaction = sendTransaction(
                50,
                50,
                0,
                TraceSmartContract.AddArgument(
                    fileKey,
                    timestamp,
                    TraceSmartContract.Event.OPEN.name
                ).serialize()
            )
            Logger.info("HistoryDetailViewModel", "markAsRead(), success submit: ${transaction.hash}")
            resultResource = markAsReadSource
        }

        // data holds the hash so that the receiver can match the commit broadcast to this request.
        resultResource.postValue(Resource.loading(transaction.hash))
    }

    /**
     * Called from init and undone by unregisterReceiver in onCleared.
     */
    private fun registerTransactionReceiver() {
        localBroadcastManager.registerReceiver(
                transactionReceiver,
            IntentFilter("com.samsung.android.privacy.ACTION_TRANSACTION_COMMITTED")
        )
    }

    /**
     * notifyForDescendants is false, so only the exact TIME_12_24 URI is observed.
     */
    private fun registerTimeFormatObserver() {
        getApplication<Application>().contentResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.TIME_12_24), false, contentObserver
        )
    }

    /**
     * Hides the timeout at once. After RETRY_DELAY_MILLIS it flushes the channel and writes a new
     * refresh time to the card; if the card is pending, that time flows through lastRefreshTime
     * and restarts the one-minute timer. Calling again within the delay cancels the earlier run. A
     * failure is only logged, and retried is then not posted.
     */
    fun tryAgain() {
        Logger.debug("HistoryDetailViewModel", "tryAgain()")
        _commitTimeout.postValue(false)
        retryTimer?.cancel()
        retryTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    try {
                        blockchainServiceClient.flush(channelId)
                        fileLogCardDao.updateLastRefreshTime(
                            channelId,
                            shareId,
                            fileKey,
                            getGmtMillis(Calendar.getInstance())
                        )
                        _retried.postValue(Unit)
                    } catch (error: Exception) {
                        Logger.error("HistoryDetailViewModel", "tryAgain() error", error)
                    }
                }
            }, RETRY_DELAY_MILLIS)
        }
    }

    /** First load of the detail screen: the file, its trace log and the watermark. */
    fun loadData() {
        // Each of the three launches its own coroutine, so they run concurrently and post to
        // separate LiveData.
        getFile()
        getTraceLogs()
        getWaterMark()
    }

    /** Reloads the trace log, whose times depend on the card and the 12/24-hour setting. */
    fun refresh() {
        getTraceLogs()
    }

    /** Fetches the file again once its card left a pending state. */
    fun refreshFileStatus() {
        getFile()
    }

    /** Transactions of this channel not yet committed, shown while waiting for reception. */
    fun pendingTransactionCount(): Int = blockchainServiceClient.getPendingTransactions(channelId).size

    fun unregisterReceiver() {
        localBroadcastManager.unregisterReceiver(transactionReceiver)
    }

    fun unregisterTimeFormatObserver() {
        getApplication<Application>().contentResolver.unregisterContentObserver(contentObserver)
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so values can be set directly here. The
     * receiver has two independent reactions. A commit on this channel with either listed contract
     * id reloads the trace log. A hash that matches a markAsRead request marks that request
     * success and reloads the file.
     */
    private val transactionReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            Logger.info("HistoryDetailViewModel", "onReceive(), " + intent.action)
            when (intent.action) {
                "com.samsung.android.privacy.ACTION_TRANSACTION_COMMITTED" -> {
                    val channelId = intent.getStringExtra("EXTRA_KEY_CHANNEL_ID")
                    // The -1 defaults make a missing extra fail the id check below.
                    val smartContractId = intent.getLongExtra("EXTRA_SMART_CONTRACT_ID", -1)
                    val functionId = intent.getLongExtra("EXTRA_SMART_CONTRACT_FUNCTION_ID", -1)
                    val txHash = intent.getStringExtra("EXTRA_KEY_TX_HASH")
                    Logger.info("HistoryDetailViewModel", "onReceive($smartContractId/$functionId), $channelId, $txHash")
                    // trace or share transaction committed on this channel
                    if (channelId == this@HistoryDetailViewModel.channelId && (smartContractId == 50L || smartContractId == 40L)) {
                        getTraceLogs()
                    }
                    if (!txHash.isNullOrEmpty()) {
                        // A null or empty hash never reaches this comparison, so an empty source
                        // cannot match by accident.
                        val isMarkAsReadResult = (txHash == markAsReadSource.value?.data)
                        // This is true only when the hash does not also match the current request,
                        // so the current request's source is the one picked below.
                        val isPreviousMarkAsReadResult = !isMarkAsReadResult && (txHash == previousMarkAsReadSource.value?.data)
                        if (isMarkAsReadResult || isPreviousMarkAsReadResult) {
                            Logger.debug("HistoryDetailViewModel", "markAsRead${if (isPreviousMarkAsReadResult) " previous tx" else ""} response success")
                            val resultResource = if (isPreviousMarkAsReadResult) {
                                previousMarkAsReadSource
                            } else {
                                markAsReadSource
                            }
                            resultResource.value = Resource.success(txHash)
                            // Both sources hold this hash when a second getFile() found the first
                            // one's OPEN pending before its loading value was posted; the
                            // previous one would otherwise keep getFile() waiting.
                            if (txHash == previousMarkAsReadSource.value?.data) previousMarkAsReadSource.value = Resource.success(txHash)
                            // Once neither source is loading and one of them is success, this
                            // getFile() passes markAsRead and goes on to download and decrypt.
                            getFile()
                        }
                    }
                }
            }
        }
    }

    /**
     * Placed after transactionReceiver and contentObserver. Kotlin runs property initializers and
     * init blocks in order, so an earlier init would register null references.
     */
    init {
        registerTransactionReceiver()
        registerTimeFormatObserver()
    }

    /**
     * A failure is only logged; no result LiveData is posted.
     */
    fun updateFileName(fileName: String) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error("HistoryDetailViewModel", "updateFileName() error", throwable)
        }
        viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
            fileLogCardDao.updateFileName(channelId, shareId, fileKey, fileName)
        }
    }

    /**
     * Checks run in order: the channel exists and is ACTIVE, a running getFile is cancelled, the
     * fresh world-state record is neither revoked nor expired, and the card is not already pending
     * a revoke or an expire change. Only then is a transaction with the new time submitted and the
     * card marked PENDING_CHANGE_EXPIRE_TIME. Each refusal posts its own ActionError; an exception
     * posts UNKNOWN through the handler.
     */
    fun changeExpireTime(timestamp: Long) {
        val strTimestamp = formatDateTime(timestamp)
        Logger.debug("HistoryDetailViewModel", "changeExpireTime: $strTimestamp")
        _changeExpireTime.postValue(Resource.loading())
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error("HistoryDetailViewModel", "changeExpireTime() error", throwable)
            _changeExpireTime.postValue(Resource.error(ActionError.UNKNOWN))
        }
        viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
            // A missing channel throws IllegalStateException, which the handler turns into
            // UNKNOWN.
            val channel = checkNotNull(channelDao.get(channelId)) { "channel can't be null" }
            val fromAddress = addressTransformer.shortenPublicKey(channel.publicKey)
            if (channel.status != ChannelStatus.ACTIVE) {
                _changeExpireTime.postValue(Resource.error(ActionError.CHANNEL_IS_NOT_ACTIVE))
                return@launch
            }

            // getFile checks isActive only before getLocalFile and around decryption, so a cancel
            // takes effect at those points and not in the middle of a blocking download.
            if (_fileResult.value?.status == LoadState.LOADING) {
                Logger.warn("HistoryDetailViewModel", "getFile is still running, cancel it")
                getFileJob?.cancel()
            }

            val shareData = fetchStateShareData(channel.publicKey, fromAddress)
            // A revoked or expired share no longer needs its decrypted copy, so the temp file is
            // removed before the refusal is posted.
            if (isRevoked(shareData) || isExpired(shareData)) {
                deleteTempFile()
            }

            when {
                isRevoked(shareData) -> {
                    _changeExpireTime.postValue(Resource.error(ActionError.ALREADY_REVOKED))
                }
                isExpired(shareData) -> {
                    _changeExpireTime.postValue(Resource.error(ActionError.ALREADY_EXPIRED))
                }
                else -> {
                    // The card's local status blocks a second action while the first is still
                    // pending. A missing card gives null and falls through to the else branch.
                    val fileLogStatus = fileLogCardDao.get(channelId, shareId, fileKey)?.fileStatus
                    when (fileLogStatus) {
                        FileStatus.PENDING_REVOKE -> {
                            _changeExpireTime.postValue(Resource.error(ActionError.PENDING_REVOKE))
                        }
                        FileStatus.PENDING_CHANGE_EXPIRE_TIME -> {
                            _changeExpireTime.postValue(
                                Resource.error(ActionError.PENDING_CHANGE_EXPIRE_TIME))
                        }
                        else -> {
                            Logger.info(
                                "HistoryDetailViewModel",
                                "changeExpireTime(), fileLogCardStatus: $fileLogStatus"
                            )
                            // The argument carries the key list, the chosen timestamp passed
                            // through getGmtMillis, and the current GMT time.
                            val transaction = sendTransaction(
                                40,
                                44,
                                0,
                                ShareSmartContractArgument.ChangeExpireTime(
                                    listOf(fileKey),
                                    getGmtMillis(Calendar.getInstance().apply {
                                        this.timeInMillis = timestamp
                                    }),
                                    getGmtMillis(Calendar.getInstance())
                                ).serialize()
                            )
                            Logger.info(
                                "HistoryDetailViewModel",
                                "changeExpireTime(), success submit: ${transaction.hash}"
                            )
                            // The card is marked only when a row exists. The pending status is
                            // what makes a later revoke or changeExpireTime refuse.
                            fileLogCardDao.get(channelId, shareId, fileKey)?.let { fileLogCard ->
                                fileLogCardDao.updateFileStatus(
                                    channelId,
                                    shareId,
                                    fileKey,
                                    FileStatus.PENDING_CHANGE_EXPIRE_TIME
                                )
                            }
                            _changeExpireTime.postValue(Resource.success())
                        }
                    }
                }
            }
        }
    }

    /**
     * The steps run in order on the calling thread. The wrapped symmetric key is imported under
     * shareId, the file is decrypted into the temp path with the base64-decoded IV, and the
     * imported key is deleted afterwards. A failing delete is only logged; a failing import or
     * decrypt propagates to getFile's catch. A null symmetricKey throws IllegalArgumentException,
     * but getFile calls this only after isRevoked has ruled that out.
     */
    private fun decryptFile(shareData: ShareSmartContract.ShareData, wrappedFile: File): File {
        _fileStatus.postValue(FileStep.DECRYPT)
        val decryptedFile = getTempFile()
        val start = System.currentTimeMillis()
        val symmetricKey = requireNotNull(shareData.symmetricKey) { "symmetric key is null" }
        importSymmetricKey(channelId, shareId, symmetricKey)
        fileDecrypter.decryptFile(shareId, wrappedFile, decryptedFile, decodeBase64(shareData.iv), true)
        try {
            keyDeleter.delete(shareId)
        } catch (error: IllegalStateException) {
            Logger.error("HistoryDetailViewModel", "delete key exception(), ", error)
        }
        val duration = System.currentTimeMillis() - start
        if (Logger.isDebug()) {
            // The size is logged in whole KiB; for example, 5242880 bytes logs 5120.
            Logger.verbose("HistoryDetailViewModel", "size ${wrappedFile.length() / 1024}, duration : $duration")
        }
        return decryptedFile
    }

    /**
     * getTempFile may create the parent directory even when there is nothing to delete.
     */
    private fun deleteTempFile() {
        getTempFile().let { file ->
            Logger.info("HistoryDetailViewModel", "onCleared(), clear temp file(), ${file.exists()}")
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Blocks on get() until the download finishes, and the file is written to the share path, so a
     * later load finds it locally. Failures that arrive as ExecutionException are mapped to a
     * FileError by getLocalFile.
     */
    private fun downloadFile(): File {
        _fileStatus.postValue(FileStep.DOWNLOAD)
        return getShareFile().also { shareFile ->
            contentFileDownloadManager.download(
                channelId,
                fileKey,
                shareFile,
                progressListener
            ).get()
        }
    }

    /**
     * The encrypted copy's path is built from the channel, share and key; whether that file exists
     * decides whether a download is needed.
     */
    private fun getShareFile(): File {
        return File(filePathGenerator.buildFilePath(channelId, shareId, fileKey))
    }

    /**
     * There is one temp path per fileKey, so each decryption writes to the same file. Missing
     * parent directories are created first.
     */
    private fun getTempFile(): File {
        return File(tempFilePathGenerator.getTempFilePath(fileKey)).also {
            if (it.parentFile?.exists() != true) {
                Logger.error("HistoryDetailViewModel", "temp parent directory is not exist, create")
                it.parentFile?.mkdirs()
            }
        }
    }

    /**
     * Returns the encrypted file, or null after posting a FileError. There are three cases. If the
     * file exists, it is returned as is. If it is missing and the world state does not say
     * DOWNLOADED, it is downloaded now. If it is missing while the world state says DOWNLOADED,
     * WORLD_STATE_NOT_MATCHED is posted.
     */
    private fun getLocalFile(shareData: ShareSmartContract.ShareData): File? {
        _fileStatus.postValue(FileStep.GET_FROM_LOCAL_FILE)
        val encryptedFile = getShareFile()
        if (!encryptedFile.exists()) {
            return if (shareData.status != ShareSmartContract.FileStatus.DOWNLOADED.name) {
                try {
                    downloadFile()
                } catch (error: Exception) {
                    Logger.error("HistoryDetailViewModel", "download() error", error)
                    // Only the cause of an ExecutionException is inspected. KeyNotFoundException
                    // gives FILE_DOWNLOAD_FAIL, a connection error or IOException gives
                    // NETWORK_ERROR, and anything else gives UNKNOWN. Any other exception type is
                    // also UNKNOWN.
                    val fileError = if (error is ExecutionException) {
                        when {
                            error.cause is FileDownloadUrlGetter.KeyNotFoundException -> {
                                FileError.FILE_DOWNLOAD_FAIL
                            }
                            isConnectionError(error.cause) || error.cause is IOException -> {
                                FileError.NETWORK_ERROR
                            }
                            else -> {
                                FileError.UNKNOWN
                            }
                        }
                    } else {
                        FileError.UNKNOWN
                    }
                    _fileResult.postValue(Resource.error(
                        fileError
                    ))
                    return null
                }
            } else {
                Logger.error("HistoryDetailViewModel", "world state is downloaded, but local file is not exist, expect= ${encryptedFile.path}")
                _fileResult.postValue(
                    Resource.error(FileError.WORLD_STATE_NOT_MATCHED))
                return null
            }
        }
        return encryptedFile
    }

    /**
     * This is the main load path. It cancels any running load and the commit timer and posts
     * loading. Then, on the dispatcher, the channel must exist and be ACTIVE, and the share record
     * is fetched and ownership posted. Revoked or expired shares are refused and an earlier
     * decrypted file is reused. A member who is not the sender goes through markAsRead until the
     * OPEN commits, and finally the local or downloaded file is decrypted. Exceptions that escape
     * post UNKNOWN.
     */
    fun getFile() {
        getFileJob?.run {
            if (this.isActive) {
                Logger.warn("HistoryDetailViewModel", "getFile(), job is active, request cancel()")
                cancel()
            }
        }
        commitTimeoutTimer?.cancel()
        _fileResult.postValue(Resource.loading())
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error("HistoryDetailViewModel", "getFile() error", throwable)
            _fileResult.postValue(Resource.error(FileError.UNKNOWN))
        }
        getFileJob = viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
            val channel = checkNotNull(channelDao.get(channelId)) { "channel can't be null" }
            val fromAddress = addressTransformer.shortenPublicKey(channel.publicKey)
            if (channel.status != ChannelStatus.ACTIVE) {
                _fileResult.postValue(Resource.error(FileError.CHANNEL_IS_NOT_ACTIVE))
                return@launch
            }

            _fileStatus.postValue(FileStep.GET_FROM_WORLD_STATE)
            val shareData = fetchStateShareData(channel.publicKey, fromAddress)
            if (isRevoked(shareData) || isExpired(shareData)) {
                deleteTempFile()
            }
            // Ownership compares the share's fromAddress with this channel's shortened key.
            val isOwner = fromAddress == shareData.fromAddress
            _isOwner.postValue(isOwner)

            when {
                isRevoked(shareData) -> {
                    _fileResult.postValue(Resource.error(FileError.ALREADY_REVOKED))
                }
                isExpired(shareData) -> {
                    _fileResult.postValue(Resource.error(FileError.ALREADY_EXPIRED))
                }
                else -> {
                    // A file decrypted earlier in this view model is shown again without a second
                    // download or decryption. The temp file stays until onCleared, or until a
                    // later revoked or expired check removes it.
                    if (_decryptedFile.value != null) {
                        Logger.info("HistoryDetailViewModel", "decrypted file is already exist, just show")
                        _fileResult.postValue(Resource.success(_decryptedFile.value!!))
                        return@launch
                    }

                    // The two sources decide the next step. If either is LOADING, the load keeps
                    // waiting with WAIT_RECEPTION. If neither is LOADING nor SUCCESS, an OPEN is
                    // submitted or reused and the load stops. A SUCCESS with nothing LOADING falls
                    // through to the file. On first open both are null, so markAsRead runs; the
                    // commit broadcast then sets success and calls getFile again.
                    if (!isOwner) {
                        Logger.info("HistoryDetailViewModel", "markAsRead: ${markAsReadSource.value}, previousMarkAsRead: ${previousMarkAsReadSource.value}")
                        // Throws when the channel row is missing, and single() throws unless
                        // exactly one other member exists; either case ends the load with UNKNOWN.
                        loadOtherMemberName()
                        if (markAsReadSource.value?.status == LoadState.LOADING || previousMarkAsReadSource.value?.status == LoadState.LOADING) {
                            _fileStatus.postValue(FileStep.WAIT_RECEPTION)
                            return@launch
                        } else if (markAsReadSource.value?.status != LoadState.SUCCESS && previousMarkAsReadSource.value?.status != LoadState.SUCCESS) {
                            markAsRead()
                            return@launch
                        }
                    }

                    // The download and decryption are blocking calls that do not react to cancel()
                    // by themselves, so isActive is checked before and after them.
                    if (isActive) {
                        val encryptedFile = getLocalFile(shareData) ?: return@launch
                        try {
                            if (!isActive) {
                                Logger.warn("HistoryDetailViewModel", "before decrypt file, coroutine is cancelled")
                                return@launch
                            }
                            val decryptedFile = decryptFile(shareData, encryptedFile)

                            if (!isActive) {
                                Logger.warn("HistoryDetailViewModel", "after decrypt file, coroutine is cancelled")
                                return@launch
                            }

                            when {
                                isRevoked(shareData) -> {
                                    _fileResult.postValue(Resource.error(FileError.ALREADY_REVOKED))
                                }
                                isExpired(shareData) -> {
                                    _fileResult.postValue(Resource.error(FileError.ALREADY_EXPIRED))
                                }
                                else -> {
                                    // Cached so that a later getFile in this view model goes
                                    // straight to success.
                                    _decryptedFile.postValue(decryptedFile)
                                    _fileStatus.postValue(FileStep.FINISH)
                                    _fileResult.postValue(Resource.success(decryptedFile))
                                }
                            }
                        } catch (error: Exception) {
                            Logger.error("HistoryDetailViewModel", "decrypt() error", error)
                            // An IOException from this block maps to DECRYPT_ERROR; any other
                            // exception maps to UNKNOWN.
                            _fileResult.postValue(when {
                                error is IOException -> {
                                    Resource.error(FileError.DECRYPT_ERROR)
                                }
                                else -> {
                                    Resource.error(FileError.UNKNOWN)
                                }
                            })
                        }
                    } else {
                        Logger.warn("HistoryDetailViewModel", "before get local file, coroutine is cancelled")
                    }
                }
            }
        }
    }

    /**
     * Submits as the local member, using channel.publicKey, and returns the submitted transaction;
     * callers read only its hash. A missing channel throws IllegalStateException.
     */
    private fun sendTransaction(smartContractId: Long, functionId: Long, smartContractVersion: Long, values: String): Transaction {
        val channel = checkNotNull(channelDao.get(channelId)) { "channel can't be null" }
        return transactionSubmitter.submitTransaction(
            channelId,
            channel.publicKey,
            smartContractVersion,
            smartContractId,
            functionId,
            values
        )
    }

    /**
     * One row of the trace list; both names are repeated in every row.
     */
    data class TraceLog(
        val myName: String,
        val otherMemberName: String,
        val timestamp: Long,
        val event: String
    )

    enum class FileError {
        UNKNOWN,
        CHANNEL_IS_NOT_ACTIVE,
        WORLD_STATE_NOT_MATCHED,
        NETWORK_ERROR,
        FILE_DOWNLOAD_FAIL,
        ALREADY_REVOKED,
        ALREADY_EXPIRED,
        DECRYPT_ERROR
    }

    enum class FileStep {
        GET_FROM_WORLD_STATE,
        DOWNLOAD,
        GET_FROM_LOCAL_FILE,
        DECRYPT,
        WAIT_RECEPTION,
        FINISH
    }

    /**
     * Renders only page 0 into a bitmap. A failure is only logged, and pdfImage keeps its previous
     * value.
     */
    fun getPdfImage(uri: Uri) {
        if (Logger.isDebug()) {
            Logger.verbose("HistoryDetailViewModel", "getPdfImage(), $uri")
        } else {
            Logger.debug("HistoryDetailViewModel", "getPdfImage()")
        }
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error("HistoryDetailViewModel", "getPdfImage() error", throwable)
        }
        viewModelScope.launch(
            coroutineDispatcher + exceptionHandler
        ) {
            _pdfImage.postValue(pdfPageRenderFactory.openRenderer(uri).renderPage(0))
        }
    }

    fun getResolution(file: File): String {
        return resolutionGetter.getResolution(file)
    }

    /**
     * Builds a query transaction with the current nonce and evaluates it, then reads the response
     * as a list. Entries that are not TraceData are dropped, and a non-list response throws
     * ClassCastException, which posts an error. single() needs exactly one member with this
     * channel's key and exactly one without it; any other member set posts an error.
     */
    fun getTraceLogs() {
        _traceLogs.postValue(Resource.loading())
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error("HistoryDetailViewModel", "getTraceLogs() error", throwable)
            _traceLogs.postValue(Resource.error(Unit))
        }
        viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
            val channel = checkNotNull(channelDao.get(channelId)) { "channel can't be null" }
            val fromAddress = addressTransformer.shortenPublicKey(channel.publicKey)

            val members = memberDao.get(channelId)
            val myName = members.single {
                it.publicKey == channel.publicKey
            }.name
            val otherMemberName = members.single {
                it.publicKey != channel.publicKey
            }.name

            val nonce = blockchainServiceClient.getNonce(channelId, fromAddress)
            val transaction = transactionBuilder.createTransaction(
                nonce,
                channel.publicKey,
                0,
                50, 51,
                TraceSmartContract.GetArgument(fileKey).serialize()
            )
            val response = blockchainServiceClient.evaluate(channelId, transaction, fromAddress) as List<*>
            val traceDataSet = response.filterIsInstance<TraceSmartContract.TraceData>()
            val logs = traceDataSet.map {
                TraceLog(myName, otherMemberName, it.timestamp, it.event)
            }
            _traceLogs.postValue(Resource.success(logs))
        }
    }

    /**
     * A failure is only logged, so waterMarkText keeps its previous value.
     */
    fun getWaterMark() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error("HistoryDetailViewModel", "getWaterMark() error", throwable)
        }
        viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
            _waterMarkText.postValue(waterMarkGetter.getWaterMark(channelId, fileKey))
        }
    }

    /**
     * Evaluates a share query for fileKey from the local member. It requires exactly one record,
     * matching the constructor's shareId, fileKey and mimeType. Any mismatch throws
     * IllegalStateException, which each caller's handler posts as its UNKNOWN error. The record is
     * posted to shareData for the screen before it is returned.
     */
    private fun fetchStateShareData(shortenUserPublicKey: String, fromAddress: String): ShareSmartContract.ShareData {
        @Suppress("UNCHECKED_CAST")
        val shareDataList = blockchainServiceClient.evaluate(
            channelId,
            transactionBuilder.createTransaction(
                blockchainServiceClient.getNonce(channelId, fromAddress),
                shortenUserPublicKey,
                0,
                40, 41,
                ShareSmartContractArgument.GetShareData(
                    listOf(fileKey)
                ).serialize()
            ), fromAddress) as List<ShareSmartContract.ShareData>
        check(shareDataList.size == 1) {
            "${shareDataList.size} is not 1"
        }
        shareDataList[0].let {
            check(it.shareId == shareId) {
                "shareId, $shareId is different with ${it.shareId}"
            }

            check(it.fileKey == fileKey) {
                "fileKey, $fileKey is different with ${it.fileKey}"
            }

            check(it.mimeType == mimeType.name) {
                "$mimeType is different with ${it.mimeType}"
            }

            _shareData.postValue(it)
            return it
        }
    }

    /**
     * The derivation path comes from the channel's index. The base64-decoded wrapped key is
     * imported under shareId, the same id decryptFile later passes to fileDecrypter and
     * keyDeleter.
     */
    fun importSymmetricKey(channelId: String, shareId: String, symmetricKey: String) {
        Logger.info("HistoryDetailViewModel", "importSymmetricKey(), $channelId, $shareId")
        val channel = checkNotNull(channelDao.get(channelId)) { "channel can't be null" }
        val hdPath = hdPathBuilder.getDerivationPath(channel.index)
        wrappedKeyImporterFactory.select()
            .importKey(decodeBase64(symmetricKey), hdPath, shareId)
    }

    /**
     * expiresIn is compared with the current GMT milliseconds, so it is used as an absolute time.
     * A value equal to now still counts as valid.
     */
    private fun isExpired(shareData: ShareSmartContract.ShareData): Boolean {
        val isExpired = shareData.expiresIn < getGmtMillis(Calendar.getInstance())
        Logger.debug("HistoryDetailViewModel", "isExpired(), $isExpired")
        return isExpired
    }

    /**
     * Throws IllegalStateException when the channel is missing, and single() throws unless the
     * channel has exactly one other member.
     */
    private fun loadOtherMemberName() {
        val member = channelDao.get(channelId)
        member?.let { channel ->
            memberDao.get(channel.id).single { other ->
                other.publicKey != channel.publicKey
            }.name
        }?.let {
            otherMemberName = it
        } ?: throw IllegalStateException("channel can't be null")
    }

    /**
     * Timers, the receiver and the observer are stopped first. The temp file is deleted on
     * GlobalScope because viewModelScope is already cancelled by the time onCleared runs, so the
     * decrypted copy is still removed after the screen closes.
     */
    override fun onCleared() {
        super.onCleared()
        retryTimer?.cancel()
        commitTimeoutTimer?.cancel()
        unregisterReceiver()
        unregisterTimeFormatObserver()
        GlobalScope.launch(coroutineDispatcher) {
            deleteTempFile()
        }
    }
    /**
     * Runs the same checks in the same order as changeExpireTime. It then submits a Revoke stamped
     * with the current GMT time and marks the card PENDING_REVOKE.
     */
    fun revoke() {
        _revoke.postValue(Resource.loading())
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error("HistoryDetailViewModel", "revoke() error", throwable)
            _revoke.postValue(Resource.error(ActionError.UNKNOWN))
        }
        viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
            val channel = checkNotNull(channelDao.get(channelId)) { "channel can't be null" }
            val fromAddress = addressTransformer.shortenPublicKey(channel.publicKey)

            if (channel.status != ChannelStatus.ACTIVE) {
                _revoke.postValue(Resource.error(ActionError.CHANNEL_IS_NOT_ACTIVE))
                return@launch
            }

            if (_fileResult.value?.status == LoadState.LOADING) {
                Logger.warn("HistoryDetailViewModel", "getFile is still running, cancel it")
                getFileJob?.cancel()
            }

            val shareData = fetchStateShareData(channel.publicKey, fromAddress)
            if (isRevoked(shareData) || isExpired(shareData)) {
                deleteTempFile()
            }
            when {
                isRevoked(shareData) -> {
                    _revoke.postValue(Resource.error(ActionError.ALREADY_REVOKED))
                }
                isExpired(shareData) -> {
                    _revoke.postValue(Resource.error(ActionError.ALREADY_EXPIRED))
                }
                else -> {
                    val fileLogStatus = fileLogCardDao.get(channelId, shareId, fileKey)?.fileStatus
                    when (fileLogStatus) {
                        FileStatus.PENDING_REVOKE -> {
                            _revoke.postValue(Resource.error(ActionError.PENDING_REVOKE))
                        }
                        FileStatus.PENDING_CHANGE_EXPIRE_TIME -> {
                            _revoke.postValue(Resource.error(ActionError.PENDING_CHANGE_EXPIRE_TIME))
                        }
                        else -> {
                            Logger.info(
                                "HistoryDetailViewModel",
                                "revoke(), fileLogCardStatus: $fileLogStatus"
                            )

                            val transaction = sendTransaction(
                                40,
                                43,
                                0,
                                ShareSmartContractArgument.Revoke(
                                    listOf(fileKey),
                                    getGmtMillis(Calendar.getInstance())
                                ).serialize()
                            )
                            Logger.info(
                                "HistoryDetailViewModel",
                                "revoke(), success submit: ${transaction.hash}"
                            )
                            fileLogCardDao.get(channelId, shareId, fileKey)?.let { fileLogCard ->
                                fileLogCardDao.updateFileStatus(
                                    channelId,
                                    shareId,
                                    fileKey,
                                    FileStatus.PENDING_REVOKE
                                )
                            }
                            _revoke.postValue(Resource.success())
                        }
                    }
                }
            }
        }
    }
}

/**
 * A context element registered under the key it is given. Passing CoroutineExceptionHandler.Key
 * makes a coroutine launched with it send uncaught failures here, where they are only logged.
 */
class UpdateFileNameExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "updateFileName error", exception)
    }

    companion object {
        private const val TAG = "HistoryDetailViewModel"
    }
}

/**
 * Besides logging, posts an error to the trace log so the screen leaves its loading state.
 */
class GetTracesExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HistoryDetailViewModel
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "getTraces() error", exception)
        model._traceLogs.postValue(Resource.error(Unit))
    }

    companion object {
        private const val TAG = "HistoryDetailViewModel"
    }
}

/**
 * Posts null after logging, which clears any page shown before.
 */
class GetPdfImageExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HistoryDetailViewModel
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "getPdfImage() error", exception)
        model._pdfImage.postValue(null)
    }

    companion object {
        private const val TAG = "HistoryDetailViewModel"
    }
}

/**
 * Posts null after logging, which clears any watermark text shown before.
 */
class GetWaterMarkTextExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HistoryDetailViewModel
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "getWaterMarkText() error", exception)
        model._waterMarkText.postValue(null)
    }

    companion object {
        private const val TAG = "HistoryDetailViewModel"
    }
}

/**
 * Posts UNKNOWN so the file result leaves its loading state.
 */
class GetFileExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HistoryDetailViewModel
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "getFile() error", exception)
        model._fileResult.postValue(Resource.error(HistoryDetailViewModel.FileError.UNKNOWN))
    }

    companion object {
        private const val TAG = "HistoryDetailViewModel"
    }
}

/**
 * Posts UNKNOWN so the revoke result leaves its loading state.
 */
class RevokeExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HistoryDetailViewModel
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "revoke() error", exception)
        model._revoke.postValue(Resource.error(HistoryDetailViewModel.ActionError.UNKNOWN))
    }

    companion object {
        private const val TAG = "HistoryDetailViewModel"
    }
}

/**
 * Posts UNKNOWN so the expire-time result leaves its loading state.
 */
class ChangeExpireTimeExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HistoryDetailViewModel
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "changeExpireTime() error", exception)
        model._changeExpireTime.postValue(Resource.error(HistoryDetailViewModel.ActionError.UNKNOWN))
    }

    companion object {
        private const val TAG = "HistoryDetailViewModel"
    }
}
