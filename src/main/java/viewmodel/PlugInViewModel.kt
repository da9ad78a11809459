/*
 * Builds the send data for one phone number and a list of file URIs on an injected dispatcher, and
 * reports the progress through one LiveData. send sets a loading state on the calling thread and
 * then launches a coroutine in viewModelScope. The coroutine's context combines the dispatcher
 * with SendErrorHandler. Inside the coroutine, a success or a self-number error is posted
 * directly. Any other throwable reaches the handler, which classifies it and posts an error to the
 * same LiveData.
 */
package viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.Logger
import app.di.NetworkErrorKt
import app.share.ExpireDateGetter
import com.samsung.android.privacy.data.Contact
import com.samsung.android.privacy.viewmodel.Resource
import com.samsung.android.privacy.worker.SendDataGetter
import com.samsung.android.privacy.worker.SendDataGetter.SelfNumberException
import com.samsung.android.privacy.worker.SendDataGetter.SendData
import com.samsung.android.privacy.worker.SendDataGetter.SendErrorType
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class PlugInViewModel(
    application: Application,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val sendDataGetter: SendDataGetter,
    private val defaultExpirationDateGetter: ExpireDateGetter
) : AndroidViewModel(application) {
    /**
     * Every call to send returns this same instance, so an observer from an earlier call also
     * receives the results of later sends.
     */
    private val sendResult: MutableLiveData<Resource<SendData, SendErrorType>> =
        MutableLiveData()

    /**
     * Read once from the injected getter during construction, so later reassignment does not
     * affect what getDefaultExpirationDate returns.
     */
    var expirationDate: Long = getDefaultExpirationDate()

    fun getDefaultExpirationDate(): Long {
        return defaultExpirationDateGetter.getExpireDate()
    }

    fun send(number: String, files: List<Uri>) : LiveData<Resource<SendData, SendErrorType>> {
        // Uses setValue rather than postValue, so the loading state is published before the
        // coroutine can post a result. setValue must run on the main thread.
        sendResult.value = Resource.loading()

        // Exceptions not caught inside the block are passed to SendErrorHandler, which turns them
        // into an error result instead of leaving the LiveData stuck in loading.
        viewModelScope.launch(coroutineDispatcher + SendErrorHandler(this)) {
            try {
                // The request is a single contact that carries the same number in two fields, with
                // its other fields set to null or false.
                sendResult.postValue(Resource.success(
                    sendDataGetter.buildSendData(
                        listOf(
                            Contact(
                                null,
                                number,
                                number,
                                null,
                                false
                            )
                        ),
                        files
                    )
                ))
            } catch (exception: SelfNumberException) {
                // Only the self-number case is handled here. Every other exception propagates out
                // of the coroutine to SendErrorHandler.
                sendResult.postValue(Resource.error(SendErrorType.SELECTED_MY_PHONE_NUMBER))
            }
        }

        return sendResult
    }

    // Maps failures of the send coroutine to an error result.
    private class SendErrorHandler(private val viewModel: PlugInViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, error: Throwable) {
            Logger.error(TAG, "send error", error)

            // The first matching branch wins. For example, an IOException becomes NETWORK_ERROR
            // before the IllegalArgumentException check is reached.
            val errorType = if (NetworkErrorKt.isConnectionError(error) || error is IOException) {
                SendErrorType.NETWORK_ERROR
            } else if (error is IllegalArgumentException) {
                SendErrorType.HAS_NOT_VALID_FILES
            } else {
                SendErrorType.UNKNOWN
            }

            // postValue is used because the handler runs on whatever thread the failing coroutine
            // used.
            viewModel.sendResult.postValue(Resource.error(errorType))
        }
    }

    companion object {
        private const val TAG = "PlugInViewModel"
    }
}
