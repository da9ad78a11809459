/*
 * Shows a share's thumbnail, downloading the file on an IO coroutine if it is not yet on disk,
 * telling the relay server the download finished, and decoding it on the main thread. setThumbnail
 * hands each request to the inner ThumbnailLoader, which reports back through the listener so the
 * view shows either the bitmap or a default resource. The loader is only created in
 * onFinishInflate, so earlier calls set just the default image and tag. Detaching cancels an
 * active load and reattaching replays it. A mutex owned by the view serializes the file check and
 * download across its loads.
 */
package com.samsung.android.privacy.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.samsung.android.privacy.data.FileRelayServer
import com.samsung.android.privacy.data.RetrofitFunctionsKt.checkIsSuccessful
import com.samsung.android.privateshare.R
import app.download.FileDownloader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.di.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.share.FilePathBuilder

class ThumbnailImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyleAttr: Int = 0
) : AppCompatImageView(
    context, attrs, defStyleAttr
), KoinComponent {

    companion object {
        private const val TAG = "ThumbnailImageView"
    }

    private val fileDownloader: FileDownloader by inject()
    private val filePathGenerator: FilePathBuilder by inject()
    private val fileRelayServer: FileRelayServer by inject()

    /**
     * Holds a color resource id, not a color value: setImage resolves it with
     * ContextCompat.getColor, and setThumbnail stores backgroundColor here, so callers must pass a
     * resource id.
     */
    private var defaultBackgroundColor = android.R.color.transparent
    private var thumbnailLoader: ThumbnailLoader? = null
    private val downloadMutex = Mutex()
    /**
     * Replays the latest request; onDetachedFromWindow copies it into interruptedLoad so
     * onAttachedToWindow can run it again.
     */
    private var lastLoad: (() -> Unit)? = null
    private var interruptedLoad: (() -> Unit)? = null
    private val listener = object : ThumbnailLoaderListener {

        override fun onComplete(bitmap: Bitmap) {
            setImage(bitmap)
        }

        override fun onError(error: ThumbnailLoadError, defaultResource: Int?) {
            Logger.debug(TAG, "onError, $error")
            defaultResource?.let {
                setDefaultImage(it)
            }
        }
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()

        thumbnailLoader = ThumbnailLoader(
            fileDownloader = fileDownloader,
            filePathGenerator = filePathGenerator,
            fileRelayServer = fileRelayServer
        )
    }

    override fun onDetachedFromWindow() {
        // Only a still-active job is saved, so reattaching after a finished load does not reload.
        if (thumbnailLoader?.job?.isActive == true) {
            thumbnailLoader?.cancel()
            interruptedLoad = lastLoad
        }
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cleared before invoking so a later attach does not repeat the same load.
        val load = interruptedLoad
        interruptedLoad = null
        load?.invoke()
    }

    fun setDefaultImage(
        defaultResource: Int
    ) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.history_item_default_icon_background))
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setImageResource(defaultResource)
    }

    fun setImage(
        bitmap: Bitmap
    ) {
        setBackgroundColor(ContextCompat.getColor(context, defaultBackgroundColor))
        scaleType = ImageView.ScaleType.FIT_XY
        setImageBitmap(bitmap)
    }

    fun setThumbnail(
        channelId: String, shareId: String, thumbnailKey: String?, defaultResource: Int? = null,
        backgroundColor: Int? = null
    ) {
        // The tag is the plain concatenation of the ids, e.g. "c1", "s1", "k" gives "c1s1k";
        // repeating those arguments returns before the image is touched.
        if (tag == channelId.plus(shareId).plus(thumbnailKey)) {
            return  // same image
        }
        defaultResource?.let {
            setDefaultImage(it)
        }
        // A new request replaces any load saved at detach.
        interruptedLoad = null
        if (!thumbnailKey.isNullOrEmpty()) {
            thumbnailLoader?.cancel()
            lastLoad = { thumbnailLoader?.load(channelId, shareId, thumbnailKey, defaultResource, listener) }
            thumbnailLoader?.load(channelId, shareId, thumbnailKey, defaultResource, listener)
        } else {
            Logger.warn(TAG, "thumbnailKey = $thumbnailKey")
        }
        backgroundColor?.let {
            defaultBackgroundColor = it
        }
        // Set even when the key is empty or no loader exists yet, so the same arguments are
        // skipped next time.
        tag = channelId.plus(shareId).plus(thumbnailKey)
    }

    enum class ThumbnailLoadError {
        EMPTY_KEY, SERVER_ERROR, LOAD_FAIL
    }

    inner class ThumbnailLoader(
        val fileDownloader: FileDownloader, val filePathGenerator: FilePathBuilder,
        private val fileRelayServer: FileRelayServer
    ) {

        /**
         * Null when idle or after cancel(); onDetachedFromWindow reads it to decide whether a load
         * was interrupted.
         */
        var job: Job? = null

        fun cancel() {
            job?.cancel()
            job = null
        }

        fun load(
            channelId: String, shareId: String, thumbnailKey: String?,
            defaultResource: Int? = null, listener: ThumbnailLoaderListener
        ) {
            // Cancels the previous job so only the latest request of this loader continues.
            cancel()
            if (thumbnailKey.isNullOrEmpty()) {
                // Reported synchronously on the caller's thread, unlike the other errors, which
                // are posted to the main thread.
                listener.onError(ThumbnailLoadError.EMPTY_KEY, defaultResource)
                return
            }

            // GlobalScope does not end with the view, so cancellation depends on cancel() here and
            // in onDetachedFromWindow.
            job = GlobalScope.launch(Dispatchers.IO) {
                var downloadFailed = false

                val thumbnailFile = File(
                    filePathGenerator.buildFilePath(channelId, shareId, thumbnailKey)
                )
                // Loads hold downloadMutex while they check and download, so a load that comes
                // while another is fetching this file waits and then finds the file.
                downloadMutex.withLock {
                    // An existing file is reused with no download and no server notification.
                    if (thumbnailFile.isFile) {
                        Logger.info(TAG, "$thumbnailKey thumbnail is already exists")
                    } else {
                        try {
                            fileDownloader.download(thumbnailKey, thumbnailFile, null)
                            Logger.info(TAG, "$thumbnailKey, download success")
                            // Still inside the lock; a failed notification is only logged and does
                            // not mark the download failed.
                            notifyDownloadCompletion(thumbnailKey)
                        } catch (e: Exception) {
                            Logger.error(TAG, "$thumbnailKey, download error", e)
                            // Removes a partial file so a later load does not accept it at the
                            // isFile check.
                            thumbnailFile.delete()
                            downloadFailed = true
                            withContext(Dispatchers.Main) {
                                listener.onError(ThumbnailLoadError.SERVER_ERROR, defaultResource)
                            }
                        }
                    }
                }

                if (downloadFailed.not()) {
                    // foreground work
                    withContext(Dispatchers.Main) {
                        // After cancel() sets job to null this check fails, so no callback reaches
                        // the view.
                        if (job?.isActive == true) {
                            val bitmap: Bitmap? = loadPhoto(thumbnailFile)
                            if (bitmap != null) {
                                listener.onComplete(bitmap)
                            } else {
                                listener.onError(ThumbnailLoadError.LOAD_FAIL, defaultResource)
                            }
                        }
                    }
                }
            }
        }

        fun notifyDownloadCompletion(thumbnailKey: String) {
            try {
                val call =
                    fileRelayServer.notifyDownloadCompletion(FileRelayServer.DownloadCompletionRequest(thumbnailKey))
                // execute() blocks until the response arrives, so this runs on the IO job rather
                // than the main thread.
                checkIsSuccessful(call.execute())
                Logger.info(TAG, "notifyDownloadCompletion ${thumbnailKey.substring(6)}")
            } catch (e: Exception) {
                Logger.error(TAG, "notify download complete exception,", e)
            }
        }

        fun loadPhoto(file: File): Bitmap? {
            // Returns null when the file cannot be decoded, which load reports as LOAD_FAIL.
            return BitmapFactory.decodeFile(file.absolutePath)
        }
    }

    /**
     * The view's implementation shows the bitmap on success and, on error, the default resource
     * only when one was given.
     */
    interface ThumbnailLoaderListener {
        fun onComplete(bitmap: Bitmap)
        fun onError(error: ThumbnailLoadError, defaultResource: Int?)
    }
}
