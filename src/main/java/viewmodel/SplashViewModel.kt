/*
 * Supports the startup screen by reading subscription and deleted-user state from preferences and
 * turning the launcher icon on when it is still in its default state. It exposes the user's active
 * channel log cards, newest first. It also launches four maintenance jobs in GlobalScope on the
 * injected dispatcher, so they keep running after the view model is cleared. Companion-object
 * flags make each job launch at most once per process, even if the splash screen is recreated.
 */
package viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.di.Logger
import app.share.AppIconEnabler
import app.share.ChannelMatcher
import app.share.NonceMatcher
import app.share.TempFileManager
import app.share.UploadingLogCardMatcher
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.ChannelLogCard
import com.samsung.android.privacy.data.ChannelLogCardDao
import com.samsung.android.privacy.data.ChannelStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SplashViewModel(
    application: Application,
    private val context: Context,
    private val appPreferenceStorage: AppPreferenceStorage,
    private val nonceMatcher: NonceMatcher,
    private val uploadingLogCardMatcher: UploadingLogCardMatcher,
    private val tempFileRemover: TempFileManager,
    private val appIconEnabler: AppIconEnabler,
    private val channelMatcher: ChannelMatcher,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val channelLogCardDao: ChannelLogCardDao,
) : AndroidViewModel(application) {
    private val mutableFlag = MutableLiveData<Boolean>()
    val flag: LiveData<Boolean> = mutableFlag
    /**
     * Chosen once in init from the stored hashed phone number. Storing a number later does not
     * switch this view model to the DAO source.
     */
    val channelLogCards: LiveData<List<ChannelLogCard>>

    init {
        val hashedPhoneNumber = getHashedPhoneNumber()
        // With a stored hash, the DAO stream is mapped to drop non-ACTIVE channels and sort by
        // lastActiveTime descending, so times 5, 9 and 7 come out as 9, 7, 5. Without a hash, a
        // LiveData already holding an empty list is used, so observers still receive a value.
        channelLogCards = hashedPhoneNumber?.let {
            channelLogCardDao.load(it).map { logCards ->
                logCards
                    .filter { logCard -> logCard.channel.status == ChannelStatus.ACTIVE }
                    .sortedByDescending { logCard -> logCard.channel.lastActiveTime }
            }
        } ?: MutableLiveData<List<ChannelLogCard>>().also {
            it.value = emptyList()
        }
    }

    fun getHashedPhoneNumber(): String? {
        return appPreferenceStorage.sharedPreferences.getString(
            "KEY_HASHED_PHONE_NUMBER", null)
    }

    fun enableIconIfDefault() {
        // Acts only while the status is DEFAULT and the resource flag is true, so an explicit
        // choice made by the user in settings is never overridden.
        if (appIconEnabler.getEnabledStatus() == AppIconEnabler.EnabledStatus.DEFAULT &&
            context.resources.getBoolean(com.samsung.android.privateshare.R.bool.icon_is_enable)
        ) {
            appIconEnabler.setEnabled(true)
        }
    }

    fun isSubscribed(): Boolean {
        // Both a missing value and an empty string count as not subscribed.
        return (!appPreferenceStorage.sharedPreferences.getString("KEY_HASHED_PHONE_NUMBER", null).isNullOrEmpty())
            .also {
                Logger.debug("SplashViewModel", "isSubscribed: $it")
            }
    }

    fun isDeletedUser(): Boolean {
        return appPreferenceStorage.sharedPreferences.getBoolean("KEY_USER_DELETED", false)
            .also {
                Logger.debug("SplashViewModel", "isDeletedUser: $it")
            }
    }

    fun matchChannel() {
        Logger.debug("SplashViewModel", "matchChannel()")
        // The flag is set before launching, so repeat calls return at once even while the first
        // job is still running. It is never reset, so within one process the job never runs a
        // second time.
        if (channelMatchStarted) {
            Logger.debug("SplashViewModel", "matchChannel. Already called")
            return
        }
        channelMatchStarted = true
        // GlobalScope ties the job to the process rather than to this view model, so clearing the
        // screen does not cancel it.
        GlobalScope.launch(coroutineDispatcher) {
            channelMatcher.destroyStaleChannels()
        }
    }

    fun matchNonce() {
        Logger.debug("SplashViewModel", "matchNonce()")
        if (nonceMatchStarted) {
            Logger.debug("SplashViewModel", "matchNonce. Already called")
            return
        }
        nonceMatchStarted = true
        GlobalScope.launch(coroutineDispatcher) {
            nonceMatcher.matchNonce()
        }
    }

    fun matchUploadingLogCards() {
        Logger.debug("SplashViewModel", "matchUploadingLogCards()")
        if (uploadingLogCardsMatchStarted) {
            Logger.debug("SplashViewModel", "matchUploadingLogCards. Already called")
            return
        }
        uploadingLogCardsMatchStarted = true
        GlobalScope.launch(coroutineDispatcher) {
            uploadingLogCardMatcher.match()
        }
    }

    fun removeTempFiles() {
        // Follows the same once-per-process guard as the other tasks, but without logging.
        if (tempFilesRemoveStarted) return
        tempFilesRemoveStarted = true
        GlobalScope.launch(coroutineDispatcher) {
            tempFileRemover.removeStaleTempFiles()
        }
    }

    companion object {
        // Process-wide guards so each startup task is launched only once
        private var nonceMatchStarted = false
        private var uploadingLogCardsMatchStarted = false
        private var tempFilesRemoveStarted = false
        private var channelMatchStarted = false
    }
}
