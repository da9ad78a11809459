/*
 * Loads the stored subscriptions, each paired with its matching contact, and keeps an observable
 * hashed phone number in step with the value saved in app preferences. The view model registers
 * itself as a preference listener when it is constructed and unregisters in onCleared.
 * saveHashedPhoneNumber writes the chosen subscription's hash to preferences, which triggers
 * onSharedPreferenceChanged to refresh contactNumber. refreshHashedPhoneNumber performs the same
 * read on demand. loadRecipientSubscriptions runs on the injected dispatcher; a failure is only
 * logged and leaves subscriptions unchanged.
 */
package viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.Logger
import app.share.ContactsGetter
import app.share.DeviceUserChecker
import app.share.SubscribedPhoneNumberGetter
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.data.RecipientSubscription
import com.samsung.android.privacy.data.SubscriptionDao
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ContactNumberViewModel(
    private val subscribedHashedPhoneNumberGetter: SubscribedPhoneNumberGetter,
    private val subscriptionDao: SubscriptionDao,
    private val appPreferenceStorage: AppPreferenceStorage,
    private val contactsGetter: ContactsGetter,
    private val deviceUserChecker: DeviceUserChecker,
    private val coroutineDispatcher: CoroutineDispatcher
) : ViewModel(), SharedPreferences.OnSharedPreferenceChangeListener {

    private val mutableContactNumber = MutableLiveData<String>()
    val contactNumber: LiveData<String> = mutableContactNumber

    private val mutableSubscriptions = MutableLiveData<List<RecipientSubscription>>()
    val subscriptions: LiveData<List<RecipientSubscription>> = mutableSubscriptions

    init {
        registerPreferenceListener()
    }

    /**
     * This handler only logs. After a failed load, nothing is posted and subscriptions keeps its
     * previous value, which may never have been set.
     */
    private class ContactErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(TAG, "getRecipientSubscriptions(), ", exception)
        }
    }

    fun loadRecipientSubscriptions() {
        viewModelScope.launch(coroutineDispatcher + ContactErrorHandler()) {
            val subscriptions: MutableList<RecipientSubscription> = mutableListOf()
            val recipientMap: MutableMap<String, Recipient> = mutableMapOf()
            val subscribers = subscriptionDao.get()

            // Looks up contacts for all hashed numbers in one call and indexes them by hash. If
            // two returned contacts share a hash, the later one overwrites the earlier.
            contactsGetter.findRecipients(
                subscribers.map { subscription ->
                    subscription.hashedPhoneNumber
                }
            ).forEach { recipient ->
                recipientMap[recipient.hashedPhoneNumber] = recipient
            }

            // Keeps the order and count of the stored subscriptions. A subscription with no
            // matching contact gets a null recipient.
            subscribers.forEach { subscription ->
                subscriptions.add(
                    RecipientSubscription(
                        subscription,
                        recipientMap[subscription.hashedPhoneNumber]
                    )
                )
            }

            mutableSubscriptions.postValue(subscriptions)
        }
    }

    fun refreshHashedPhoneNumber() {
        mutableContactNumber.value = subscribedHashedPhoneNumberGetter.getSubscribedHashedPhoneNumber()
    }

    fun isDeviceUser(): Boolean {
        return deviceUserChecker.isSystemUser()
    }

    fun registerPreferenceListener() {
        appPreferenceStorage.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        Logger.debug(TAG, "onSharedPreferenceChanged(), $key")
        // Preference change callbacks arrive on the main thread, so setting value directly is
        // allowed here. Changes to any other key are ignored.
        if (key == "KEY_HASHED_PHONE_NUMBER") {
            mutableContactNumber.value = subscribedHashedPhoneNumberGetter.getSubscribedHashedPhoneNumber()
        }
    }

    fun saveHashedPhoneNumber(phoneNumber: String) {
        // Reads the last loaded subscriptions, so nothing is saved until
        // loadRecipientSubscriptions has posted a list. Every subscription whose phoneNumber
        // matches is written; if there are duplicates, the last apply wins.
        subscriptions.value?.forEach {
            if (it.subscription.phoneNumber == phoneNumber) {
                appPreferenceStorage.sharedPreferences.edit()
                    .putString(
                        "KEY_HASHED_PHONE_NUMBER",
                        it.subscription.hashedPhoneNumber
                    )
                    .apply()
            }
        }
    }

    fun unregisterPreferenceListener() {
        appPreferenceStorage.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        unregisterPreferenceListener()
    }

    companion object {
        private const val TAG = "ContactNumberViewModel"
    }
}
