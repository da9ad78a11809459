/*
 * Loads a decrypted file described by the viewer metadata either as its full text or as a file
 * URI, and publishes the result through one of two LiveData streams. Callers invoke load(), which
 * picks the route from the file name. Both routes run on the injected dispatcher inside
 * viewModelScope, and each publishes null on its own stream when the work throws.
 */
package viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.Logger
import com.samsung.android.privacy.view.ViewerMetadata
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class TextViewerViewModel(
    private val coroutineDispatcher: CoroutineDispatcher,
    val metadata: ViewerMetadata
) : ViewModel() {

    private val textLiveData = MutableLiveData<String>()
    val text: LiveData<String> = textLiveData

    private val uriLiveData = MutableLiveData<Uri>()
    val uri: LiveData<Uri> = uriLiveData

    companion object {
        private const val TAG = "TextViewerViewModel"
    }

    /**
     * The prefix match is case-sensitive because ignoreCase is false, so "Ps_notes.txt" goes to
     * loadText while "ps_notes.txt" goes to loadUri.
     */
    fun load() {
        // Files named with the "Ps_" prefix are read as text, others are exposed as a URI
        if (metadata.name.startsWith("Ps_", false)) {
            loadText()
        } else {
            loadUri()
        }
    }

    fun toFile(filePath: String): File {
        return File(filePath)
    }

    fun loadText() {
        // Any exception thrown while opening or reading the file lands here, so observers of text
        // receive null as the failure signal instead of a string.
        val handler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(TAG, "getText() error", throwable)
            textLiveData.value = null
        }
        viewModelScope.launch(coroutineDispatcher + handler) {
            val file = toFile(metadata.decryptedFilePath)
            val stringBuffer = StringBuffer()
            // use closes the reader and its stream even when readLine throws partway through.
            BufferedReader(InputStreamReader(FileInputStream(file))).use { buffer ->
                while (true) {
                    val line = buffer.readLine() ?: break
                    stringBuffer.append(line)
                    // A separator follows every line, including the last, so the lines "a" and "b"
                    // yield "a", separator, "b", separator, while an empty file yields an empty
                    // string.
                    stringBuffer.append(System.lineSeparator())
                }
            }
            textLiveData.value = stringBuffer.toString()
        }
    }

    fun loadUri() {
        Logger.debug(TAG, "getUri")
        val handler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(TAG, "getUri() error", throwable)
            uriLiveData.value = null
        }
        viewModelScope.launch(coroutineDispatcher + handler) {
            // Uri.fromFile only builds a file URI from the path and does not check that the file
            // exists.
            val uri = Uri.fromFile(toFile(metadata.decryptedFilePath))
            uriLiveData.value = uri
        }
    }

}
