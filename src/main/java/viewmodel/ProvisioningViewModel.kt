/*
 * Runs the sign-up flow and exposes synchronous queries that delegate to injected device, country,
 * preload and telephony checkers. signUp publishes loading, then on the injected dispatcher it
 * subscribes, refreshes the subscriptions, optionally stores a hashed number, logs an analytics
 * event and posts the combined list. Any throwable from that coroutine goes through
 * SignUpErrorHandler into handleSignUpError, which maps the exception type to a SignUpError posted
 * on the same LiveData. Preference writes go through the shared preferences of
 * appPreferenceStorage with apply.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AnalyticsTracker
import app.di.Logger
import app.share.AppIconEnabler
import app.share.CountryChecker
import app.share.DeviceTypeGetter
import app.share.DeviceTypeGetter.DeviceType
import app.share.DeviceUserChecker
import app.share.NetworkCapabilityChecker
import app.share.PreloadChecker
import app.share.SignUpRequester
import app.share.SubscriptionArbitrator
import app.share.TelephonyInfoProvider
import app.share.TermsFetcher
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.PrivateShareServerException
import com.samsung.android.privacy.data.RemoteClientException
import com.samsung.android.privacy.data.Subscription
import com.samsung.android.privacy.viewmodel.Resource
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ProvisioningViewModel(
    private val signUpRequester: SignUpRequester,
    private val subscriptionArbitrator: SubscriptionArbitrator,
    private val appPreferenceStorage: AppPreferenceStorage,
    private val appIconEnabler: AppIconEnabler,
    private val legalInformationTypeChecker: CountryChecker,
    private val installedApplicationTypeChecker: PreloadChecker,
    private val networkConnectionChecker: NetworkCapabilityChecker,
    private val deviceTypeGetter: DeviceTypeGetter,
    private val deviceUserChecker: DeviceUserChecker,
    private val telephonyInformationGetter: TelephonyInfoProvider,
    private val coroutineDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * The private mutable source is written here, and signUpStatus exposes it to observers as
     * read-only.
     */
    private val signUpResult = MutableLiveData<Resource<List<Subscription>, SignUpError>>()
    val signUpStatus: LiveData<Resource<List<Subscription>, SignUpError>> = signUpResult
    /**
     * This is an in-memory flag only. agreePrivacyNotice does not set it; that method persists its
     * own preference key instead.
     */
    var privacyNoticeAgreed: Boolean = false

    fun signUp() {
        signUpResult.value = Resource.loading()

        viewModelScope.launch(coroutineDispatcher + SignUpErrorHandler(this)) {
            // The steps run in sequence. If subscribe throws, refreshSubscriptions, the hash save
            // and the analytics event are all skipped.
            val retrievedSubscription = signUpRequester.subscribe()
            val subscriptions = subscriptionArbitrator.refreshSubscriptions()

            // The hash is stored only when exactly one subscription exists. With zero, or with two
            // or more, nothing is saved.
            if (subscriptions.size == 1) {
                saveHashedPhoneNumber(subscriptions.first())
            }

            AnalyticsTracker.INSTANCE.logEvent("110", "S013")
            // The retrieved subscription is appended after the refreshed ones. For example, [A, B]
            // plus C gives [A, B, C], and duplicates are kept.
            signUpResult.postValue(Resource.success(subscriptions + retrievedSubscription))
        }
    }

    fun enableAppIcon() {
        appIconEnabler.setEnabled(true)
    }

    fun agreePrivacyNotice() {
        Logger.info(TAG, "agreePrivacyNotice")
        // apply writes to disk asynchronously. The key is set to true and never cleared here.
        appPreferenceStorage.sharedPreferences.edit().putBoolean("KEY_PRIVACY_NOTICE_AGREE", true).apply()
    }

    fun isSignUpAvailable(): Boolean {
        // Returns true unconditionally.
        return true
    }

    fun isAppIconEnabled(): Boolean {
        // Only ENABLED counts. Every other status yields false.
        return appIconEnabler.getEnabledStatus() == AppIconEnabler.EnabledStatus.ENABLED
    }

    /**
     * Each of these three checks queries the country checker on every call. Nothing is cached in
     * this class.
     */
    fun isLegalInformationAccepted(): Boolean {
        return legalInformationTypeChecker.isEeaCountry()
    }

    fun isLegalInformationRequired(): Boolean {
        return legalInformationTypeChecker.isKorea()
    }

    fun isLegalInformationDisplayed(): Boolean {
        return legalInformationTypeChecker.isTurkey()
    }

    fun isDeviceUser(): Boolean {
        return deviceUserChecker.isSystemUser()
    }

    fun isDeviceUserRegistered(): Boolean {
        return deviceUserChecker.isSecureFolder()
    }

    fun isNotDownloadedApp(): Boolean {
        // True for every preload type except DOWNLOAD.
        return installedApplicationTypeChecker.checkPreloadType() != PreloadChecker.PreloadType.DOWNLOAD
    }

    /**
     * Overwrites any previously stored hash for this key.
     */
    fun saveHashedPhoneNumber(subscription: Subscription) {
        appPreferenceStorage.sharedPreferences.edit()
                .putString("KEY_HASHED_PHONE_NUMBER", subscription.hashedPhoneNumber).apply()
    }

    fun getDeviceType(): DeviceType {
        return deviceTypeGetter.deviceType
    }

    fun getSubscriptionCount(): Int {
        // Returns the number of telephony entries reported, which may be zero.
        return telephonyInformationGetter.telephonyInformation.size
    }
    
    /**
     * Branches are tested in order and the first match wins. FcmTokenMissingException becomes
     * FIREBASE_TOKEN_ERROR only when the network is validated, and NETWORK_ERROR otherwise.
     * Unlisted types become UNKNOWN. postValue lets this run from the handler's thread.
     */
    fun handleSignUpError(e: Throwable) {
        signUpResult.postValue(Resource.error(
                when (e) {
                    is SubscriptionArbitrator.SubscriptionException.PhoneNumberInUseException,
                    is SignUpRequester.SignUpException.AlreadyV3UserException -> SignUpError.ALREADY_V3_USER
                    is PrivateShareServerException -> SignUpError.SERVER_ERROR
                    is RemoteClientException, is IOException -> SignUpError.NETWORK_ERROR
                    is IllegalArgumentException -> SignUpError.NOT_SUPPORT_DEVICE
                    is IllegalStateException -> SignUpError.FIREBASE_TOKEN_ERROR
                    is TermsFetcher.NoPrivacyNoticeException -> SignUpError.NO_PRIVACY_NOTICE_VERSION_CODE
                    is SignUpRequester.SignUpException.FcmTokenMissingException -> if (networkConnectionChecker.isNetworkValidated) SignUpError.FIREBASE_TOKEN_ERROR else
                        SignUpError.NETWORK_ERROR
                    is SignUpRequester.SignUpException.AlreadySignedUpException -> SignUpError.ALREADY_SIGNED_UP
                    else -> SignUpError.UNKNOWN
                }))
    }

    /**
     * Installed in the signUp coroutine's context, so an uncaught failure is logged and converted
     * into an error result.
     */
    private class SignUpErrorHandler(private val viewModel: ProvisioningViewModel) :
            AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, error: Throwable) {
            Logger.error(TAG, "signUp(), error", error)
            viewModel.handleSignUpError(error)
        }
    }

    enum class SignUpError {
        NETWORK_ERROR, SERVER_ERROR, NOT_SUPPORT_DEVICE, FIREBASE_TOKEN_ERROR, NO_PRIVACY_NOTICE_VERSION_CODE, ALREADY_SIGNED_UP, ALREADY_V3_USER, UNKNOWN
    }

    companion object {
        private const val TAG = "ProvisioningViewModel"
    }
}
