package app.share

import app.stubs.PushStandIn
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId

/**
 * Holds this device's push (FCM) token, sent as fcmId at sign-up and sign-in. The push stand-in's
 * token is used when it is set; otherwise the call blocks until Firebase hands out the token, so it
 * must not run on the main thread.
 */
class FirebaseIdHolder(private val firebaseInstanceId: FirebaseInstanceId) {

    fun getFcmToken(): String? = PushStandIn.getToken() ?: Tasks.await(firebaseInstanceId.instanceId).token
}
