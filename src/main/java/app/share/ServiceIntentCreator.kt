/*
 * Turns retry-invitation data into a share Intent for SenderService; any other service class is
 * logged and rejected with IllegalStateException.
 */
package app.share

import android.content.Context
import android.content.Intent
import app.di.Logger
import com.samsung.android.privacy.data.Member
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.data.RetryInvitationData
import com.samsung.android.privacy.data.SharedFile
import com.samsung.android.privacy.worker.SenderService
import kotlin.reflect.KClass

class ServiceIntentCreator(private val context: Context) {
    fun createIntent(service: KClass<*>, data: Any): Intent {
        if (service != SenderService::class) {
            Logger.info(TAG, "${service.java} can't creates intent.")
            throw IllegalStateException("Can't create service intent.")
        }

        // data must be a RetryInvitationData, or this cast throws ClassCastException.
        val retryData = data as RetryInvitationData
        // The member array is always empty here, while recipients, files and expiry come straight
        // from the retry data.
        return SenderService.intentFactory.createShareIntent(
            context = context,
            recipients = retryData.recipients.toTypedArray<Recipient>(),
            members = emptyArray<Member>(),
            files = retryData.sharedFiles.toTypedArray<SharedFile>(),
            expiryAt = retryData.sharedFileExpirationDate
        )
    }

    companion object {
        private const val TAG = "ServiceIntentCreator"
    }
}
