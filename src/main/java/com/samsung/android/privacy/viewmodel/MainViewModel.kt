/*
 * Runs the app's start-up checks and exposes each result as LiveData for the UI: sign-in against
 * the server, the server's version policy, required runtime permissions, subscription arbitration,
 * private-number migration, delete-candidate counts, the automatic-time setting and SIM changes.
 * Most check methods set a loading Resource on the main thread, run their work in viewModelScope
 * on the injected dispatcher, and post either a success or an error that a per-call
 * CoroutineExceptionHandler maps from the thrown exception. Several checks read and write shared
 * state in the app's SharedPreferences, such as the stored hashed number, the private-number flag
 * and the version and end-of-service keys. Permission results reach observers through a mediator
 * that holds them back for a subscribed user until migration succeeds.
 */
package com.samsung.android.privacy.viewmodel

import android.Manifest
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.Logger
import app.di.PermissionChecker
import viewmodel.LoadState
import app.share.AutoTimeChecker
import app.share.CountryChecker
import app.share.DeviceUserChecker
import app.share.DynamicShortcutAdder
import app.share.ExpiryCheck
import app.share.LeaveChannelHandler
import app.share.PackageVersionGetter
import app.share.PrivateNumberSubscriptionCreator
import app.share.ServerAppVersionFetcher
import app.share.ShortCutTargetGetter
import app.share.SignInRequester
import app.share.SubscriptionArbitrator
import app.share.SystemPropertyReader
import app.share.TelephonyInfoProvider
import app.share.UserRegistrationChecker
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.ChannelLogCardDao
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.data.PrivateShareServerException
import com.samsung.android.privacy.data.ServerAppVersion
import com.samsung.android.privacy.data.Subscription
import com.samsung.android.privacy.data.SubscriptionDao
import com.samsung.android.privacy.data.SubscriptionKt
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Every collaborator comes in through the constructor. The Application is used only for its
 * context in addDynamicShortCuts and to register and unregister the SIM receiver.
 */
