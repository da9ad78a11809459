/*
 * Renders the invitation URL into a QR code bitmap and exposes it as a Resource that moves from
 * loading to either success or error. fetchQrCode sets loading on the calling thread, then
 * generates the bitmap on the injected dispatcher, passing the same pixel size for both
 * dimensions. Any exception goes to QrCodeErrorHandler, which logs it and posts an error.
 */
package viewmodel

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.Logger
import app.share.QrCodeRenderer
import com.samsung.android.privacy.viewmodel.Resource
import com.samsung.android.privateshare.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class InvitationQrCodeViewModel(
    private val context: Context,
    private val invitationUrl: String,
    private val qrCodeGenerator: QrCodeRenderer,
    private val coroutineDispatcher: CoroutineDispatcher
) : ViewModel() {

    private val mutableQrCode = MutableLiveData<Resource<Bitmap, Unit>>()
    val qrCode: LiveData<Resource<Bitmap, Unit>> = mutableQrCode

    private inner class QrCodeErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(TAG, "getQrCode() error", exception)
            mutableQrCode.postValue(Resource.error(Unit))
        }
    }

    fun fetchQrCode() {
        // This is set synchronously, so fetchQrCode must run on the main thread. Observers see
        // loading before the posted result arrives.
        mutableQrCode.value = Resource.loading()

        viewModelScope.launch(coroutineDispatcher + QrCodeErrorHandler()) {
            mutableQrCode.postValue(
                Resource.success(
                    qrCodeGenerator.generate(
                        invitationUrl,
                        context.resources.getDimensionPixelSize(R.dimen.sender_qr_code_size),
                        context.resources.getDimensionPixelSize(R.dimen.sender_qr_code_size),
                    )
                )
            )
        }
    }

    companion object {
        private const val TAG = "InvitationQrCodeViewModel"
    }
}
