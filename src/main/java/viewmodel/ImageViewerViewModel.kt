/*
 * Resolves the decrypted file path carried by the viewer metadata to a File and publishes it
 * through LiveData for the view to observe. loadImage does the work on the injected dispatcher
 * inside viewModelScope. The exception handler logs any failure and posts null, so observers
 * receive either an existing File or null.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.Logger
import com.samsung.android.privacy.view.ViewerMetadata
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.io.File

class ImageViewerViewModel(
    private val coroutineDispatcher: CoroutineDispatcher,
    val metadata: ViewerMetadata
) : ViewModel() {
    companion object {
        private const val TAG = "ImageViewerViewModel"
    }

    private val _file = MutableLiveData<File?>()
    val file: LiveData<File?> = _file

    fun toFile(filePath: String): File {
        return File(filePath)
    }

    fun loadImage() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(TAG, "getImage() error", throwable)
            _file.postValue(null)
        }

        viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
            val file = toFile(metadata.decryptedFilePath)
            if (file.exists()) {
                _file.postValue(file)
            } else {
                // This IllegalStateException reaches the handler above, which logs it and posts
                // null instead of crashing the scope.
                error("${metadata.decryptedFilePath} is NOT existed")
            }
        }
    }
}
