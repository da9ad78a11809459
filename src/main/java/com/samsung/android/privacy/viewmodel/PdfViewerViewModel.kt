/*
 * Renders one page of a decrypted PDF file at a time into a bitmap on a background dispatcher and
 * publishes it through renderPage. The first loadRenderPage call opens a renderer session from
 * metadata.decryptedFilePath. Later calls reuse that session, and onCleared closes it. A mutex
 * keeps two requests from opening separate sessions or rendering at the same time. Any failure is
 * logged and posted as null.
 */
package com.samsung.android.privacy.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.Logger
import app.share.PdfPageRenderer
import app.share.PdfRendererFactory
import com.samsung.android.privacy.view.ViewerMetadata
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class PdfViewerViewModel(
    private val coroutineDispatcher: CoroutineDispatcher,
    val metadata: ViewerMetadata,
    val pdfPageRenderFactory: PdfRendererFactory,
    private val context: Context
) : ViewModel() {
    data class RenderPage(val index: Int, val bitmap: Bitmap)

    companion object {
        private const val TAG = "PdfViewerViewModel"
    }

    private class RenderPageErrorHandler(
        private val model: PdfViewerViewModel,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(TAG, "getRenderPage() error", exception)
            model.mutablePage.postValue(null)
        }
    }

    /**
     * Stays null until the first load opens it; it is read and assigned only while sessionMutex is
     * held.
     */
    private var session: PdfPageRenderer? = null
    private val sessionMutex = Mutex()

    private val mutablePage = MutableLiveData<RenderPage?>()
    val renderPage: LiveData<RenderPage?> = mutablePage

    override fun onCleared() {
        super.onCleared()
        session?.close()
    }

    fun createFile(filePath: String) = File(filePath)

    /**
     * Returns 0 until a page load has opened the session, so a caller asking earlier cannot tell
     * an unopened file from an empty one.
     */
    fun getPageCount(): Int = session?.pdfRenderer?.pageCount ?: 0

    fun loadRenderPage(page: Int) {
        // Page 0 is accepted and negatives throw before any coroutine starts; the upper bound is
        // left to the renderer, whose failure reaches the error handler.
        require(page >= 0) { "$page should be bigger than zero" }
        val exceptionHandler = RenderPageErrorHandler(this)
        viewModelScope.launch(coroutineDispatcher + exceptionHandler) { sessionMutex.withLock {
            val pdfSession = session
            val renderPage = if (pdfSession == null) {
                val file = createFile(metadata.decryptedFilePath)
                val uri = Uri.fromFile(file)
                val newSession = pdfPageRenderFactory.openRenderer(uri)
                // The session is stored before rendering, so if this first render throws, the open
                // session is still reused by the next call.
                session = newSession
                RenderPage(page, newSession.renderPage(page))
            } else {
                RenderPage(page, pdfSession.renderPage(page))
            }
            // postValue may merge rapid updates, so after several quick requests observers may
            // only receive the last page.
            mutablePage.postValue(renderPage)
        } }
    }
}
