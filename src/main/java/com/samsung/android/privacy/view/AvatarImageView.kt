package com.samsung.android.privacy.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import app.di.Logger
import app.di.HashTagKt
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.data.Subscription
import com.samsung.android.privacy.data.TelephonyInformation
import com.samsung.android.privateshare.R
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AvatarImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), KoinComponent {
    private val avatarCache: AvatarCache by inject()
    private var avatarLoader: AvatarLoader? = null

    /**
     * The loader exists only after inflation. Before that, the safe calls skip it, so an uncached
     * thumbnail URI draws nothing.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        avatarLoader = AvatarLoader(context)
    }

    /**
     * Avatars are cached by display name, so any avatar already cached under that name is reused,
     * even a default or private-number one. A name that does not start with a letter gets the
     * default avatar. An empty name throws.
     */
    private fun setAvatar(displayName: String, size: Int) {
        if (displayName.isEmpty()) {
            throw IllegalStateException("displayName can't be empty".toString())
        }
        val cachedAvatar = avatarCache.get(displayName)
        if (cachedAvatar != null) {
            setImageDrawable(cachedAvatar)
        } else if (displayName[0].isLetter()) {
            val avatar = LetterTileAvatar(context, displayName)
                    .createRoundedBitmapDrawable(size, size)
            avatarCache.put(displayName, avatar)
            setImageDrawable(avatar)
        } else {
            setDefaultAvatar(displayName, size)
        }
    }

    /**
     * This cache is keyed by the URI string, separate from the name-keyed entries.
     */
    private fun setImageURI(displayName: String, size: Int, thumbnailUri: Uri?) {
        Logger.debug(TAG, "setImageURI(), $thumbnailUri")
        val avatar = thumbnailUri?.toString()
                ?.let { uri ->
                    avatarCache.get(uri)
                }
        if (avatar != null) {
            setImageDrawable(avatar)
        } else {
            avatarLoader?.load(thumbnailUri, displayName, size, listener)
        }
    }

    private fun setPrivateNumberAvatar(displayName: String, size: Int) {
        val avatar = DefaultAvatar(context, displayName,
                TelephonyInformation.PhoneNumberSource.PRV)
                .createRoundedBitmapDrawable(size, size)
        avatarCache.put(displayName, avatar)
        setImageDrawable(avatar)
    }

    fun setDefaultAvatar(displayName: String, size: Int) {
        val avatar = DefaultAvatar(context, displayName, null)
                .createRoundedBitmapDrawable(size, size)
        avatarCache.put(displayName, avatar)
        setImageDrawable(avatar)
    }

    fun setThumbnail(thumbnailUri: Uri?, displayName: String,
            avatarSize: Int = context.resources.getDimensionPixelSize(R.dimen.contact_avatar_image_size),
            number: String? = null) {
        // Stops any earlier loader job before a new source is chosen.
        avatarLoader?.cancel()
        if (displayName.isEmpty()) {
            throw IllegalStateException("displayName can't be empty".toString())
        }
        if (thumbnailUri != null) {
            setImageURI(displayName, avatarSize, thumbnailUri)
        } else if (number != null && HashTagKt.startsWithHash(number)) {
            setPrivateNumberAvatar(displayName, avatarSize)
        } else {
            setAvatar(displayName, avatarSize)
        }
    }

    /**
     * The private-number check runs first, so a private subscription never shows a contact photo.
     * With no recipient, the phone number serves as both the name and the cache key.
     */
    fun setThumbnail(subscription: Subscription, recipient: Recipient?, avatarSize: Int) {
        avatarLoader?.cancel()
        if (subscription.phoneNumberSource.isPrivateNumber()) {
            setPrivateNumberAvatar(subscription.phoneNumber, avatarSize)
        } else if (recipient == null) {
            setDefaultAvatar(subscription.phoneNumber, avatarSize)
        } else if (recipient.thumbnailUri == null) {
            setAvatar(recipient.displayName, avatarSize)
        } else {
            setImageURI(recipient.displayName, avatarSize, recipient.thumbnailUri)
        }
    }

    private val listener = object : AvatarLoaderListener {
        override fun onComplete(drawable: Drawable) {
            setImageDrawable(drawable)
        }

        override fun onError(displayName: String, size: Int, error: AvatarLoadError) {
            // A failed or empty load falls back to the name-based avatar.
            setAvatar(displayName, size)
        }
    }

    interface AvatarLoaderListener {
        fun onComplete(drawable: Drawable)
        fun onError(displayName: String, size: Int, error: AvatarLoadError)
    }

    inner class AvatarLoader(internal val context: Context) {
        private var job: Job? = null

        /**
         * Returns null when no descriptor is available, when decoding fails, or on a
         * NullPointerException or FileNotFoundException. Any other exception propagates out of the
         * coroutine.
         */
        internal fun loadPhoto(uri: Uri): Bitmap? {
            try {
                context.contentResolver.openAssetFileDescriptor(uri, "r")?.use {
                    it.fileDescriptor?.let { fd ->
                        return BitmapFactory.decodeFileDescriptor(fd, null, null)
                    }
                }
            } catch (e: Exception) {
                if (e is NullPointerException || e is FileNotFoundException) {
                    Logger.error(TAG, "loadPhoto failed: ", e)
                } else {
                    throw e
                }
            }
            return null
        }

        fun cancel() {
            job?.cancel()
            job = null
        }

        fun load(thumbnailUri: Uri?,
                displayName: String,
                avatarSize: Int,
                listener: AvatarLoaderListener) {
            cancel()
            // A null URI reports EMPTY_URI right away on the calling thread, without launching a
            // job.
            if (thumbnailUri == null) {
                listener.onError(displayName, avatarSize, AvatarLoadError.EMPTY_URI)
            } else {
                job = GlobalScope.launch(Dispatchers.Default) {
                    val bitmap: Bitmap? = loadPhoto(thumbnailUri)
                    val drawable = bitmap?.let {
                        val result = RoundedBitmapDrawableFactory.create(context.resources, it)
                        result.setCircular(true)
                        // Only successful decodes are cached, so a failed URI is tried again on
                        // the next call.
                        avatarCache.put(thumbnailUri.toString(), result)
                        result
                    }

                    // The listener sets the view's drawable, so it runs on the main thread.
                    // Nothing is delivered when job has been cleared by cancel().
                    withContext(Dispatchers.Main) {
                        if (job?.isActive == true) {
                            if (drawable != null) {
                                listener.onComplete(drawable)
                            } else {
                                listener.onError(displayName, avatarSize, AvatarLoadError.LOAD_FAIL)
                            }
                        }
                    }
                }
            }
        }
    }

    enum class AvatarLoadError {
        EMPTY_URI,
        LOAD_FAIL
    }

    companion object {
        private const val TAG = "AvatarImageView"
    }
}
