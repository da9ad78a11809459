/*
 * Reads the app version and server environment from their providers on every access, and runs a
 * send operation in the background while tracking its progress as a Resource. sendVoc marks the
 * result as loading on the calling thread and then launches on the injected dispatcher. When the
 * send finishes, success is posted; if it throws, AboutErrorHandler logs the exception and posts
 * an error instead.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.Logger
import app.share.PackageVersionGetter
import app.share.SendVocHandler
import app.share.ServerEnvironmentProvider
import com.samsung.android.privacy.data.BuildAppVersion
import com.samsung.android.privacy.viewmodel.Resource
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class AboutViewModel(
    private val buildAppVersionGetter: PackageVersionGetter,
    private val sendVocHandler: SendVocHandler,
    private val serverGetter: ServerEnvironmentProvider,
    private val coroutineDispatcher: CoroutineDispatcher
) : ViewModel() {

    private val result = MutableLiveData<Resource<Unit, Unit>>()
    val buildAppVersion: BuildAppVersion get() = buildAppVersionGetter.appVersion
    val server: ServerEnvironmentProvider.ServerEnvironment get() = serverGetter.environment

    private inner class AboutErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(TAG, "sendVoc error", exception)
            result.postValue(Resource.error(Unit))
        }
    }

    fun sendVoc() {
        // This uses value, not postValue, so sendVoc must be called on the main thread. Loading is
        // therefore in place before either outcome can be posted from the background coroutine.
        result.value = Resource.loading()

        viewModelScope.launch(coroutineDispatcher + AboutErrorHandler()) {
            sendVocHandler.send()
            result.postValue(Resource.success(Unit))
        }
    }

    companion object {
        private const val TAG = "AboutViewModel"
    }
}
