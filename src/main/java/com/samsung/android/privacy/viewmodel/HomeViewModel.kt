/*
 * Backs the home screen for the own number currently chosen in shared preferences.
 * hashedPhoneNumberLive mirrors that preference, and every per-number list switches to new
 * database queries when it changes. selectSubscription and selectPhoneNumber write the preference;
 * the listener registered in init feeds the change back and recomputes the number badges.
 * Background work, such as invitation sync with the server, retries, expiry sweeps, channel
 * teardown and contact sync, runs on the injected dispatcher, each task with its own
 * exception-handler class. A few results reach the screen through Resource-valued LiveData whose
 * mutable side is public so those handlers can post errors.
 */
package com.samsung.android.privacy.viewmodel

import android.content.Context
import android.content.SharedPreferences
import android.os.PowerManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.di.DateFormatKt.getGmtMillis
import app.di.Logger
import app.download.ServerHashIdPushChannel
import app.share.AppIconEnabler
import app.share.ChannelExpireTimeCalculator
import app.share.ContactsGetter
import app.share.FileCleaner
import app.share.InvitationDeleter
import app.share.InvitationExpireTimeCalculator
import app.share.InvitationResponseHandler
import app.share.InviteMemberResponder
import app.share.OldTransactionFlusher
import app.share.PackageVersionGetter
import app.share.RetryInvitationHandler
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.Channel
import com.samsung.android.privacy.data.ChannelLogCard
import com.samsung.android.privacy.data.ChannelLogCardDao
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privacy.data.Invitation
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.data.InvitationManagementServer
import com.samsung.android.privacy.data.InvitationStatus
import com.samsung.android.privacy.data.InvitationStatusKt
import com.samsung.android.privacy.data.MemberDao
import com.samsung.android.privacy.data.PrivateShareServerException
import com.samsung.android.privacy.data.RecipientSubscription
import com.samsung.android.privacy.data.RetrofitFunctionsKt
import com.samsung.android.privacy.data.ServerAppVersion
import com.samsung.android.privacy.data.Subscription
import com.samsung.android.privacy.data.SubscriptionDao
import com.samsung.android.privacy.data.SubscriptionKt
import com.samsung.android.privacy.data.Recipient
import com.google.gson.Gson
import viewmodel.IgnoreBatteryOptimizeResult
import com.google.gson.reflect.TypeToken
import android.net.Uri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler


/**
 * Gson needs a concrete subclass to capture Map<String, Long> at runtime; badgeTimes uses it to
 * read the stored badge times.
 */
class StringLongMapTypeToken : TypeToken<Map<String, Long>>()


/**
 * Every launch in HomeViewModel passes the companion CoroutineExceptionHandler as the key. With a
 * log-only handler like this one, a failed task posts nothing, and the screen keeps its previous
 * state.
 */
class GetInvitationsExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "getInvitations() error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

/**
 * Maps a failed delete to a DeleteError. PrivateShareServerException becomes NETWORK_ERROR, a
 * push-channel SendFailureException becomes UNREGISTER_USER, and anything else becomes UNKNOWN.
 */
class RequestDeleteInvitationExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HomeViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "requestDeleteInvitation(), error", exception)
        when (exception) {
            is PrivateShareServerException -> {
                model.mutableDeleteState.postValue(Resource.error(HomeViewModel.DeleteError.NETWORK_ERROR))
            }
            is ServerHashIdPushChannel.SendFailureException -> {
                model.mutableDeleteState.postValue(Resource.error(HomeViewModel.DeleteError.UNREGISTER_USER))
            }
            else -> {
                model.mutableDeleteState.postValue(Resource.error(HomeViewModel.DeleteError.UNKNOWN))
            }
        }
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class DeleteInvitationFromFbExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "deleteInvitationFomFB(), error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class AcceptFailedExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "acceptFailed error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class GetInvitationFromDbExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "getInvitationFromDB() error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class GetChannelLogCardsFromDbExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "getChannelLogCardsFromDB() error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class DestroyChannelExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "destroyChannel error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class GetRecipientSubscriptionsExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "getRecipientSubscriptions(), ", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class SyncContactsExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "syncContacts error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class CheckInvitationNeedsRetryExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "checkInvitationNeedsRetry() error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

/**
 * Posts an error so a retry that retryInvitation left in loading comes to an end.
 */
class RetryInvitationExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HomeViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "retryInvitation error", exception)
        model.mutableRetryState.postValue(Resource.error(Unit))
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class SelectPhoneNumberExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "selectPhoneNumber(hashedPhoneNumber) error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class CheckUpdateExitedByOtherChannelExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "checkUpdateExitedByOtherChannel() error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class CheckInvitationExpirationExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "checkInvitationExpiration() error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class CheckChannelLogCardExpirationExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "checkChannelLogCardExpiration() error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

/**
 * Sorts in descending order because b is compared with a, so the newest invitation comes first;
 * request times 5 and 9 sort as 9, 5. The casts limit it to Invitation elements.
 */
class InvitationRequestTimeDescendingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as Invitation).requestTime, (a as Invitation).requestTime)
}

/**
 * Sorts by the channel's lastActiveTime, most recent first; the casts limit it to ChannelLogCard
 * elements.
 */
class ChannelLogCardLastActiveOrderComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((b as ChannelLogCard).channel.lastActiveTime, (a as ChannelLogCard).channel.lastActiveTime)
}

/**
 * Same ordering as ChannelLogCardLastActiveOrderComparator.
 */
class ChannelLogCardLastActiveComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((b as ChannelLogCard).channel.lastActiveTime, (a as ChannelLogCard).channel.lastActiveTime)
}


/**
 * Home screen: the active and expired conversations and the pending invitations of the selected
 * own number (KEY_HASHED_PHONE_NUMBER), the number switcher with its badges, and the inline cues.
 */
