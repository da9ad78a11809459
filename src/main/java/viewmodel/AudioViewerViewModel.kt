/*
 * Turns the decrypted audio file named by the viewer metadata into a path the UI can observe, and
 * reports whether a phone call is active. It extends ViewerViewModel, passing on the metadata's
 * channel id and file key together with the shared dependencies. getAudio checks on the injected
 * dispatcher that the file exists and posts its absolute path. A missing file raises an exception,
 * which AudioErrorHandler logs and turns into a posted null, so observers should read null as
 * failure.
 */
package viewmodel

import android.telephony.TelephonyManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.Logger
import app.share.PublicKeyShortener
import app.share.TransactionBuilder
import app.share.WaterMarkGetter
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.MemberDao
import com.samsung.android.privacy.view.ViewerMetadata
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class AudioViewerViewModel(
    coroutineDispatcher: CoroutineDispatcher,
    channelDao: ChannelDao,
    memberDao: MemberDao,
    addressTransformer: PublicKeyShortener,
    blockchainServiceClient: BlockchainServiceClient,
    transactionBuilder: TransactionBuilder,
    waterMarkGetter: WaterMarkGetter,
    val metadata: ViewerMetadata,
    private val telephonyManager: TelephonyManager
) : ViewerViewModel(
    metadata.channelId,
    metadata.fileKey,
    coroutineDispatcher,
    channelDao,
    memberDao,
    addressTransformer,
    blockchainServiceClient,
    transactionBuilder,
    waterMarkGetter
) {

    private val mutableAudioPath = MutableLiveData<String?>()
    val audioPath: LiveData<String?> = mutableAudioPath

    /**
     * Inner so it can reach mutableAudioPath. It handles every exception from the getAudio
     * coroutine, including the missing-file case thrown below, by logging it and posting null.
     */
    private inner class AudioErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(TAG, "getAudio() error", exception)
            mutableAudioPath.postValue(null)
        }
    }

    fun getAudio() {
        viewModelScope.launch(coroutineDispatcher + AudioErrorHandler()) {
            val file = toFile(metadata.decryptedFilePath)

            if (file.exists()) {
                mutableAudioPath.postValue(file.absolutePath)
            } else {
                // Throwing here rather than posting null directly sends the missing-file case
                // through AudioErrorHandler, so a missing file and any other failure end the same
                // way.
                throw IllegalStateException("${metadata.decryptedFilePath} is NOT existed")
            }
        }
    }

    fun toFile(filePath: String): File {
        return File(filePath)
    }

    fun isInCall(): Boolean {
        Logger.debug(TAG, "callState : ${telephonyManager.callState}")
        // Only CALL_STATE_OFFHOOK counts as in a call, so a ringing phone or an idle line both
        // return false.
        return telephonyManager.callState == TelephonyManager.CALL_STATE_OFFHOOK
    }

    companion object {
        private const val TAG = "AudioViewerViewModel"
    }
}
