package app.share

import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId

/**
 * This device's Firebase messaging token, sent to the server at sign-up and sign-in so its push
 * messages reach this device. Blocks until Firebase answers, so callers run it off the main thread.
 */
class FirebaseIdHolder(private val firebaseInstanceId: FirebaseInstanceId) {
    fun getFcmToken(): String? = Tasks.await(firebaseInstanceId.instanceId).token
}