class HomeViewModel(
    private val context: Context,
    private val appPreferenceStorage: AppPreferenceStorage,
    private val subscriptionDao: SubscriptionDao,
    private val channelDao: ChannelDao,
    private val channelLogCardDao: ChannelLogCardDao,
    private val memberDao: MemberDao,
    private val invitationDao: InvitationDao,
    private val invitationManagementServer: InvitationManagementServer,
    private val invitationResponseHandler: InvitationResponseHandler,
    private val inviteMemberResponder: InviteMemberResponder,
    private val retryInvitationHandler: RetryInvitationHandler,
    private val invitationDeleter: InvitationDeleter,
    private val invitationExpireTimeCalculator: InvitationExpireTimeCalculator,
    private val channelExpireTimeCalculator: ChannelExpireTimeCalculator,
    private val contactsGetter: ContactsGetter,
    private val fileCleaner: FileCleaner,
    private val oldTransactionFlusher: OldTransactionFlusher,
    private val appIconEnabler: AppIconEnabler,
    private val packageVersionGetter: PackageVersionGetter,
    private val coroutineDispatcher: CoroutineDispatcher
) : ViewModel(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set only from the preference, in init and in onSharedPreferenceChanged. All per-number
     * queries and the badge filter read it as the selected number.
     */
    private val mutableHashedPhoneNumber = MutableLiveData<String>()
    val hashedPhoneNumberLive: LiveData<String> = mutableHashedPhoneNumber

    val subscriptions: LiveData<List<Subscription>> = subscriptionDao.load()
    /**
     * switchMap moves to the DAO query for each newly selected number and emits nothing until a
     * number is set.
     */
    val selectedSubscription: LiveData<Subscription> =
        hashedPhoneNumberLive.switchMap { subscriptionDao.loadByHashedPhoneNumber(it) }

    private val mutableSelectedPhoneNumber = MutableLiveData<Resource<String, Unit>?>()
    val selectedPhoneNumber: LiveData<Resource<String, Unit>?> = mutableSelectedPhoneNumber

    private val mutableRecipientSubscriptions = MutableLiveData<List<RecipientSubscription>>()
    val recipientSubscriptions: LiveData<List<RecipientSubscription>> = mutableRecipientSubscriptions

    /** Database triggers: any change of the selected number's rows reloads the lists below. */
    val invitationsLive: LiveData<List<Invitation>> =
        hashedPhoneNumberLive.switchMap { invitationDao.loadByOwnerNumber(it) }
    val channelLogCardsLive: LiveData<List<ChannelLogCard>> =
        hashedPhoneNumberLive.switchMap { channelLogCardDao.load(it) }

    /**
     * Snapshots filled on demand by loadInvitationsFromDB and loadChannelLogCardsFromDB, unlike
     * the live queries above.
     */
    private val mutableInvitationsByOwner = MutableLiveData<List<Invitation>>()
    val invitationsByOwner: LiveData<List<Invitation>> = mutableInvitationsByOwner

    private val mutableChannelLogCards = MutableLiveData<List<ChannelLogCard>>()
    val channelLogCards: LiveData<List<ChannelLogCard>> = mutableChannelLogCards

    /** Pending invitations of every own number, the source of the number-switcher badges. */
    val invitationBadges: LiveData<List<Invitation>> = invitationDao.load(InvitationStatus.NONE)
    /**
     * Kept in a field so the same instance given to observeForever can be removed in onCleared. A
     * forever observer that is not removed keeps this view model reachable.
     */
    private val badgeObserverInstance = androidx.lifecycle.Observer<List<Invitation>> { updateBadges(it) }
    private val mutableBadgeHashedNumbers = MutableLiveData<Set<String>>()
    val badgeHashedNumbers: LiveData<Set<String>> = mutableBadgeHashedNumbers

    val exitedByOtherChannelsLive: LiveData<List<Channel>> = channelDao.loadByStatus(ChannelStatus.EXITED_BY_OTHER)
    /**
     * Filled by loadExitedByOtherChannels or setExitedByOtherChannels; it can be written from
     * outside only through the latter.
     */
    var exitedByOtherChannelList: List<Channel> = emptyList()
        private set
    private val mutableExitedByOtherNames = MutableLiveData<String>()
    val exitedByOtherNamesLive: LiveData<String> = mutableExitedByOtherNames

    private val mutableBatteryOptimizeState = MutableLiveData<IgnoreBatteryOptimizeResult>()
    val batteryOptimizeState: LiveData<IgnoreBatteryOptimizeResult> = mutableBatteryOptimizeState

    private val mutableAnswerState = MutableLiveData<Resource<Unit, AnswerInvitationResult>>()
    val answerState: LiveData<Resource<Unit, AnswerInvitationResult>> = mutableAnswerState

    /**
     * Public and mutable so RetryInvitationExceptionHandler can post its error.
     */
    val mutableRetryState = MutableLiveData<Resource<Any?, Unit>>()
    val retryState: LiveData<Resource<Any?, Unit>> = mutableRetryState

    /**
     * Public and mutable so RequestDeleteInvitationExceptionHandler can post the DeleteError.
     */
    val mutableDeleteState = MutableLiveData<Resource<Unit, DeleteError>>()
    val deleteState: LiveData<Resource<Unit, DeleteError>> = mutableDeleteState

    /**
     * Null while subscriptions holds no value or getPrivateNumber finds none.
     */
    val privatePhoneNumber: String?
        get() = subscriptions.value?.let { SubscriptionKt.getPrivateNumber(it) }?.phoneNumber

    /**
     * Sets the selection straight from the stored preference so the switchMaps start at once;
     * setValue here requires construction on the main thread. The change listener and the forever
     * badge observer are both undone in onCleared.
     */
    init {
        appPreferenceStorage.sharedPreferences.getString(KEY_HASHED_PHONE_NUMBER, null)?.let {
            mutableHashedPhoneNumber.value = it
        }
        appPreferenceStorage.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        invitationBadges.observeForever(badgeObserver)
    }

    /**
     * Returns badgeObserverInstance, so init and onCleared add and remove the same object.
     */
    private val badgeObserver: androidx.lifecycle.Observer<List<Invitation>>
        get() = badgeObserverInstance

    /**
     * SharedPreferences calls this on the main thread, so setValue is allowed. A missing value
     * leaves the old selection. Badges are recomputed in either case because the selected number
     * is excluded from them.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == KEY_HASHED_PHONE_NUMBER) {
            sharedPreferences?.getString(KEY_HASHED_PHONE_NUMBER, null)?.let {
                mutableHashedPhoneNumber.value = it
            }
            updateBadges(invitationBadges.value)
        }
    }

    override fun onCleared() {
        super.onCleared()
        appPreferenceStorage.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        invitationBadges.removeObserver(badgeObserverInstance)
    }

    private fun currentHashedPhoneNumber(): String? = hashedPhoneNumberLive.value

    /**
     * Does nothing until a number is selected. Otherwise it lists that number's invitations,
     * except accepted and expired ones, newest first.
     */
    fun loadInvitationsFromDB() {
        val owner = currentHashedPhoneNumber() ?: return
        viewModelScope.launch(coroutineDispatcher + GetInvitationFromDbExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler)) {
            mutableInvitationsByOwner.postValue(
                invitationDao.getByOwnerNumber(owner)
                    .filter { it.status != InvitationStatus.ACCEPTED && it.status != InvitationStatus.EXPIRED }
                    .sortedWith(InvitationRequestTimeDescendingComparator())
            )
        }
    }

    /**
     * Lists the selected number's channel cards, most recently active first; does nothing while no
     * number is selected.
     */
    fun loadChannelLogCardsFromDB() {
        val owner = currentHashedPhoneNumber() ?: return
        viewModelScope.launch(coroutineDispatcher + GetChannelLogCardsFromDbExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler)) {
            mutableChannelLogCards.postValue(
                channelLogCardDao.get(owner).sortedWith(ChannelLogCardLastActiveOrderComparator())
            )
        }
    }

    /** Fetches the invitations addressed to the selected number from the server into the database. */
    fun loadInvitations() {
        val owner = currentHashedPhoneNumber() ?: return
        viewModelScope.launch(coroutineDispatcher + GetInvitationsExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler)) {
            // Fetches one page of INVITATION_PAGE_SIZE from offset 0. If checkIsSuccessful throws,
            // the handler only logs it, and a null body is skipped.
            val response = invitationManagementServer.getInvitations(owner, 0, INVITATION_PAGE_SIZE).execute()
            RetrofitFunctionsKt.checkIsSuccessful(response)
            response.body()?.let { invitationResponseHandler.handleInvitationsResponse(it, owner) }
        }
    }

    fun isMyInvitation(invitation: Invitation): Boolean = invitation.isSender()

    /**
     * Failures of respond are caught here, not by the handler. The error carries the invitation
     * and the choice so the screen learns which answer failed. A failing invitationDao.get still
     * reaches the log-only handler.
     */
    fun answerInvitation(id: String, hashedPhoneNumber: String, ownerNumber: String, isAccept: Boolean) {
        viewModelScope.launch(coroutineDispatcher + AcceptFailedExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler)) {
            val invitation = invitationDao.get(id, hashedPhoneNumber, ownerNumber)
            try {
                inviteMemberResponder.respond(invitation, isAccept)
                mutableAnswerState.postValue(Resource.success())
            } catch (e: Exception) {
                Logger.error(TAG, "answerInvitation error", e)
                mutableAnswerState.postValue(Resource.error(AnswerInvitationResult(invitation, isAccept)))
            }
        }
    }

    fun retryInvitation(id: String, hashedPhoneNumber: String, ownerNumber: String) {
        // Set synchronously, so this must be called on the main thread. The success data is what
        // buildRetryData made from the row read before the deletion.
        mutableRetryState.value = Resource.loading()
        viewModelScope.launch(coroutineDispatcher + RetryInvitationExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler, this)) {
            val invitation = invitationDao.get(id, hashedPhoneNumber, ownerNumber)
            // As RetryInvitationHandler.retryFailedInvitations does: the failed row goes before the send starts again.
            invitationDao.delete(id, hashedPhoneNumber, ownerNumber)
            mutableRetryState.postValue(Resource.success(retryInvitationHandler.buildRetryData(invitation)))
        }
    }

    fun checkInvitationNeedsRetry() {
        val owner = currentHashedPhoneNumber() ?: return
        viewModelScope.launch(coroutineDispatcher + CheckInvitationNeedsRetryExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler)) {
            // A request is sent again once its failure is a minute old (HomeFragment checks every minute);
            // until then its card offers Retry.
            val failedBefore = getGmtMillis(Calendar.getInstance()) - RETRY_AFTER
            // Retries once per guest. Each distinct hashedPhoneNumber with a qualifying failure
            // gets one call, so three failed rows for two guests give two calls. The failure must
            // be at least RETRY_AFTER old: a failure at t is skipped at t + 59 s and retried at t
            // + 60 s.
            invitationDao.getByOwnerNumber(owner).filter { it.status == InvitationStatus.FAILED && it.requestTime <= failedBefore }
                .map { it.hashedPhoneNumber }.distinct()
                .forEach { retryInvitationHandler.retryFailedInvitations(it, owner) }
        }
    }

    /** Sender cancels its own request: server first, then the local row. */
    fun deleteInvitation(id: String, guestHashedPhoneNumber: String, ownerNumber: String) {
        // The local row is removed only after the server check passes. A failure leaves the card
        // in place, and the handler posts the matching DeleteError.
        viewModelScope.launch(coroutineDispatcher + RequestDeleteInvitationExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler, this)) {
            RetrofitFunctionsKt.checkIsSuccessful(
                invitationDeleter.deleteBySender(id, ownerNumber, guestHashedPhoneNumber).execute()
            )
            invitationDao.delete(id, guestHashedPhoneNumber, ownerNumber)
            mutableDeleteState.postValue(Resource.success())
        }
    }

    fun deleteInvitationFromDB(id: String, hashedPhoneNumber: String, ownerNumber: String) {
        // Local only: there is no server call, and errors are only logged.
        viewModelScope.launch(coroutineDispatcher + DeleteInvitationFromFbExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler)) {
            invitationDao.delete(id, hashedPhoneNumber, ownerNumber)
        }
    }

    fun checkInvitationExpiration() {
        val owner = currentHashedPhoneNumber() ?: return
        viewModelScope.launch(coroutineDispatcher + CheckInvitationExpirationExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler)) {
            // Marks pending invitations of the selected number EXPIRED once the calculator judges
            // their requestTime too old; loadInvitationsFromDB then leaves them out.
            invitationDao.getByOwnerNumber(owner)
                .filter { InvitationStatusKt.isPending(it.status) && invitationExpireTimeCalculator.isInvitationExpired(it.requestTime) }
                .forEach { invitationDao.updateStatus(it.id, it.hashedPhoneNumber, it.ownerNumber, InvitationStatus.EXPIRED) }
        }
    }

    fun checkChannelExpiration() {
        viewModelScope.launch(coroutineDispatcher + CheckChannelLogCardExpirationExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler)) {
            // Covers every ACTIVE channel, not only those of the selected number, and measures age
            // from lastActiveTime.
            channelDao.getByStatus(ChannelStatus.ACTIVE)
                .filter { channelExpireTimeCalculator.isChannelExpired(it.lastActiveTime) }
                .forEach { channelDao.update(it.id, ChannelStatus.EXPIRED) }
        }
    }

    /** Closing an expired card removes the conversation and its files from this phone. */
    fun destroyChannel(channelId: String) {
        viewModelScope.launch(coroutineDispatcher + DestroyChannelExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler)) {
            // Files are deleted first, so a failure there leaves the channel's status unchanged.
            fileCleaner.deleteChannelFiles(channelId)
            channelDao.update(channelId, ChannelStatus.DESTROYED)
        }
    }

    fun loadExitedByOtherChannels() {
        viewModelScope.launch(coroutineDispatcher) {
            exitedByOtherChannelList = channelDao.getByStatus(ChannelStatus.EXITED_BY_OTHER)
        }
    }

    fun setExitedByOtherChannels(channels: List<Channel>) {
        exitedByOtherChannelList = channels
    }

    /** Posts the names of the other members of the channels newly left by them. */
    fun checkUpdateExitedByOtherChannel(channels: List<Channel>, previous: List<Channel>) {
        // A channel counts as new by id alone; for example, previous [a, b] and channels [b, c]
        // give [c]. Names of members whose key differs from the channel's own are joined with ",
        // ". Nothing is posted when no name is found.
        val previousIds = previous.map { it.id }.toSet()
        val added = channels.filter { it.id !in previousIds }
        if (added.isEmpty()) return
        viewModelScope.launch(coroutineDispatcher + CheckUpdateExitedByOtherChannelExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler)) {
            val names = added.flatMap { channel ->
                memberDao.get(channel.id).filter { it.publicKey != channel.publicKey }.map { it.name }
            }
            if (names.isNotEmpty()) mutableExitedByOtherNames.postValue(names.joinToString(", "))
        }
    }

    fun flushOldTransactions() {
        viewModelScope.launch(coroutineDispatcher) {
            // FLUSH_LIMIT is passed through unchanged to the flusher.
            oldTransactionFlusher.flushOldTransactions(FLUSH_LIMIT)
        }
    }

    /** Refreshes member names and thumbnails from the contacts (names the user edited are kept). */
    fun syncContacts() {
        viewModelScope.launch(coroutineDispatcher + SyncContactsExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler)) {
            val members = memberDao.get()
            // Contacts are looked up once, with the distinct hashed numbers. The update is keyed
            // by hashed number and issued once for each unedited member with that number, so no
            // update is issued when every such member has an edited name.
            contactsGetter.findRecipients(members.map { it.hashedPhoneNumber }.distinct()).forEach { recipient ->
                members.filter { it.hashedPhoneNumber == recipient.hashedPhoneNumber && !it.isNameEdited }
                    .forEach { _ ->
                        memberDao.updateNameWithThumbnail(recipient.hashedPhoneNumber, recipient.displayName, recipient.thumbnailUri)
                    }
            }
        }
    }

    fun loadRecipientSubscriptions() {
        viewModelScope.launch(coroutineDispatcher + GetRecipientSubscriptionsExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler)) {
            // Pairs each subscription with its contact, or with null when the contacts have none.
            // A later recipient with the same hashed number replaces an earlier one in the map.
            val subscribers = subscriptionDao.get()
            val recipientMap = mutableMapOf<String, Recipient>()
            contactsGetter.findRecipients(subscribers.map { it.hashedPhoneNumber }).forEach {
                recipientMap[it.hashedPhoneNumber] = it
            }
            mutableRecipientSubscriptions.postValue(subscribers.map { RecipientSubscription(it, recipientMap[it.hashedPhoneNumber]) })
        }
    }

    /**
     * An available subscription is selected by writing the preference, which reaches
     * hashedPhoneNumberLive through the listener. An unavailable one posts an error carrying its
     * phone number and leaves the selection as it was.
     */
    fun selectSubscription(subscription: Subscription) {
        if (subscription.isAvailable) {
            appPreferenceStorage.sharedPreferences.edit()
                .putString(KEY_HASHED_PHONE_NUMBER, subscription.hashedPhoneNumber).apply()
        } else {
            mutableSelectedPhoneNumber.value = Resource.error(Unit, subscription.phoneNumber)
        }
    }

    /** A deep link names the own number it is for; switch to it when it is still usable. */
    fun selectPhoneNumber(hashedPhoneNumber: String) {
        viewModelScope.launch(coroutineDispatcher + SelectPhoneNumberExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler)) {
            // A number with no subscription row is ignored without any result.
            val subscription = subscriptionDao.getByHashedPhoneNumber(hashedPhoneNumber) ?: return@launch
            if (subscription.isAvailable) {
                appPreferenceStorage.sharedPreferences.edit()
                    .putString(KEY_HASHED_PHONE_NUMBER, hashedPhoneNumber).apply()
            } else {
                mutableSelectedPhoneNumber.postValue(Resource.error(Unit, subscription.phoneNumber))
            }
        }
    }

    /**
     * LiveData hands its last value to each new observer, so the error is cleared once shown to
     * keep it from appearing again.
     */
    fun clearSelectedPhoneNumber() {
        mutableSelectedPhoneNumber.value = null
    }

    /**
     * Stored as a JSON object from hashed number to milliseconds; a missing preference gives an
     * empty map.
     */
    private fun badgeTimes(): Map<String, Long> =
        appPreferenceStorage.sharedPreferences.getString(AppPreferenceStorage.KEY_BADGE_TIME_STAMP, null)
            ?.let { Gson().fromJson<Map<String, Long>>(it, StringLongMapTypeToken().type) } ?: emptyMap()

    /** The popup of numbers was seen: invitations of this number up to now no longer badge it. */
    fun updateBadgeTime(hashedPhoneNumber: String) {
        // The whole map is read, changed and written back. apply() saves asynchronously, but the
        // in-memory preference changes at once, so the badge recompute below already sees the new
        // time.
        val times = badgeTimes().toMutableMap()
        times[hashedPhoneNumber] = System.currentTimeMillis()
        appPreferenceStorage.sharedPreferences.edit()
            .putString(AppPreferenceStorage.KEY_BADGE_TIME_STAMP, Gson().toJson(times)).apply()
        updateBadges(invitationBadges.value)
    }

    /**
     * A number gets a badge when it has a received invitation with status NONE, is not the
     * selected number, and that invitation is newer than its stored badge time (0 if none). With a
     * badge time of 1000 for number X, an invitation at 1500 badges X and one at 900 does not.
     * Uses setValue, so it runs only on the main thread.
     */
    private fun updateBadges(invitations: List<Invitation>?) {
        val times = badgeTimes()
        val selected = currentHashedPhoneNumber()
        mutableBadgeHashedNumbers.value = (invitations ?: emptyList())
            .filter { !it.isSender() && it.ownerNumber != selected && it.requestTime > (times[it.ownerNumber] ?: 0L) }
            .map { it.ownerNumber }
            .toSet()
    }

    fun checkIgnoreBatteryOptimize(isConfirmation: Boolean = false) {
        val powerManager = context.getSystemService(PowerManager::class.java)
        // A missing PowerManager counts as already ignoring optimizations; isConfirmation is
        // passed through unchanged.
        val isEnabled = powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: true
        mutableBatteryOptimizeState.value = IgnoreBatteryOptimizeResult(isEnabled, isConfirmation)
    }

    /**
     * Uses ServerAppVersion's comparison with the installed version; a null server version never
     * offers an update.
     */
    fun isUpdateAvailable(serverAppVersion: ServerAppVersion?): Boolean =
        serverAppVersion != null && serverAppVersion > packageVersionGetter.appVersion

    /**
     * True only while a private number exists and the cue has never been clicked.
     */
    fun shouldShowPrivateNumberCue(): Boolean =
        privatePhoneNumber != null &&
            !appPreferenceStorage.sharedPreferences.getBoolean(AppPreferenceStorage.KEY_USER_CLICKED_PRIVATE_NUMBER_INLINE_CUE, false)

    fun markPrivateNumberCueClicked() {
        appPreferenceStorage.sharedPreferences.edit()
            .putBoolean(AppPreferenceStorage.KEY_USER_CLICKED_PRIVATE_NUMBER_INLINE_CUE, true).apply()
    }

    /**
     * True only while the icon is disabled and Not now has never been clicked.
     */
    fun shouldShowAddIcon(): Boolean =
        appIconEnabler.enabledStatus == AppIconEnabler.EnabledStatus.DISABLED &&
            !appPreferenceStorage.sharedPreferences.getBoolean(AppPreferenceStorage.KEY_USER_CLICKED_NOT_NOW_ADD_ICON, false)

    fun enableAppIcon() {
        appIconEnabler.setEnabled(true)
    }

    fun markNotNowAddIconClicked() {
        appPreferenceStorage.sharedPreferences.edit()
            .putBoolean(AppPreferenceStorage.KEY_USER_CLICKED_NOT_NOW_ADD_ICON, true).apply()
    }

    /**
     * Prefers the first member whose key differs from the channel's own. Otherwise it falls back
     * to the first member, for example on a card listing only this user, and to null when there
     * are no members.
     */
    private fun otherMember(channelLogCard: ChannelLogCard) =
        channelLogCard.members.firstOrNull { it.publicKey != channelLogCard.channel.publicKey }
            ?: channelLogCard.members.firstOrNull()

    /**
     * An empty string when the card has no members.
     */
    fun getOtherMemberName(channelLogCard: ChannelLogCard): String = otherMember(channelLogCard)?.name ?: ""

    fun getOtherMemberPhoneNumber(channelLogCard: ChannelLogCard): String? = otherMember(channelLogCard)?.phoneNumber

    fun getOtherMemberThumbnail(channelLogCard: ChannelLogCard): Uri? = otherMember(channelLogCard)?.thumbnailUri

    data class AnswerInvitationResult(val invitation: Invitation?, val isAccept: Boolean)

    enum class DeleteError {
        NETWORK_ERROR,
        UNREGISTER_USER,
        UNKNOWN
    }

    companion object {
        private const val TAG = "HomeViewModel"
        private const val KEY_HASHED_PHONE_NUMBER = AppPreferenceStorage.KEY_HASHED_PHONE_NUMBER
        /**
         * Only this many invitations are fetched per call to loadInvitations.
         */
        private const val INVITATION_PAGE_SIZE = 100
        private const val FLUSH_LIMIT = 100
        /**
         * One minute in milliseconds, 60 × 1000.
         */
        private const val RETRY_AFTER = 60 * 1000L
    }
}