class MainViewModel(
    application: Application,
    private val subscriptionChecker: UserRegistrationChecker,
    private val signInRequester: SignInRequester,
    private val serverAppVersionFetcher: ServerAppVersionFetcher,
    private val buildAppVersionGetter: PackageVersionGetter,
    private val legalInformationTypeChecker: CountryChecker,
    private val appPreferenceStorage: AppPreferenceStorage,
    private val telephonyInformationGetter: TelephonyInfoProvider,
    private val privateNumberSubscriptionCreator: PrivateNumberSubscriptionCreator,
    private val subscriptionArbitrator: SubscriptionArbitrator,
    private val permissionChecker: PermissionChecker,
    private val telephonyChecker: ExpiryCheck,
    private val subscriptionDao: SubscriptionDao,
    private val deviceUserChecker: DeviceUserChecker,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val shortCutTargetGetter: ShortCutTargetGetter,
    private val dynamicShortCutAdder: DynamicShortcutAdder,
    private val channelLogCardDao: ChannelLogCardDao,
    private val leaveChannelHandler: LeaveChannelHandler,
    private val invitationDao: InvitationDao,
    private val systemPropertyGetter: SystemPropertyReader,
    private val automaticTimeChecker: AutoTimeChecker
) : AndroidViewModel(application) {

    /**
     * Error kinds posted to signIn. checkAndDoSignIn maps each SignInRequester exception to one of
     * them, while ACTIVE_HASHED_PHONE_NUMBER_DELETED_ERROR is posted without any exception when
     * the stored hashed number has disappeared from the server.
     */
    enum class SignInError {
        NETWORK_ERROR,
        SERVER_ERROR,
        MANDATORY_PRIVACY_NOTICE_ERROR,
        INVALID_MEMBER_ERROR,
        ALREADY_V3_USER_ERROR,
        PRIVATE_NUMBER_MIGRATION_REQUIRED_ERROR,
        ACTIVE_HASHED_PHONE_NUMBER_DELETED_ERROR,
        UNKNOWN_ERROR
    }

    /**
     * Error kinds posted to serverVersion. SERVER_ERROR and NETWORK_ERROR come from
     * PrivateShareServerException and IOException, and MANDATORY_VERSION_IS_NOT_INSTALLED comes
     * from the version comparison in checkAndGetServerVersion.
     */
    enum class ServerVersionError {
        NETWORK_ERROR,
        SERVER_ERROR,
        MANDATORY_VERSION_IS_NOT_INSTALLED,
        UNKNOWN_ERROR
    }

    /**
     * Posted by arbitrateSubscriptions: PhoneNumberInUseException becomes ALREADY_V3_USER_ERROR,
     * and any other throwable becomes UNKNOWN_ERROR.
     */
    enum class SubscriptionError {
        ALREADY_V3_USER_ERROR,
        UNKNOWN_ERROR
    }

    /**
     * checkSubscriptionDeleteCandidateCount posts PHONE_NUMBER_AVAILABLE and
     * PHONE_NUMBER_UNAVAILABLE through Resource.error whenever delete candidates exist, so
     * observers read the error field to tell them apart. UNKNOWN_ERROR means the check itself
     * threw.
     */
    enum class PhoneNumberAvailability {
        PHONE_NUMBER_AVAILABLE,
        PHONE_NUMBER_UNAVAILABLE,
        UNKNOWN_ERROR
    }

    /**
     * Posted by migratePrivateNumber, using the same exception mapping as SubscriptionError.
     */
    enum class MigrationError {
        ALREADY_V3_USER_ERROR,
        UNKNOWN_ERROR
    }

    /**
     * Built by the SIM receiver: whether the telephony info list is non-empty, and whether any
     * stored subscription has a phone-number source.
     */
    data class TelephonyResult(val isTelephonyAvailable: Boolean, val hasTelephonySubscription: Boolean)
    /**
     * retry and autoRequest are passed through from emitPermissionResult exactly as given; granted
     * is computed there against the permissions array.
     */
    data class PermissionResult(val retry: Boolean, val autoRequest: Boolean, val granted: Boolean)

    /**
     * Only saveTermVersion writes this, and it carries the saved term version as its success
     * value.
     */
    private val mutablePhoneNumberCount: MutableLiveData<Resource<Int?, Unit>> =
        MutableLiveData<Resource<Int?, Unit>>()
    val phoneNumberCount: LiveData<Resource<Int?, Unit>> = mutablePhoneNumberCount

    /**
     * Once this holds SUCCESS, checkAndDoSignIn skips its work. isSignInComplete and
     * shouldShowEosDialog also depend on this status.
     */
    private val mutableSignIn: MutableLiveData<Resource<Any?, SignInError>> =
        MutableLiveData<Resource<Any?, SignInError>>()
    val signIn: LiveData<Resource<Any?, SignInError>> = mutableSignIn

    /**
     * After this reaches SUCCESS, checkAndGetServerVersion never fetches again for the life of
     * this ViewModel.
     */
    private val mutableServerVersion: MutableLiveData<Resource<ServerAppVersion?, ServerVersionError>> =
        MutableLiveData<Resource<ServerAppVersion?, ServerVersionError>>()
    val serverVersion: LiveData<Resource<ServerAppVersion?, ServerVersionError>> = mutableServerVersion

    /**
     * Raw permission results. permissionMediatorLiveData forwards them, but may hold them back
     * until migration succeeds.
     */
    private val mutablePermissionResult: MutableLiveData<PermissionResult> =
        MutableLiveData<PermissionResult>()
    val permissionResult: LiveData<PermissionResult> = mutablePermissionResult

    /**
     * A SUCCESS with a null list means arbitration had already succeeded and this call was
     * skipped. A non-null list is the result of a fresh sync.
     */
    private val mutableSubscriptions: MutableLiveData<Resource<List<Subscription>?, SubscriptionError>> =
        MutableLiveData<Resource<List<Subscription>?, SubscriptionError>>()
    val subscriptions: LiveData<Resource<List<Subscription>?, SubscriptionError>> = mutableSubscriptions

    /**
     * Besides migratePrivateNumber, resetMigrationState writes SUCCESS here directly, which also
     * releases any permission result the mediator is holding.
     */
    private val mutableMigrationState: MutableLiveData<Resource<Unit?, MigrationError>> =
        MutableLiveData<Resource<Unit?, MigrationError>>()
    val migrationState: LiveData<Resource<Unit?, MigrationError>> = mutableMigrationState

    private val mutableTelephonyResult: MutableLiveData<TelephonyResult> = MutableLiveData<TelephonyResult>()
    val telephonyResult: LiveData<TelephonyResult> = mutableTelephonyResult

    private val mutablePhoneNumberAvailability: MutableLiveData<Resource<Unit?, PhoneNumberAvailability>> =
        MutableLiveData<Resource<Unit?, PhoneNumberAvailability>>()
    val phoneNumberAvailability: LiveData<Resource<Unit?, PhoneNumberAvailability>> = mutablePhoneNumberAvailability

    /**
     * Holds the automatic-time setting read by checkAutomaticTime, exposed under the name
     * subscribedState.
     */
    private val mutableTimeCheck: MutableLiveData<Boolean> = MutableLiveData()
    val subscribedState: LiveData<Boolean> = mutableTimeCheck

    /**
     * Fed by permissionResult and migrationState in init, and exposed read-only as
     * permissionMediatorLiveData.
     */
    private val permissionMediator = MediatorLiveData<PermissionResult>()
    /**
     * Public and only read inside this class; both shortcut queries below return it unchanged, so
     * whatever callers set here is what they get back.
     */
    var pendingRequest: Boolean = false

    /** A direct share to a shortcut's conversation that its file sheet has not taken yet: home and history open it. */
    fun isLaunchedByShortcut(): Boolean = pendingRequest

    /**
     * Returns the same flag as isLaunchedByShortcut.
     */
    fun isFromShortcut(): Boolean = pendingRequest

    /**
     * Chosen once, at construction, from telephonyChecker.isExpired(). When it is true,
     * phone-state permissions are added, plus READ_PHONE_NUMBERS from API 30; otherwise only
     * contacts is required. Both branches add POST_NOTIFICATIONS from API 33. For example, on API
     * 31 with isExpired() true the array is contacts, phone state and phone numbers. This array
     * backs emitPermissionResult, isMandatoryPermissionGranted and the default of
     * isAnyPermissionRevoked.
     */
    val permissions = if (telephonyChecker.isExpired()) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.POST_NOTIFICATIONS
            )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS
            )
            else -> arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE
            )
        }
    } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.POST_NOTIFICATIONS
            )
        } else {
            arrayOf(
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so every LiveData
     * field and permissionMediator above already exist when the sources are attached here. The
     * source callbacks run only while the mediator has an active observer.
     */
    init {
        // Shared by both source lambdas: it keeps the latest permission result that arrived before
        // a subscribed user's migration succeeded. It is not cleared after being emitted, so each
        // later migration SUCCESS emits it again.
        var lastPermissionResult: PermissionResult? = null

        // Hold back the permission result until a subscribed user's private number migration succeeded
        permissionMediator.addSource(permissionResult) {
            Logger.debug(TAG, "mandatoryPermissionWithPrimaryNumber observed mandatoryPermissions")
            // The result passes straight through when no hashed number is stored or migration has
            // already succeeded; otherwise it is parked. Example: a subscribed user with migration
            // LOADING has the result stored, and it is emitted only when migrationState turns
            // SUCCESS.
            if (!isSubscribed() || migrationState.value?.status == LoadState.SUCCESS) {
                Logger.debug(TAG, "isSubscribed: ${isSubscribed()}, privateNumberMigration: ${migrationState.value}")
                permissionMediator.value = it
            } else {
                Logger.debug(TAG, "privateNumberMigration not succeed")
                lastPermissionResult = it
            }
        }

        permissionMediator.addSource(migrationState) {
            Logger.debug(TAG, "privateNumberMigration observed: ${it.status}, $lastPermissionResult")
            // Only SUCCESS releases a parked result. Loading and error states emit nothing, and so
            // does a SUCCESS when nothing was parked.
            if (it.status == LoadState.SUCCESS) {
                lastPermissionResult?.let {
                    permissionMediator.value = it
                }
            }
        }
    }

    /**
     * Looks up shortcut targets and adds them on the injected dispatcher; any failure is only
     * logged. The empty list and targets.isEmpty() are forwarded unchanged to the shortcut
     * helpers.
     */
    fun addDynamicShortCuts() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(TAG, "addDynamicShortCuts(), error", throwable)
        }
        viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
            if (Logger.isDebug()) {
                Logger.verbose(TAG, "addDynamicShortCuts")
            }
            getApplication<Application>().applicationContext.let { context ->
                val targets = shortCutTargetGetter.getShortcutTargets(context, emptyList())
                dynamicShortCutAdder.addShortcuts(context, targets, targets.isEmpty())
            }
        }
    }

    /**
     * Saves the version under KEY_TERM_VERSION with apply(), which writes to disk asynchronously.
     * It then posts the version to phoneNumberCount and starts sign-in at once.
     */
    fun saveTermVersion(version: Int) {
        appPreferenceStorage.sharedPreferences.edit().putInt("KEY_TERM_VERSION", version).apply()
        mutablePhoneNumberCount.postValue(Resource.success(version))
        checkAndDoSignIn()
    }

    /**
     * Signs in only when the user is registered and no sign-in has succeeded yet. After a success,
     * calls do nothing; a call made while a sign-in is still LOADING starts another one.
     */
    fun checkAndDoSignIn() {
        Logger.debug(TAG, "checkAndDoSignIn")
        // Maps the exception that ends the sign-in coroutine to a SignInError. versionCode becomes
        // the Resource data for a required update, and privateNumber for a required migration.
        // postValue is used so this works from whichever thread the coroutine failed on.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(TAG, "checkSignIn exceptionHandler(), error", throwable)
            val error: Resource<Any?, SignInError> = when (throwable) {
                is SignInRequester.SignInException.UpdateRequiredException -> Resource.error(
                    SignInError.MANDATORY_PRIVACY_NOTICE_ERROR,
                    throwable.versionCode
                )
                is SignInRequester.SignInException.UnknownAccountException -> Resource.error(
                    SignInError.INVALID_MEMBER_ERROR,
                    null
                )
                is SignInRequester.SignInException.SignUpRequiredException -> Resource.error(
                    SignInError.ALREADY_V3_USER_ERROR,
                    null
                )
                is SignInRequester.SignInException.PrivateNumberException -> Resource.error(
                    SignInError.PRIVATE_NUMBER_MIGRATION_REQUIRED_ERROR,
                    throwable.privateNumber
                )
                is PrivateShareServerException -> Resource.error(SignInError.SERVER_ERROR, null)
                is IOException -> Resource.error(SignInError.NETWORK_ERROR, null)
                else -> Resource.error(SignInError.UNKNOWN_ERROR, null)
            }
            mutableSignIn.postValue(error)
        }
        if (subscriptionChecker.isRegistered() && signIn.value?.status != LoadState.SUCCESS) {
            Logger.debug(TAG, "try do sign-in")
            // Set synchronously, so a signIn read right after this call already sees LOADING; this
            // requires the main thread.
            mutableSignIn.value = Resource.loading(null)
            // If the private-number flag is set, marks migration SUCCESS before the network call,
            // which releases any parked permission result.
            resetMigrationState()
            viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
                // Deletes each local phone-number subscription whose hash the server no longer
                // returns. Example: local hashes A and B with server hashes [A] means B is
                // deleted.
                val hashedPhoneNumbersInServer = signInRequester.retrieveHashIds()
                // Read once before the deletions and never reloaded, so getPrivateNumber below
                // still sees the list as it was before deletion.
                val subscriptions = subscriptionDao.get()
                val unregisteredSubscriptions = SubscriptionKt.getPhoneNumbers(subscriptions)
                    .filter { !hashedPhoneNumbersInServer.contains(it.hashedPhoneNumber) }
                val deletedHashedPhoneNumbers = unregisteredSubscriptions
                    .map { it.hashedPhoneNumber }

                deletedHashedPhoneNumbers.forEach { hashedPhoneNumber ->
                    Logger.info(TAG, "subscribed hashed phone number $hashedPhoneNumber is not registered in server")
                    subscriptionDao.deleteByHashedPhoneNumber(hashedPhoneNumber)
                }
                val storedPhoneNumberHash = getStoredHashedPhoneNumber()
                // If the stored active hash was among those deleted, the stored key is replaced
                // with the private-number subscription's hash and sign-in reports
                // ACTIVE_HASHED_PHONE_NUMBER_DELETED_ERROR. Every other case, including no stored
                // hash, is a success.
                val result: Resource<Any?, SignInError> = if (storedPhoneNumberHash != null) {
                    if (deletedHashedPhoneNumbers.contains(storedPhoneNumberHash)) {
                        val privateSubscription = SubscriptionKt.getPrivateNumber(subscriptions)
                        appPreferenceStorage.sharedPreferences.edit()
                            .putString(
                                "KEY_HASHED_PHONE_NUMBER",
                                privateSubscription.hashedPhoneNumber
                            )
                            .apply()
                        Resource.error(SignInError.ACTIVE_HASHED_PHONE_NUMBER_DELETED_ERROR, null)
                    } else {
                        Resource.success(null)
                    }
                } else {
                    Resource.success(null)
                }
                mutableSignIn.postValue(result)
            }
        } else {
            Logger.debug(TAG, "check and do sign-in ignored")
        }
    }

    /**
     * Fetches the server version at most until one fetch succeeds; after an error a later call
     * retries. It sets value directly, so it must be called on the main thread.
     */
    fun checkAndGetServerVersion() {
        Logger.debug(TAG, "checkAndGetServerVersion")

        if (serverVersion.value?.status != LoadState.SUCCESS) {
            Logger.debug(TAG, "try get server version")
            mutableServerVersion.value = Resource.loading(null)
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                Logger.error(TAG, "checkServerVersion(), error", throwable)
                val error = when (throwable) {
                    is PrivateShareServerException -> ServerVersionError.SERVER_ERROR
                    is IOException -> ServerVersionError.NETWORK_ERROR
                    else -> ServerVersionError.UNKNOWN_ERROR
                }
                mutableServerVersion.postValue(Resource.error(error, null))
            }
            viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
                val appVersion = buildAppVersionGetter.getAppVersion()
                val serverVersion: ServerAppVersion = serverAppVersionFetcher.fetchServerAppVersion()
                Logger.debug(
                    TAG,
                    "${appVersion.versionCode}, ${serverVersion.versionCode}, ${serverVersion.mandatoryVersionCode}"
                )

                // Success needs both conditions: the installed code is at least the server's
                // mandatory code, and it is strictly above the stored
                // KEY_NEED_TO_UPDATE_APP_VERSION_CODE (0 if absent). Example: installed 120,
                // mandatory 110 and stored 120 fails because 120 is not above 120; with stored 0
                // it succeeds.
                val result: Resource<ServerAppVersion?, ServerVersionError> = if (appVersion.versionCode >= serverVersion.mandatoryVersionCode &&
                    appVersion.versionCode > appPreferenceStorage.sharedPreferences
                        .getLong("KEY_NEED_TO_UPDATE_APP_VERSION_CODE", 0L)
                ) {
                    // The end-of-service flag is saved only on the success path;
                    // isEndOfServiceNotice and shouldShowEosDialog read it later.
                    val isEndOfServiceNotice = serverVersion.policy.androidEosNotice
                    Logger.info(
                        TAG,
                        "checkEndOfService $isEndOfServiceNotice, ${serverVersion.policy.androidEosStart}"
                    )
                    appPreferenceStorage.sharedPreferences.edit().putBoolean(
                        "KEY_END_OF_SERVICE_NOTICE", isEndOfServiceNotice
                    ).apply()

                    Resource.success(serverVersion)
                } else {
                    Logger.debug(TAG, "installed version is less than mandatory version")
                    Resource.error(ServerVersionError.MANDATORY_VERSION_IS_NOT_INSTALLED, null)
                }
                mutableServerVersion.postValue(result)
            }
        } else {
            Logger.debug(TAG, "check and get version ignored")
        }
    }

    /**
     * Reads the automatic-time setting on the dispatcher and posts it to subscribedState. A
     * failure is only logged and posts nothing, so observers keep their previous value.
     */
    fun checkAutomaticTime() {
        Logger.info(TAG, "checkAutomaticTime")
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(TAG, "checkAutomaticTime(), error", throwable)
        }
        viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
            val autoTime = automaticTimeChecker.isAutoTimeEnabled()
            Logger.info(TAG, "checkAutomaticTime : $autoTime")
            mutableTimeCheck.postValue(autoTime)
        }
    }

    /**
     * Can only move migration to SUCCESS. When the private-number flag is unset, the state is left
     * as it was, including any earlier error.
     */
    fun resetMigrationState() {
        if (hasPrivateNumber()) {
            mutableMigrationState.value = Resource.success(null)
        }
    }

    /**
     * Each call sets a new value even if it equals the last one, so observers fire again. The
     * value then passes through the mediator in init.
     */
    fun emitPermissionResult(retry: Boolean, autoRequest: Boolean = false) {
        mutablePermissionResult.value = PermissionResult(retry, autoRequest, permissionChecker.hasAllPermissions(permissions))
    }

    /**
     * True only when a hashed number is stored and a sign-in has succeeded in this ViewModel.
     */
    fun isSignInComplete(): Boolean {
        return isSubscribed() && signIn.value?.status == LoadState.SUCCESS
    }

    /**
     * There are three outcomes: success when there is nothing to delete; otherwise an error
     * carrying PHONE_NUMBER_AVAILABLE if at least one valid telephony count remains, or
     * PHONE_NUMBER_UNAVAILABLE if none does. Example: (0, 2) gives PHONE_NUMBER_UNAVAILABLE, and
     * (1, 0) gives success.
     */
    fun checkSubscriptionDeleteCandidateCount() {
        mutablePhoneNumberAvailability.value = Resource.loading(null)
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(TAG, "subscriptionDeletion(), error", throwable)
            mutablePhoneNumberAvailability.postValue(Resource.error(PhoneNumberAvailability.UNKNOWN_ERROR, null))
        }
        viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
            val (validTelephonyCount, deleteCandidateCount) = subscriptionArbitrator.validTelephonyCountAndDeleteCandidateCountPair
            Logger.info(TAG, "validTelephonyCount: $validTelephonyCount, deleteCandidateCount: $deleteCandidateCount")

            if (deleteCandidateCount == 0) {
                mutablePhoneNumberAvailability.postValue(Resource.success(null))
            } else {
                mutablePhoneNumberAvailability.postValue(
                    if (validTelephonyCount > 0) {
                        Resource.error(PhoneNumberAvailability.PHONE_NUMBER_AVAILABLE, null)
                    } else {
                        Resource.error(PhoneNumberAvailability.PHONE_NUMBER_UNAVAILABLE, null)
                    }
                )
            }
        }
    }

    /**
     * Returns null when the key is absent; isSubscribed treats both null and an empty string as
     * not subscribed.
     */
    private fun getStoredHashedPhoneNumber() =
        appPreferenceStorage.sharedPreferences.getString("KEY_HASHED_PHONE_NUMBER", null)

    fun hasPrivateNumber(): Boolean =
        appPreferenceStorage.sharedPreferences.getBoolean("KEY_HAS_PRIVATE_NUMBER", false)

    /**
     * Returns the same check that picks the phone-state permissions in permissions.
     */
    fun isTelephonyAvailable(): Boolean = telephonyChecker.isExpired()

    override fun onCleared() {
        super.onCleared()
        Logger.info(TAG, "onCleared")
    }

    fun isEosDialogShown(): Boolean =
        appPreferenceStorage.sharedPreferences.getBoolean("KEY_IS_EOS_DIALOG_ALREADY_SHOWN", false)

    fun isEndOfServiceNotice(): Boolean =
        appPreferenceStorage.sharedPreferences.getBoolean("KEY_END_OF_SERVICE_NOTICE", false)

    /**
     * Returns the country check directly; no stored acceptance is read.
     */
    fun isLegalInformationAccepted(): Boolean = legalInformationTypeChecker.isEeaCountry()

    fun isMandatoryPermissionGranted(): Boolean = permissionChecker.hasAllPermissions(permissions)

    /**
     * Defaults to the array chosen at construction; callers may pass a different set.
     */
    fun isAnyPermissionRevoked(needPermissions: Array<String> = permissions) =
        permissionChecker.isAnyPermissionRevoked(needPermissions)

    /**
     * Compares the brand system property to a fixed brand string, ignoring case; a missing
     * property gives false.
     */
    fun isSamsungDevice(): Boolean {
        val brandId = systemPropertyGetter.getSystemProperty("ro.product.brand")
        brandId?.let { id ->
            Logger.info(TAG, "brand : " + id)
            return id.equals("samsung", true)
        }
        return false
    }

    fun isScreenCaptureAllowed() =
        appPreferenceStorage.sharedPreferences.getBoolean("KEY_SCREEN_CAPTURE_ALLOWED", false)

    fun isSecureFolder(): Boolean {
        val secureFolder = deviceUserChecker.isSecureFolder()
        Logger.debug(TAG, "isisSecureFolder : $secureFolder")
        return secureFolder
    }

    fun isSubscribed(): Boolean {
        val result = !getStoredHashedPhoneNumber().isNullOrEmpty()
        Logger.info(TAG, "isSubscribed: $result")
        return result
    }

    /**
     * True only when the first deviceUserChecker check passes and isSecureFolder() is false.
     */
    fun isStandardUser(): Boolean = deviceUserChecker.isKnoxUser() && !deviceUserChecker.isSecureFolder()

    /**
     * Persisted with apply(). Once this is set to true, shouldShowEosDialog returns false.
     */
    fun setEosDialogShown(isShown: Boolean) {
        appPreferenceStorage.sharedPreferences.edit()
            .putBoolean(
                "KEY_IS_EOS_DIALOG_ALREADY_SHOWN",
                isShown
            )
            .apply()
    }

    /**
     * Sets LOADING synchronously, so a subscribed user's permission results stay parked while
     * migration runs. SUCCESS is posted only if both creating the private-number subscription and
     * refreshing subscriptions return without throwing.
     */
    fun migratePrivateNumber(privateNumber: String) {
        mutableMigrationState.value = Resource.loading(null)
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(TAG, "migratePrivateNumber(), error", throwable)
            val error = when (throwable) {
                is SubscriptionArbitrator.SubscriptionException.PhoneNumberInUseException -> MigrationError.ALREADY_V3_USER_ERROR
                else -> MigrationError.UNKNOWN_ERROR
            }
            mutableMigrationState.postValue(Resource.error(error, null))
        }
        viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
            privateNumberSubscriptionCreator.createPrivateNumberSubscription(privateNumber)
            subscriptionArbitrator.refreshSubscriptions()
            mutableMigrationState.postValue(Resource.success(null))
        }
    }

    /**
     * True only after a successful sign-in in this ViewModel, with the saved end-of-service flag
     * set and the dialog not yet recorded as shown.
     */
    fun shouldShowEosDialog(): Boolean {
        return signIn.value?.status == LoadState.SUCCESS &&
                isEndOfServiceNotice() && !isEosDialogShown()
    }

    /**
     * Recomputes TelephonyResult on each SIM state broadcast, but only when the phone permissions
     * are granted and sign-in is complete; otherwise the broadcast is only logged.
     */
    private val simStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val simState = intent?.extras?.getString("ss")
            Logger.info(TAG, "SIM_STATE_CHANGED: $simState")
            // This local array shadows the class-level permissions and ignores the isExpired()
            // choice, so this check is independent of which permissions were requested.
            val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                arrayOf(
                    Manifest.permission.READ_PHONE_STATE
                )
            } else {
                arrayOf(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_PHONE_NUMBERS
                )
            }
            if (permissionChecker.hasAllPermissions(permissions).also {
                    Logger.info(TAG, "${permissions.joinToString()} granted: $it")
                } &&
                isSignInComplete()
            ) {
                // Telephony info and stored subscriptions are read on the dispatcher, and the
                // combined result is posted to the main thread.
                viewModelScope.launch(coroutineDispatcher) {
                    mutableTelephonyResult.postValue(
                        TelephonyResult(
                            telephonyInformationGetter.getTelephonyInformation().isNotEmpty(),
                            subscriptionDao.get()
                                .any { it.phoneNumberSource.isPhoneNumber() }
                        )
                    )
                }
            }
        }
    }

    /**
     * Each registration must be matched by one unregisterSimReceiver call; Android throws if
     * unregisterReceiver is given a receiver that is not registered.
     */
    fun registerSimReceiver() {
        getApplication<Application>().registerReceiver(simStatusReceiver, IntentFilter("android.intent.action.SIM_STATE_CHANGED"))
    }

    fun unregisterSimReceiver() {
        getApplication<Application>().unregisterReceiver(simStatusReceiver)
    }

    /**
     * Syncs subscriptions at most until one sync succeeds; after that, each call posts success
     * with null instead of syncing again. When deleteHistory is true, the callback given to
     * syncSubscriptions leaves each channel of the subscription it receives as DESTROYED and
     * deletes that subscription's invitations.
     */
    fun arbitrateSubscriptions(deleteHistory: Boolean = false) {
        Logger.info(TAG, "subscriptionArbitrate delete history $deleteHistory")
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(TAG, "subscriptionArbitrate(), error", throwable)
            val error = when (throwable) {
                is SubscriptionArbitrator.SubscriptionException.PhoneNumberInUseException -> SubscriptionError.ALREADY_V3_USER_ERROR
                else -> SubscriptionError.UNKNOWN_ERROR
            }
            mutableSubscriptions.postValue(Resource.error(error, null))
        }
        viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
            Logger.info(TAG, "isSubscriptionArbitrated.value?: ${subscriptions.value?.status}")
            if (subscriptions.value?.status != LoadState.SUCCESS) {
                val arbitratedSubscriptions = subscriptionArbitrator.syncSubscriptions {
                    if (deleteHistory) {
                        Logger.info(TAG, "delete history for ${it.hashedPhoneNumber}")
                        // Channels that are already DESTROYED are filtered out, so leaveChannel
                        // runs only for the rest.
                        channelLogCardDao.get(it.hashedPhoneNumber)
                            .filter { channelLogCard -> channelLogCard.channel.status != ChannelStatus.DESTROYED }
                            .forEach { card ->
                            leaveChannelHandler.leaveChannel(card.channel.id, ChannelStatus.DESTROYED)
                        }
                        invitationDao.deleteByOwnerNumber(it.hashedPhoneNumber)
                    }
                }
                mutableSubscriptions.postValue(Resource.success(arbitratedSubscriptions))
            } else {
                mutableSubscriptions.postValue(Resource.success(null))
            }
        }
    }

    /**
     * Emits only while it has an active observer, because MediatorLiveData observes its sources
     * only then.
     */
    val permissionMediatorLiveData: LiveData<PermissionResult>
        get() = permissionMediator

    companion object {
        private const val TAG = "MainViewModel"
    }
}
