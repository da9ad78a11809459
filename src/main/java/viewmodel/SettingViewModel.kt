/*
 * Backs a settings screen by reading and writing preference values, querying installed version,
 * install type and launcher icon state, and building a contact intent. Two operations run
 * asynchronously in viewModelScope on the injected dispatcher and report through LiveData:
 * deregistration and the lookup of the user's phone number. Each is launched with its own
 * exception handler, so a failure is logged instead of propagating. Deregistration moves result
 * from loading to either success or error, while the phone-number lookup posts only when a
 * matching subscription row exists.
 */
package viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.Logger
import app.share.AppIconEnabler
import app.share.ExpireDateGetter
import app.share.PackageVersionGetter
import app.share.PackageVersionProvider
import app.share.PreloadChecker
import app.share.SubscribedPhoneNumberGetter
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.BuildAppVersion
import com.samsung.android.privacy.data.SubscriptionDao
import com.samsung.android.privacy.data.UserManagementServer
import com.samsung.android.privacy.data.RetrofitFunctionsKt
import com.samsung.android.privacy.viewmodel.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SettingViewModel(
    private val appPreferenceStorage: AppPreferenceStorage,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val userManagementServer: UserManagementServer,
    private val appIconEnabler: AppIconEnabler,
    private val buildAppVersionGetter: PackageVersionGetter,
    private val installedApplicationTypeChecker: PreloadChecker,
    private val packageStatusGetter: PackageVersionProvider,
    private val context: Context,
    private val defaultExpirationDateGetter: ExpireDateGetter,
    private val subscriptionDao: SubscriptionDao,
    private val subscribedHashedPhoneNumberGetter: SubscribedPhoneNumberGetter
) : ViewModel() {
    /**
     * Carries deregistration progress. It is set to loading synchronously and later updated with
     * postValue from the background coroutine or its exception handler.
     */
    private val mutableResult = MutableLiveData<Resource<Unit, Unit>>()
    val result: LiveData<Resource<Unit, Unit>> = mutableResult
    /**
     * Stays unset if no subscription matches the hashed number or the lookup throws.
     */
    private val mutablePhoneNumber = MutableLiveData<String?>()
    val phoneNumber: LiveData<String?> = mutablePhoneNumber

    fun isVocVersionSupported(): Boolean {
        // Inside apply, this is the version code, so the log and the comparison see the same
        // value. The return exits isVocVersionSupported itself, giving true only when the code is
        // at least VOC_EXTENDED_VERSION_2.
        packageStatusGetter.getVersionCode(PACKAGE_VOC).apply {
            Logger.debug("SettingViewModel", "members version : $this")
            return this >= VOC_EXTENDED_VERSION_2
        }
    }

    fun getBuildAppVersion(): BuildAppVersion = buildAppVersionGetter.getAppVersion()

    fun getDefaultExpirationDate(): Long = defaultExpirationDateGetter.getExpireDate()

    fun isNotDownloadType(): Boolean {
        // True for every preload type except DOWNLOAD.
        return installedApplicationTypeChecker.checkPreloadType() != PreloadChecker.PreloadType.DOWNLOAD
    }

    fun isDeregisterAllowed(): Boolean {
        // Gives false when the key has never been written.
        return appPreferenceStorage.sharedPreferences.getBoolean("KEY_DEREGISTER_ALLOWED", false)
    }

    fun getMyPhoneNumber() {
        viewModelScope.launch(coroutineDispatcher + MyPhoneNumberExceptionHandler()) {
            // The hashed number from the getter keys the DAO lookup. A null row skips the let,
            // leaving phoneNumber unchanged. postValue is used because this runs on the injected
            // dispatcher.
            subscriptionDao.getByHashedPhoneNumber(subscribedHashedPhoneNumberGetter.getSubscribedHashedPhoneNumber())?.let {
                mutablePhoneNumber.postValue(it.phoneNumber)
            }
        }
    }

    fun deregister() {
        // Assigned through value before launching, so observers see loading before any background
        // work. This means deregister must be called on the main thread.
        mutableResult.value = Resource.loading()
        viewModelScope.launch(coroutineDispatcher + DeregisterExceptionHandler(this)) {
            // execute() performs the request synchronously, which is why it sits inside the
            // coroutine on the injected dispatcher.
            val response = userManagementServer.deleteUser().execute()
            // Any exception thrown here or by execute skips the success post and is delivered to
            // DeregisterExceptionHandler.
            RetrofitFunctionsKt.checkIsSuccessful(response)
            mutableResult.postValue(Resource.success())
        }
    }

    fun isAppIconEnabled(): Boolean {
        return appIconEnabler.getEnabledStatus() == AppIconEnabler.EnabledStatus.ENABLED
    }

    fun setAppIconEnabled(enabled: Boolean) {
        appIconEnabler.setEnabled(enabled)
    }

    fun storeDefaultExpireDate(duration: Long) {
        // androidx edit with its default arguments applies the change asynchronously. The value is
        // later read back through the injected ExpireDateGetter only if that getter uses the same
        // key.
        appPreferenceStorage.sharedPreferences.edit { putLong("KEY_DEFAULT_EXPIRE_DATE", duration) }
        Logger.debug("SettingViewModel", "store duration: $duration")
    }

    /**
     * Keeps a reference to the view model so a failed deregistration can post an error into its
     * private result. postValue is used because the handler can run on a background thread.
     */
    private class DeregisterExceptionHandler(
        private val viewModel: SettingViewModel
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            Logger.error("SettingViewModel", "deregister error", exception)
            viewModel.mutableResult.postValue(Resource.error(Unit))
        }
    }

    private class MyPhoneNumberExceptionHandler:
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Only logs, so phoneNumber keeps whatever value it last held.
         */
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            Logger.error("SettingViewModel", "my phone number error", throwable)
        }

    }

    companion object {
        private const val PACKAGE_VOC = "com.samsung.android.voc"
        private const val VOC_EXTENDED_VERSION_2 = 170001000L
    }

    fun createContactUsIntent(): Intent {
        val uri = "voc://view/contactUs"
        val parsedUri = Uri.parse(uri)
        // The extras identify the calling package and its display name to whatever handles the voc
        // scheme. FLAG_ACTIVITY_NEW_TASK allows the intent to be started from the application
        // context held here.
        return Intent(Intent.ACTION_VIEW, parsedUri).apply {
            putExtra("packageName", context.packageName)
            putExtra("appId", "YOUR_VOC_APP_ID")
            putExtra("appName", context.getString(com.samsung.android.privateshare.R.string.app_name))
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
}
