/*
 * Fetches terms content of a requested type and publishes it as a Resource that moves from loading
 * to success or error. Privacy policy text comes from a server call whose response is checked
 * before its body is read. Privacy notice text comes from the fetcher. Any exception thrown inside
 * the coroutine, including one for an unsupported type, is routed to the handler and becomes
 * Resource.error.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.Logger
import app.share.TermsFetcher
import com.samsung.android.privacy.data.TermsAndConditionsServer
import com.samsung.android.privacy.data.TermsType
import com.samsung.android.privacy.data.RetrofitFunctionsKt
import com.samsung.android.privacy.viewmodel.Resource
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class TncDetailViewModel(
    private val termsAndConditionsServer: TermsAndConditionsServer,
    private val privacyNoticeRetriever: TermsFetcher,
    private val coroutineDispatcher: CoroutineDispatcher
) : ViewModel() {

    private val contentsLiveData = MutableLiveData<Resource<String, Unit>>()
    val contents: LiveData<Resource<String, Unit>> = contentsLiveData

    companion object {
        private const val TAG = "TncDetailViewModel"
    }

    fun loadContents(type: TermsType) {
        // postValue is used throughout because the work runs on the injected dispatcher rather
        // than necessarily the main thread.
        val handler = CoroutineExceptionHandler { _, t ->
            Logger.error(TAG, "getContents(), error", t)
            contentsLiveData.postValue(Resource.error(Unit))
        }
        viewModelScope.launch(coroutineDispatcher + handler) {
            // With postValue, a later post made before the main thread delivers this one replaces
            // it, so a fast failure may reach observers as error without loading being seen.
            contentsLiveData.postValue(Resource.loading())
            // Types other than the two handled branches throw IllegalArgumentException, which
            // reaches the handler and ends as Resource.error.
            when (type) {
                TermsType.PRIVACY_POLICY -> {
                    // execute() performs the request synchronously, blocking the dispatcher thread
                    // until the response arrives.
                    termsAndConditionsServer.privacyPolicy.execute().let {
                        RetrofitFunctionsKt.checkIsSuccessful(it)
                        it.body()?.let { body ->
                            contentsLiveData.postValue(Resource.success(body.content))
                        } ?: run {
                            // A missing body is turned into an exception so the handler posts
                            // error instead of leaving contents in the loading state.
                            throw IOException("body can't be null")
                        }
                    }
                }
                TermsType.PRIVACY_NOTICE -> {
                    val response = privacyNoticeRetriever.fetchPrivacyNoticeDetails()
                    contentsLiveData.postValue(Resource.success(response.content))
                }
                else -> throw IllegalArgumentException("$type can't be request")
            }
        }
    }

}
