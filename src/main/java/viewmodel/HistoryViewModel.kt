/*
 * Backs a screen that lists one channel's sent or received file log cards and lets the user select
 * cards to revoke, delete or change their expiry. Most lists are LiveData built by switchMap over
 * one currentTime value, so setting currentTime reloads them all. currentTime is set by
 * refreshCurrentTime, by a view mode change or by the expiry alarm, and pagedFileLogCards also
 * reacts to currentPage. Each action reads the selectedCards map, sets a loading Resource on the
 * main thread, then runs on the injected dispatcher. It marks the affected cards in the database
 * first, then submits a smart-contract transaction, and posts success or lets its own exception
 * handler post an error. Three java.util.Timer fields drive delayed work and are cancelled in
 * onCleared.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.di.Logger
import app.di.DateFormatKt.formatDateTime
import app.di.DateFormatKt.getGmtMillis

import app.share.FileCleaner
import app.share.LeaveChannelHandler
import app.share.ShareSmartContractMatcher
import app.share.TransactionSubmitter

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.ChannelMember
import com.samsung.android.privacy.data.ChannelMemberDao
import com.samsung.android.privacy.data.FileLogCard
import com.samsung.android.privacy.data.FileLogCardDao
import com.samsung.android.privacy.data.Member
import com.samsung.android.privacy.data.MemberDao
import com.samsung.android.privacy.data.PrivateShareServerException
import com.samsung.android.privacy.smartcontract.ShareSmartContract
import com.samsung.android.privacy.smartcontract.data.ShareSmartContractArgument
import com.samsung.android.privacy.viewmodel.Resource

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * eventType fixes which direction of cards this instance shows, and several lists and the
 * selection cap branch on whether it is SENT or RECEIVED. channelMemberDao is a plain constructor
 * parameter because only the property initialisers use it.
 */
