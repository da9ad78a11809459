/*
 * Confirms that the decrypted video file exists and publishes its path for playback, and
 * separately reports whether the phone is in a call. loadVideo runs on the injected dispatcher.
 * When the file is missing, the handler logs the failure and publishes null in place of a path.
 */
package viewmodel

import android.telephony.TelephonyManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.Logger
import com.samsung.android.privacy.view.ViewerMetadata
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class VideoViewerViewModel(
    private val coroutineDispatcher: CoroutineDispatcher,
    val metadata: ViewerMetadata,
    private val telephonyManager: TelephonyManager
) : ViewModel() {

    companion object {
        private const val TAG = "VideoViewerViewModel"
    }

    private val videoPathLiveData = MutableLiveData<String>()
    val videoPath: LiveData<String> = videoPathLiveData

    fun toFile(filePath: String): File {
        return File(filePath)
    }

    fun loadVideo() {
        val handler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(TAG, "getVideo() error", throwable)
            videoPathLiveData.value = null
        }
        viewModelScope.launch(coroutineDispatcher + handler) {
            val file = toFile(metadata.decryptedFilePath)
            // check throws IllegalStateException with this message when the file is absent, so the
            // path below is never published for a missing file.
            check(file.exists()) { "${metadata.decryptedFilePath} is NOT existed" }

            videoPathLiveData.value = metadata.decryptedFilePath
        }
    }

    fun isInCall(): Boolean {
        Logger.debug(TAG, "callState : ${telephonyManager.callState}")
        // Only the off-hook state counts as in a call, so a phone that is ringing but not yet
        // answered returns false.
        return telephonyManager.callState == TelephonyManager.CALL_STATE_OFFHOOK
    }

}
