/*
 * Holds the checks a screen runs before its main work: whether the own number stored in
 * preferences has an available subscription, whether the needed permissions are granted, and
 * whether the network is validated. The subscription check reads the preference and the database
 * on the injected dispatcher and posts its answer. The permission check sets its result at once on
 * the calling thread. Results reach the screen only through the two read-only LiveData fields.
 */
package com.samsung.android.privacy.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.Logger
import app.di.PermissionChecker
import app.share.NetworkCapabilityChecker
import app.share.UserRegistrationChecker
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.SubscriptionDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class BaseViewModel(
    application: Application,
    private val networkConnectionChecker: NetworkCapabilityChecker,
    private val permissionChecker: PermissionChecker,
    private val subscriptionChecker: UserRegistrationChecker,
    private val appPreferenceStorage : AppPreferenceStorage,
    private val subscriptionDao: SubscriptionDao,
    private val coroutineDispatcher: CoroutineDispatcher
) : AndroidViewModel(application) {

    private val mutablePermissionResult = MutableLiveData<PermissionResult>()
    val permissionResult: LiveData<PermissionResult> = mutablePermissionResult

    private val mutableSubscriptionAvailability = MutableLiveData<Boolean>()
    val subscriptionAvailability: LiveData<Boolean> = mutableSubscriptionAvailability

    /**
     * Posts nothing when no number is stored or the database has no row for it, so observers keep
     * whatever value they last saw. Both the preference read and the DAO call run on
     * coroutineDispatcher, not on the caller's thread.
     */
    fun checkActiveSubscriptionAvailability() {
        Logger.debug(TAG, "checkActiveSubscriptionAvailability")
        viewModelScope.launch(coroutineDispatcher) {
            appPreferenceStorage.getSharedPreferences().getString(KEY_HASHED_PHONE_NUMBER, null)
                ?.let { hashedPhoneNumber ->
                    subscriptionDao.getByHashedPhoneNumber(hashedPhoneNumber)?.let {
                        mutableSubscriptionAvailability.postValue(it.isAvailable)
                    }
                }
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread. retry is passed through unchanged so
     * the observer can tell a first request from a repeated one. granted is whatever
     * hasAllPermissions returns for the whole array.
     */
    fun requestPermissions(needPermissions: Array<String>, retry: Boolean) {
        mutablePermissionResult.value =
            PermissionResult(
                retry,
                permissionChecker.hasAllPermissions(needPermissions)
            )
    }

    /**
     * Returns the checker's answer unchanged; the also block only logs it.
     */
    fun isNetworkConnected(): Boolean = networkConnectionChecker.isNetworkValidated().also {
        Logger.debug(TAG, "isNetworkConnected : $it")
    }

    data class PermissionResult(val retry: Boolean, val granted: Boolean)

    enum class MandatoryConditionError {
        AUTOMATIC_TIME_ERROR,
        UNKNOWN_ERROR
    }

    companion object {
        private const val TAG = "BaseViewModel"
        private const val KEY_HASHED_PHONE_NUMBER = "KEY_HASHED_PHONE_NUMBER"
    }
}