class HistoryViewModel(
    val channelId: String,
    private val eventType: FileLogCard.EventType,
    channelMemberDao: ChannelMemberDao,
    private val channelDao: ChannelDao,
    private val fileLogCardDao: FileLogCardDao,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val database: AppDatabase,
    private val leaveChannelHandler: LeaveChannelHandler,
    private val transactionSubmitter: TransactionSubmitter,
    private val shareSmartContractMatcher: ShareSmartContractMatcher,
    private val blockchainServiceClient: BlockchainServiceClient,
    private val localFileDeleter: FileCleaner,
    private val memberDao: MemberDao
) : ViewModel() {

    /**
     * Every card of the channel, whatever its event type or status, loaded once and not tied to
     * currentTime.
     */
    val channelFileLogCards: LiveData<List<FileLogCard>> = fileLogCardDao.load(channelId)
    /**
     * Unlike the neighbouring queries, this one is not given channelId.
     */
    val channelMembers: LiveData<List<ChannelMember>> = channelMemberDao.loadVisibleChannelMembers()
    val channelMember: LiveData<ChannelMember?> = channelMemberDao.load(channelId)
    /**
     * Runs the rename on the injected dispatcher; a failure is only logged by
     * UpdateNameErrorHandler, and no result is exposed to the UI.
     */
    fun updateName(member: Member, name:String){
        viewModelScope.launch(coroutineDispatcher + UpdateNameErrorHandler(CoroutineExceptionHandler.Key)) {
            memberDao.updateName(member.hashedPhoneNumber, name)
        }
    }
    // changing the view mode reloads the lists for the current time
    val viewMode: MutableLiveData<ViewMode> = object: MutableLiveData<ViewMode>(ViewMode.VIEW) {
        // super.setValue runs first so the lists reloaded by refreshCurrentTime read the new mode
        // from viewMode.value. postValue also ends in setValue on the main thread, so it reloads
        // too. The initial VIEW passed to the constructor is stored without calling setValue, so
        // nothing here runs before currentTime below is initialised.
        override fun setValue(viewMode: ViewMode?) {
            super.setValue(viewMode)
            refreshCurrentTime()
        }
    }

    /**
     * Shared trigger for all time-based lists: each new value re-runs every switchMap built on it.
     * It starts at the construction time.
     */
    private val currentTime = MutableLiveData<Long>(getGmtMillis(Calendar.getInstance()))
    /**
     * Pages start at 1 and only grow through loadMore; a new currentTime does not reset the page.
     */
    private val currentPage = MutableLiveData<Int>(1)
    /**
     * The outer switchMap rebuilds the inner one for each currentTime, so the inner query always
     * sees the latest time while still reacting to page changes. RECEIVED, or any type in VIEW
     * mode, loads every status; SENT in SELECT mode loads only COMPLETED cards. The page number
     * and the page size of 20 are handed to the DAO.
     */
    val pagedFileLogCards: LiveData<List<FileLogCard>> = currentTime.switchMap { currentTime ->
        Logger.info(TAG, "trigger(), reload pagedFileLogCards at $currentTime")

        currentPage.switchMap { page ->
            // load all files for RECEIVED event
            if (eventType == FileLogCard.EventType.RECEIVED || viewMode.value == ViewMode.VIEW) {
                fileLogCardDao.load(channelId, eventType, currentTime, PAGING_MAX_ITEMS, page)
            } else {
                fileLogCardDao.load(
                        channelId,
                        eventType,
                        currentTime,
                        listOf(FileLogCard.FileStatus.COMPLETED),
                        PAGING_MAX_ITEMS,
                        page
                )
            }
        }
    }

    /**
     * Unpaged counterpart with the same branching; isLastPage compares its size with the paged
     * list. In the all-status branch the query does not take currentTime, but it is still reloaded
     * whenever currentTime changes.
     */
    val fileLogCards: LiveData<List<FileLogCard>> = currentTime.switchMap { currentTime ->
        Logger.info(TAG, "trigger(), reload fileLogCards at $currentTime")
        // load all files for RECEIVED event
        if (eventType == FileLogCard.EventType.RECEIVED || viewMode.value == ViewMode.VIEW) {
            fileLogCardDao.load(
                    channelId,
                    eventType
            )
        } else {
            fileLogCardDao.load(
                    channelId,
                    eventType,
                    currentTime,
                    listOf(FileLogCard.FileStatus.COMPLETED)
            )
        }
    }

    /**
     * Source for selectAll. Only SENT and RECEIVED are handled; any other eventType throws
     * IllegalArgumentException when the switchMap first runs, which happens once this LiveData has
     * an active observer.
     */
    val sentFileLogCards: LiveData<List<FileLogCard>> = currentTime.switchMap { currentTime ->
        when (eventType) {
            FileLogCard.EventType.SENT -> fileLogCardDao.load(
                    channelId,
                    eventType,
                    currentTime,
                    listOf(FileLogCard.FileStatus.COMPLETED)
            )
            FileLogCard.EventType.RECEIVED -> fileLogCardDao.load(
                    channelId,
                    eventType
            )
            else -> throw IllegalArgumentException("$eventType is not expected")
        }
    }

    /**
     * Only COMPLETED cards are considered; the DAO receives the current time along with the
     * channel and event type.
     */
    private val closestExpiration: LiveData<FileLogCard?> = currentTime.switchMap { currentTime ->
        Logger.info(TAG, "trigger(), reload closestExpirationFileLogCards at $currentTime")
        fileLogCardDao.loadClosestExpirationFile(
                channelId,
                eventType,
                currentTime,
                listOf(FileLogCard.FileStatus.COMPLETED)
        )
    }
    private val expiredState = MutableLiveData<Unit>()
    /**
     * Each reload of closestExpiration schedules an alarm for its expireTime. When the alarm fires
     * it posts a new currentTime, which reloads closestExpiration and schedules the next alarm, so
     * the chain moves on one expiry at a time. This only runs while expired has an active
     * observer, because switchMap does not observe its source otherwise.
     */
    val expired: LiveData<Unit> = closestExpiration.switchMap { closestExpiration ->
        if (closestExpiration != null) {
            setExpireTimeAlarm3(closestExpiration.expireTime)
        }
        expiredState
    }

    /**
     * Includes PENDING_REVOKE and PENDING_CHANGE_EXPIRE_TIME, which revoke and changeExpireTime
     * write before submitting, so starting either action with eligible files changes this value.
     */
    val oldestPendingTransaction: LiveData<FileLogCard?> = fileLogCardDao.loadOldestPendingTransaction(channelId, eventType, listOf(
        FileLogCard.FileStatus.PENDING_RECEPTION,
        FileLogCard.FileStatus.PENDING_CHANGE_EXPIRE_TIME,
        FileLogCard.FileStatus.PENDING_REVOKE))
    private val pendingTimeLimitTrigger = MutableLiveData<Unit>()
    /**
     * Each new value cancels the previous one-minute timer and starts another, so pendingTimeLimit
     * emits a minute after the latest change unless a newer change cancels it first. The TimerTask
     * runs on the timer's own thread, hence postValue. When nothing is pending, the trigger is
     * posted null instead of Unit.
     */
    val pendingTimeLimit: LiveData<Unit> = oldestPendingTransaction.switchMap { oldestPendingTransaction ->
        pendingTimer?.cancel()
        if (oldestPendingTransaction != null) {
            val pendingTransactionCheckTask = object : TimerTask() {
                override fun run() {
                    pendingTimeLimitTrigger.postValue(Unit)
                }
            }
            Logger.debug(TAG, "hasPendingTransactions is changed")
            val timer = Timer()
            timer.schedule(pendingTransactionCheckTask, oneMinuteMillis)
            pendingTimer = timer
        } else {
            pendingTimeLimitTrigger.postValue(null)
        }
        pendingTimeLimitTrigger
    }

    /**
     * Debounces refresh requests: each call cancels the waiting run and schedules a new one a
     * second later, so calls at 0 ms and 600 ms give a single run at about 1600 ms. The run calls
     * flush on the blockchain client for this channel, stores the refresh time, then posts
     * refreshSignal. Any exception is logged and no signal is posted.
     */
    fun refresh() {
        refreshTimer?.cancel()
        val refreshBlockchianCacheTask = object : TimerTask() {
            override fun run() {
                try {
                    blockchainServiceClient.flush(channelId)

                    fileLogCardDao.updateLastRefreshTime(channelId, getGmtMillis(Calendar.getInstance()))
                    refreshSignal.postValue(Unit)
                } catch (e: Exception) {
                    Logger.error(TAG, "refresh() error", e)
                }
            }
        }
        val timer = Timer()
        timer.schedule(refreshBlockchianCacheTask, oneSecondMillis)
        refreshTimer = timer
    }

    /**
     * These are declared below the LiveData that use them, which works because the lambdas
     * touching them only run after construction. Each Timer owns a thread, and cancel discards its
     * scheduled task.
     */
    private var pendingTimer: Timer? = null
    private var refreshTimer: Timer? = null
    private var expireTimer: Timer? = null

    /**
     * Revoke and change-expiry share RevokeErrorType, whose only value is UNKNOWN.
     */
    private val revokeResult: MutableLiveData<Resource<Unit, RevokeErrorType>> = MutableLiveData()
    val revokeResultLive: LiveData<Resource<Unit, RevokeErrorType>> = revokeResult
    enum class RevokeErrorType {
        UNKNOWN
    }
    private val changeExpireTimeResult: MutableLiveData<Resource<Unit, RevokeErrorType>> = MutableLiveData()
    val changeExpireTimeResultLive: LiveData<Resource<Unit, RevokeErrorType>> = changeExpireTimeResult

    /**
     * SERVER_ERROR is chosen only when leaving fails with PrivateShareServerException; see
     * ExitErrorHandler.
     */
    private val exitResult: MutableLiveData<Resource<Unit, ExitErrorType>> = MutableLiveData()
    val exitResultLive: LiveData<Resource<Unit, ExitErrorType>> = exitResult
    enum class ExitErrorType {
        UNKNOWN,
        SERVER_ERROR
    }

    /**
     * deleteResult serves delete and is cleared by resetDeleteResult; deleteExpiredResult belongs
     * to deleteExpiredFiles. delete returns ACTIVE_FILE_INCLUDED synchronously when deleteForMe is
     * false.
     */
    private val deleteResult: MutableLiveData<Resource<Unit, DeleteErrorType>> = MutableLiveData()
    val deleteResultLive: LiveData<Resource<Unit, DeleteErrorType>> = deleteResult
    private val deleteExpiredResult: MutableLiveData<Resource<Unit, DeleteErrorType>> = MutableLiveData()
    val deleteExpiredResultLive: LiveData<Resource<Unit, DeleteErrorType>> = deleteExpiredResult
    enum class DeleteErrorType {
        UNKNOWN,
        ACTIVE_FILE_INCLUDED
    }

    /**
     * The expiry alarm sets this to true only in SELECT mode, and clearExpireAlert sets it back to
     * false.
     */
    private val expireAlert = MutableLiveData<Boolean>()
    val expireAlertLive: LiveData<Boolean> = expireAlert

    val pendingAction: MutableLiveData<PendingAction> = MutableLiveData()
    enum class PendingAction {
        CHANGE_DURATION, REVOKE, DELETE
    }

    /**
     * Derived from selectedCards on each read.
     */
    val selectedCount get() = selectedCards.size
    /**
     * Largest expireTime among the selected cards, or null when the selection is empty.
     */
    val latestExpireTime get() = selectedCards.values.maxByOrNull { it.expireTime }?.expireTime

    /**
     * Keyed by card id, so selecting the same card twice keeps one entry. Access is not
     * synchronised: toggleSelect and clearSelection use setValue and so run on the main thread,
     * and selectAll runs there as well.
     */
    private val selectedCards: MutableMap<Int, FileLogCard> = mutableMapOf()
    /**
     * Both success and the OVER_MAX_SELECT_SIZE error carry the current selection map.
     */
    private val selectionResult: MutableLiveData<Resource<Map<Int, FileLogCard>, SelectErrorType>> = MutableLiveData()
    val selectionResultLive: LiveData<Resource<Map<Int, FileLogCard>, SelectErrorType>> = selectionResult

    enum class SelectErrorType {
        OVER_MAX_SELECT_SIZE
    }

    enum class ViewMode {
        VIEW, SELECT
    }

    /**
     * Posted from the refresh timer thread after each successful refresh.
     */
    private val refreshSignal = MutableLiveData<Unit>()
    val refreshSignalLive: LiveData<Unit> = refreshSignal

    companion object {
        private const val TAG = "HistoryViewModel"
        /**
         * Serves both as the page size and as the selection cap for SENT cards.
         */
        private const val PAGING_MAX_ITEMS = 20
        private val oneMinuteMillis = TimeUnit.MINUTES.toMillis(1)
        private val oneSecondMillis = TimeUnit.SECONDS.toMillis(1)
        /**
         * Kept in the companion, so it is shared by every instance in the process. Once one SENT
         * view model has started matching, later instances skip it until the process restarts.
         */
        private var matchFileLogCardsCalled = false
        /**
         * Called inside a Room transaction by updateStatusInTransaction. Cards with no matching
         * row are skipped. A null fileKey throws, which aborts the transaction, so no card in the
         * batch is updated.
         */
        private fun updateFileStatusForCards(
                fileLogCards: List<FileLogCard>,
                viewModel: HistoryViewModel,
                fileStatus: FileLogCard.FileStatus
        ) {
            for (fileLogCard in fileLogCards) {
                val foundCard = viewModel.fileLogCardDao.get(fileLogCard.channelId, fileLogCard.shareId, fileLogCard.fileKey ?: error("fileKey can't be null"))
                if (foundCard == null) {
                    continue
                }
                viewModel.fileLogCardDao.updateFileStatus(fileLogCard.channelId, fileLogCard.shareId, fileLogCard.fileKey ?: error("fileKey can't be null"), fileStatus)
            }
        }
    }

    /**
     * Adds the cards one by one. For SENT, once 20 cards are held it stops and posts
     * OVER_MAX_SELECT_SIZE with the cards added so far; with 18 held and 5 given, two are added
     * and then the error is posted. Null items only re-post the current selection. postValue lets
     * this run off the main thread.
     */
    fun setSelectedFiles(items: List<FileLogCard>?) {
        if (items != null) {
            for (fileLogCard in items) {
                if (eventType == FileLogCard.EventType.SENT
                    && selectedCards.size == PAGING_MAX_ITEMS
                ) {
                    selectionResult.postValue(Resource.error(SelectErrorType.OVER_MAX_SELECT_SIZE, selectedCards))
                    return
                }

                selectedCards[fileLogCard.id] = fileLogCard
            }
        }
        selectionResult.postValue(Resource.success(selectedCards))
    }

    /**
     * Looks up the channel for its public key; a missing channel throws IllegalStateException,
     * which reaches the calling action's error handler. nonce is sent as functionId, and revoke,
     * changeExpireTime and delete each pass their own value.
     */
    private fun runShareSmartContract(nonce: Long, arguments: String) {
        Logger.debug(TAG, "runShareSmartContract(), $nonce, $arguments")

        val channel = channelDao.get(channelId) ?: error("channel can't be null")

        transactionSubmitter.submitTransaction(
                channelId = channelId,
                publicKey = channel.publicKey,
                smartContractVersion = 0,
                smartContractId = 40,
                functionId = nonce,
                arguments = arguments
        )
    }

    /**
     * runInTransaction makes the per-card lookups and updates one atomic database step.
     */
    private fun updateStatusInTransaction(fileLogCards: List<FileLogCard>, fileStatus: FileLogCard.FileStatus) {
        database.runInTransaction {
            updateFileStatusForCards(fileLogCards, this@HistoryViewModel, fileStatus)
        }
    }

    /**
     * Only unexpired COMPLETED cards are revoked, and the rest of the selection is left out. Cards
     * are marked PENDING_REVOKE before submission, which feeds oldestPendingTransaction. With
     * nothing eligible, success is still posted and no transaction is sent.
     */
    fun revoke() {
        val files = selectedCards.values.filter {
            it.expireTime > getGmtMillis(Calendar.getInstance())
                    && it.fileStatus == FileLogCard.FileStatus.COMPLETED
        }

        Logger.debug(TAG, "revoke ${files.size} files")

        // setValue here requires the main thread; the coroutine below reports back through
        // postValue.
        revokeResult.value = Resource.loading()
        val viewModel = this
        viewModelScope.launch(coroutineDispatcher + RevokeErrorHandler(CoroutineExceptionHandler.Key, viewModel)) {
            if (files.isNotEmpty()) {
                updateStatusInTransaction(files, FileLogCard.FileStatus.PENDING_REVOKE)

                val fileKeys = files.map { it.fileKey ?: error("fileKey can't be null") }.toList()

                // A single transaction carries every file key plus the current time.
                val command = ShareSmartContractArgument.Revoke(fileKeys, getGmtMillis(Calendar.getInstance()))
                runShareSmartContract(
                    43,
                    command.serialize()
                )
            }

            revokeResult.postValue(Resource.success())
        }
    }

    /**
     * Splits the selection at the current time, and an expireTime equal to now counts as active.
     * With now at 5000, a card expiring at 5000 is active and one at 4999 is expired. Unless
     * deleteForMe is true, any active card ends the call with ACTIVE_FILE_INCLUDED before anything
     * changes.
     */
    fun delete(deleteForMe: Boolean = false) {
        val files = selectedCards.values.toList()
        val currentTime = getGmtMillis(Calendar.getInstance())

        val activeFiles = files.filter { currentTime <= it.expireTime }.toList()
        val expiredFiles = files.filter { currentTime > it.expireTime }.toList()

        if (!deleteForMe && activeFiles.isNotEmpty()) {
            deleteResult.value = Resource.error(DeleteErrorType.ACTIVE_FILE_INCLUDED)
            return
        }

        Logger.debug(TAG, "delete(), active=${activeFiles.size}, expired=${expiredFiles.size}")

        deleteResult.value = Resource.loading()
        val viewModel = this
        viewModelScope.launch(coroutineDispatcher + DeleteErrorHandler(CoroutineExceptionHandler.Key, viewModel)) {
            if (files.isNotEmpty()) {
                // All selected cards, active and expired, are marked DELETED locally first.
                updateStatusInTransaction(files, FileLogCard.FileStatus.DELETED)
            }

            // Expired cards only lose their local files; no transaction is sent for them.
            if (expiredFiles.isNotEmpty()) {
                // delete local files
                for (file in expiredFiles) {
                    file.fileKey?.run {
                        localFileDeleter.deleteFiles(channelId, file.shareId,
                                this,file.thumbnailKey)
                    } ?: error("fileKey can't be null")
                }
            }

            // Active cards are reported in chunks of at most ten keys, one transaction per chunk,
            // so 23 active cards give chunks of 10, 10 and 3. If a later chunk fails, the earlier
            // chunks are already submitted and every card is already marked DELETED.
            if (activeFiles.isNotEmpty()) {
                // request to run smart contract with multiple chunks of file keys
                activeFiles.chunked(10).forEach { it ->
                    Logger.debug(TAG, "delete() chunk: ${it.size}")
                    val command = ShareSmartContractArgument.ChangeStatus(it.map { item ->
                        ShareSmartContractArgument.ChangeStatus.Data(
                            key = item.fileKey ?: error("fileKey can't be null"),
                            status = ShareSmartContract.FileStatus.DELETED.name,
                            timestamp = getGmtMillis(Calendar.getInstance())
                        )
                    }
                    )

                    runShareSmartContract(45, command.serialize())
                }
            }

            deleteResult.postValue(Resource.success())
        }
    }

    /**
     * Passes the channel, event type and current time to a bulk DAO update that sets DELETED; the
     * DAO decides which rows match. No local files are removed here.
     */
    fun deleteExpiredFiles() {
        deleteExpiredResult.value = Resource.loading()
        val viewModel = this
        viewModelScope.launch(coroutineDispatcher + DeleteExpiredErrorHandler(CoroutineExceptionHandler.Key, viewModel)) {
            fileLogCardDao.updateFileStatus(
                    channelId,
                    eventType,
                    getGmtMillis(Calendar.getInstance()),
                    FileLogCard.FileStatus.DELETED
            )
            deleteExpiredResult.postValue(Resource.success())
        }
    }

    /**
     * Deletes one card without touching the selection or any result LiveData: the row is marked
     * DELETED, then its local files are removed. Errors are only logged. The status update already
     * throws on a null fileKey, so the second check only ever sees a key.
     */
    fun close(fileLogCard: FileLogCard) {
        Logger.debug(TAG, "close(), ${fileLogCard.fileKey}")
        viewModelScope.launch(coroutineDispatcher + CoroutineExceptionHandler { _, exception -> Logger.error(TAG, "close() error", exception) }) {
            fileLogCardDao.updateFileStatus(
                    channelId,
                    fileLogCard.shareId,
                    fileLogCard.fileKey ?: error("fileKey can't be null"),
                    FileLogCard.FileStatus.DELETED
            )

            // delete local files
            fileLogCard.fileKey?.run {
                localFileDeleter.deleteFiles(
                        channelId, fileLogCard.shareId,
                        this, fileLogCard.thumbnailKey
                )
            } ?: error("fileKey can't be null")
        }
    }

    /**
     * Only SENT instances sync, and at most once per process because of the companion flag. The
     * flag is set before launching, so a failed sync is not retried.
     */
    fun matchFileLogCards() {
        Logger.debug(TAG, "matchFileLogCards()")
        if (eventType != FileLogCard.EventType.SENT) {
            return
        }
        if (matchFileLogCardsCalled) {
            Logger.debug(TAG, "matchFileLogCards() already called")
            return
        }
        matchFileLogCardsCalled = true
        viewModelScope.launch(coroutineDispatcher + MatchErrorHandler(CoroutineExceptionHandler.Key)) {
            shareSmartContractMatcher.syncChannel(channelId)
        }
    }

    /**
     * Advancing currentPage re-runs the inner switchMap of pagedFileLogCards with the next page.
     * Page 1 becomes 2, and a null page is treated as 1, which also gives 2.
     */
    fun loadMore() {
        Logger.debug(
                TAG,
                "loadMore() at ${currentPage.value.toString()}, isLastPage= ${isLastPage}"
        )

        if (isLastPage) {
            // no more data
            return
        }

        val nextPage = (currentPage.value ?: 1) + 1
        currentPage.value = nextPage
    }

    /**
     * This is also true while both lists are still null, so loadMore does nothing before the
     * first load.
     */
    val isLastPage: Boolean get() = fileLogCards.value?.size == pagedFileLogCards.value?.size

    /**
     * Removes the card if it is already selected. Otherwise it adds the card, unless a SENT
     * selection already holds 20; then the map is left unchanged and OVER_MAX_SELECT_SIZE is
     * reported. Deselecting works even at the cap.
     */
    fun toggleSelect(fileLogCard: FileLogCard) {
        val result: Resource<Map<Int, FileLogCard>, SelectErrorType> = if (selectedCards.containsKey(fileLogCard.id)) {
            selectedCards.remove(fileLogCard.id)
            Logger.debug(TAG, "toggle remove(), ${selectedCards.size}")
            Resource.success(selectedCards)
        } else if (eventType == FileLogCard.EventType.SENT
                   && selectedCards.size == PAGING_MAX_ITEMS
        ) {
            Resource.error(SelectErrorType.OVER_MAX_SELECT_SIZE, selectedCards)
        } else {
            selectedCards[fileLogCard.id] = fileLogCard
            Logger.debug(TAG, "toggle put(), ${selectedCards.size}")
            Resource.success(selectedCards)
        }

        this.selectionResult.value = result
    }

    /**
     * Clears the map in place and publishes the empty map; it uses setValue, so it must be called
     * on the main thread.
     */
    fun clearSelection() {
        selectedCards.clear()
        selectionResult.value = Resource.success(selectedCards)
    }

    /**
     * Keeps a single alarm: a later call replaces the earlier one. An expiry that is not after now
     * schedules nothing and leaves any existing alarm in place. The delay ends one millisecond
     * past the expiry, so with expireTime 10000 and now 4000 the task runs after 6001 ms. It posts
     * a fresh currentTime, which reloads the time-based lists, and sets expireAlert if the user is
     * selecting.
     */
    fun setExpireTimeAlarm3(expireTimeInMillis: Long) {
        val now = getGmtMillis(Calendar.getInstance())
        Logger.debug(TAG, "setExpireTimeAlarm() $expireTimeInMillis, $now")

        // call alarm only if the given expire time is not expired
        if (expireTimeInMillis > now) {
            val task = object : TimerTask() {
                override fun run() {
                    currentTime.postValue(getGmtMillis(Calendar.getInstance()))

                    if (viewMode.value == ViewMode.SELECT
                    ) {
                        expireAlert.postValue(true)
                    }
                }
            }
            expireTimer?.cancel()
            val timer = Timer()
            timer.schedule(task, expireTimeInMillis - now + 1)
            expireTimer = timer
        }
    }

    /**
     * Leaves the channel through leaveChannelHandler; ExitErrorHandler maps a server exception to
     * SERVER_ERROR and anything else to UNKNOWN.
     */
    fun exit() {
        Logger.info(TAG, "exit()")
        exitResult.value = Resource.loading()
        val viewModel = this
        viewModelScope.launch(coroutineDispatcher + ExitErrorHandler(CoroutineExceptionHandler.Key, viewModel)) {
            leaveChannelHandler.leaveChannel(channelId)
            exitResult.postValue(Resource.success())
        }
    }

    /**
     * Uses postValue, so it may be called from any thread.
     */
    fun clearExpireAlert() {
        expireAlert.postValue(false)
    }

    /**
     * Cancels all three timers so none of their scheduled tasks runs after the view model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        pendingTimer?.cancel()
        refreshTimer?.cancel()
        expireTimer?.cancel()
    }

    /**
     * Uses setValue, so it must be called on the main thread; the timer-driven alarm uses
     * postValue instead.
     */
    fun refreshCurrentTime() {
        currentTime.value = getGmtMillis(Calendar.getInstance())
    }

    /**
     * Uses the same eligibility as revoke: unexpired COMPLETED cards only. The requested time goes
     * through a Calendar into getGmtMillis, the same conversion applied to the current time passed
     * alongside it. Cards become PENDING_CHANGE_EXPIRE_TIME before the transaction is submitted,
     * and any failure posts RevokeErrorType.UNKNOWN.
     */
    fun changeExpireTime(expireTime: Long) {
        val files = selectedCards.values.filter {(it.expireTime > getGmtMillis(Calendar.getInstance())
                    && it.fileStatus == FileLogCard.FileStatus.COMPLETED)}.toList()
        Logger.debug(TAG, "changeExpireTime ${files.size} time: ${expireTime}, ${formatDateTime(expireTime)}")
        changeExpireTimeResult.value = Resource.loading()
        viewModelScope.launch(coroutineDispatcher + ChangeExpireTimeErrorHandler(CoroutineExceptionHandler.Key, this)) {
            if (files.isNotEmpty()) {
                updateStatusInTransaction(files, FileLogCard.FileStatus.PENDING_CHANGE_EXPIRE_TIME)

                val fileKeys = files.map { it.fileKey ?: error("fileKey can't be null") }.toList()

                val command = ShareSmartContractArgument.ChangeExpireTime(
                        fileKeys,
                        expiresIn = Calendar.getInstance().apply {
                            timeInMillis = expireTime
                        }.run { getGmtMillis(this) },
                        getGmtMillis(Calendar.getInstance())
                )
                runShareSmartContract(44, command.serialize())
            }

            changeExpireTimeResult.postValue(Resource.success())
        }
    }
    /**
     * setValue(null) notifies observers with null, clearing the last delete outcome.
     */
    fun resetDeleteResult() {
        deleteResult.value = null
    }
    /**
     * The error handlers are context elements registered under CoroutineExceptionHandler.Key, so
     * each launch that adds one sends its uncaught exceptions there. This one only logs failures
     * of the init block.
     */
    private class InitErrorHandler(key: CoroutineExceptionHandler.Key) :
            AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(TAG, "initialize() error", exception)
        }
    }
    private class UpdateNameErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(TAG, "updateName error", exception)
        }
    }
    /**
     * Reports any failure of changeExpireTime as RevokeErrorType.UNKNOWN through the view model's
     * result LiveData.
     */
    private class ChangeExpireTimeErrorHandler(
            key: CoroutineExceptionHandler.Key,
            private val viewModel: HistoryViewModel
    ) :
            AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(TAG, "changeExpireTime() error", exception)
            viewModel.changeExpireTimeResult.postValue(
                    Resource.error(
                            RevokeErrorType.UNKNOWN
                    )
            )
        }
    }

    /**
     * Any failure, whether in the database step or the submission, becomes UNKNOWN.
     */
    private class RevokeErrorHandler(key: CoroutineExceptionHandler.Key, private val viewModel: HistoryViewModel) :
            AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(TAG, "revoke() error", exception)
            viewModel.revokeResult.postValue(Resource.error(RevokeErrorType.UNKNOWN))
        }
    }

    /**
     * A failure after some chunks were already submitted is still reported only as UNKNOWN.
     */
    private class DeleteErrorHandler(key: CoroutineExceptionHandler.Key, private val viewModel: HistoryViewModel) :
            AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(TAG, "delete() error", exception)
            viewModel.deleteResult.postValue(Resource.error(DeleteErrorType.UNKNOWN))
        }
    }

    private class DeleteExpiredErrorHandler(
        key: CoroutineExceptionHandler.Key,
        private val viewModel: HistoryViewModel
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(TAG, "deleteExpiredFiles() error", exception)
            viewModel.deleteExpiredResult.postValue(Resource.error(DeleteErrorType.UNKNOWN))
        }
    }

    private class ExitErrorHandler(key: CoroutineExceptionHandler.Key, private val viewModel: HistoryViewModel) :
            AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(TAG, "exit() error", exception)

            val result = when (exception) {
                is PrivateShareServerException -> {
                    Resource.error<Unit, ExitErrorType>(ExitErrorType.SERVER_ERROR)
                }
                else -> {
                    Resource.error<Unit, ExitErrorType>(ExitErrorType.UNKNOWN)
                }
            }
            viewModel.exitResult.postValue(result)
        }
    }

    /**
     * Only logs; matchFileLogCardsCalled stays true after a failure.
     */
    private class MatchErrorHandler(key: CoroutineExceptionHandler.Key) :
            AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(TAG, "matchFileLogCards() error", exception)
        }
    }

    /**
     * Only logs failures of selectAll; no selection result is posted from here.
     */
    private class SelectAllErrorHandler(key: CoroutineExceptionHandler.Key) :
            AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(TAG, "error", exception)
        }
    }

    /**
     * Runs at construction and initialises the blockchain client for this channel only when the
     * client reports the channel exists; otherwise it does nothing.
     */
    init {
        Logger.debug(TAG, "initialize()")
        viewModelScope.launch(coroutineDispatcher + InitErrorHandler(CoroutineExceptionHandler.Key)) {
            if (blockchainServiceClient.isChannelExisted(channelId)){
                blockchainServiceClient.initialize(channelId)

            }
        }
    }
    /**
     * Launched without coroutineDispatcher, so it runs on viewModelScope's main dispatcher, like
     * the setValue-based selection methods. It reads the current value of sentFileLogCards, which
     * stays null until that LiveData has been observed. A null value leaves the selection as it is
     * and re-posts it.
     */
    fun selectAll() {
        viewModelScope.launch(SelectAllErrorHandler(CoroutineExceptionHandler.Key)) {
            Logger.debug(TAG, "selectableFiles= ${sentFileLogCards.value?.size} ")
            setSelectedFiles(sentFileLogCards.value)
        }
    }

}
